package stubserver;

import java.util.Map;

/** Part of the groupware server's stand-in ({@link StubServer}): it answers sign-in and the mail signature (Login.do, SaveSignature.do). */
public class LegacyActions {
    public static final int AUTH_ERROR = 1;
    public static final int SESSION_ERROR = 2;
    public static final int DATA_ERROR = 3;

    static void register(StubServer server) {
        final Store store = server.store;
        server.action("Login.do", (params, reply) -> {
            Store.User user = store.users.get(params.get("userId"));
            if (user == null || !user.password.equals(params.get("password"))) {
                reply.error(AUTH_ERROR, "The user ID or password is wrong.");
                return;
            }
            reply.add("session", "id", store.newSession(user));
            reply.add("settings", store.settings);
            reply.add("signature", "enableFlag", user.signatureEnable,
                    "insertPosition", user.signatureInsertPosition, "text", user.signature);
            for (Store.Service service : store.services) {
                reply.add("service", "providerNo", service.providerNo, "serviceId", service.serviceId,
                        "name", service.name, "url", service.url,
                        "privateGroupChatsPageSize", service.privateGroupChatsPageSize);
            }
            for (Map.Entry<Integer, Map<String, String>> account : user.properties.entrySet()) {
                for (Map.Entry<String, String> property : account.getValue().entrySet()) {
                    reply.add("property", "providerNo", account.getKey(), "key", property.getKey(),
                            "value", property.getValue());
                }
            }
        });
        server.action("SaveSignature.do", (params, reply) -> {
            Store.User user = signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            String position = params.get("insertPosition");
            if (!"0".equals(position) && !"1".equals(position)) {
                reply.error(DATA_ERROR, "insertPosition must be 0 or 1.");
                return;
            }
            user.signatureEnable = Boolean.parseBoolean(params.get("enableFlag"));
            user.signatureInsertPosition = Integer.parseInt(position);
            user.signature = params.getOrDefault("signature", "");
        });
    }

    /** The session's user; otherwise the reply carries the session error. */
    public static Store.User signedIn(Store store, Map<String, String> params, Reply reply) {
        Store.User user = store.userFor(params.get("sessionId"));
        if (user == null) {
            reply.error(SESSION_ERROR, "The session is not valid. Sign in again.");
        }
        return user;
    }
}
