package stubserver;

import java.util.Base64;
import java.util.Map;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the chat screen's push setting and file download.
 * The chat screen's pieces: a member's push setting for a chat (POST /chat/member/update, form
 * chat_id and is_push_chat_off 1 or 0; kept as the chat's muted members, which the chat list
 * reports as muteNotify), and a chat's file downloaded (Spika.do: messageId is the file's id, the
 * "fileN" its upload was answered with; the answer {@code <file name data(Base64)>}).
 * Computed from the chats and uploaded files in {@link Store}.
 */
public class ChatPiecesApi {
    static void register(StubServer server) {
        final Store store = server.store;
        server.route("POST", "/chat/member/update", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            Map<String, String> form = StubServer.form(call.raw, null);
            String chatId = form.getOrDefault("chat_id", "");
            String pushOff = form.get("is_push_chat_off");
            Store.Chat chat = chatId.matches("\\d+") ? TeamsApi.chat(store, Integer.parseInt(chatId)) : null;
            if (chat == null || !chat.members.contains(me.id)) {
                call.error(403, "Only the chat's members may change its push setting.");
                return;
            }
            if (!"0".equals(pushOff) && !"1".equals(pushOff)) {
                call.error(400, "is_push_chat_off must be 0 or 1.");
                return;
            }
            ChatApi.mute(store, chat, me, "1".equals(pushOff));
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.action("Spika.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            String id = params.getOrDefault("messageId", "");
            int index = id.matches("file\\d+") ? Integer.parseInt(id.substring(4)) - 1 : -1;
            Store.Upload file = index >= 0 && index < store.files.size() ? store.files.get(index) : null;
            Store.Chat chat = file == null ? null : TeamsApi.chat(store, Integer.parseInt(file.parent));
            Store.TeamUser me = TeamsApi.teamUser(store, user);
            if (chat == null || me == null || !chat.members.contains(me.id)) {
                reply.error(LegacyActions.DATA_ERROR, "No such file in the user's chats: " + id + ".");
                return;
            }
            reply.add("file", "name", file.name, "data", Base64.getEncoder().encodeToString(file.received.toByteArray()));
        });
    }
}
