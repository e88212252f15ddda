/*
 * Serves the chat routes under /teams on the StubServer, reading and changing the shared Store,
 * and answers JSON built with map, whose LinkedHashMap keeps keys in the order given. Each handler
 * looks up the session's chat user through teamUser, which has already answered 401 or 403 when it
 * gives null, so the handler just returns. Badge counts add up the caller's unread counts over the
 * chats they belong to, with type 7 standing for types 5 and 6 together, and the reset routes set
 * those counts to zero. The user list keeps users whose name or email holds the search text,
 * ignoring case, and pages by an offset sent back as nextToken, which is empty on the last page. A
 * new chat with exactly one other user reuses a type-5 chat that already holds both. Otherwise it
 * is added with an id one above the highest held, and never below 101.
 */
package stubserver;

import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the business chat's service calls.
 * The business chat server's REST calls (JSON) under /teams: the service's functions, badge
 * counts and their reset, users of the team (paged), presence, avatars, new chats (a private chat
 * once: asked again, the one there is). Every call names the sign-in session in the query
 * parameter sessionId.
 */
public class TeamsApi {
    static final int OK = 2000;
    /** MSTPresence code for a presence the server does not know */
    static final int PRESENCE_UNKNOWN = 4000;
    static final List<String> AVAILABILITIES = Arrays.asList("Available", "Busy", "DoNotDisturb", "BeRightBack", "Away");

    static void register(StubServer server) {
        final Store store = server.store;
        server.route("GET", "/teams/functions", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            Map<String, Boolean> functions = store.chatFunctions.get(intParam(call, "providerNo"));
            if (functions == null) {
                call.error(400, "No chat service with provider number " + call.query.get("providerNo") + ".");
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("availableFunctions", functions);
            answer.put("user", user(me, call));
            answer.put("latestMessagesChatsCount", store.latestMessagesChatsCount);
            call.answer(answer);
        });
        server.route("GET", "/teams/badges", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            int type = intParam(call, "type");
            int[] types = type == 7 ? new int[]{5, 6} : type == 5 || type == 6 || type == 3 ? new int[]{type} : new int[0];
            if (types.length == 0) {
                call.error(400, "Unknown badge type " + call.query.get("type") + ".");
                return;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int t : types) {
                int count = 0;
                for (Store.Chat chat : store.chats) {
                    if (chat.type == t && chat.members.contains(me.id)) {
                        count += chat.unread.getOrDefault(me.id, 0);
                    }
                }
                items.add(map("type", t, "badgeCount", count));
            }
            call.answer(map("badgeCountList", items));
        });
        server.route("POST", "/teams/badges/reset", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            Store.Chat chat = chat(store, intParam(call, "chatId"));
            if (chat == null || !chat.members.contains(me.id)) {
                call.error(400, "No chat " + call.query.get("chatId") + " of this user.");
                return;
            }
            chat.unread.put(me.id, 0);
            call.answer(map("code", OK));
        });
        server.route("POST", "/teams/badges/resetAll", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            for (Store.Chat chat : store.chats) {
                if (chat.members.contains(me.id)) {
                    chat.unread.put(me.id, 0);
                }
            }
            call.answer(map("code", OK));
        });
        server.route("GET", "/teams/users", call -> {
            if (teamUser(store, call) == null) {
                return;
            }
            int start = intParam(call, "nextToken");
            if (start < 0) {
                call.error(400, "Bad nextToken.");
                return;
            }
            String search = call.query.getOrDefault("search", "").toLowerCase();
            List<Store.TeamUser> found = new ArrayList<>();
            for (Store.TeamUser user : store.teamUsers) {
                if (user.name.toLowerCase().contains(search) || user.email != null && user.email.toLowerCase().contains(search)) {
                    found.add(user);
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            int end = Math.min(found.size(), start + store.teamUsersPageSize);
            for (int i = start; i < end; i++) {
                page.add(user(found.get(i), call));
            }
            call.answer(map("userList", page, "nextToken", end < found.size() ? String.valueOf(end) : ""));
        });
        server.route("POST", "/teams/presences", call -> {
            if (teamUser(store, call) == null) {
                return;
            }
            if (call.body == null || !call.body.isJsonArray()) {
                call.error(400, "The body must be a list of user ids.");
                return;
            }
            List<Map<String, Object>> presences = new ArrayList<>();
            for (JsonElement id : call.body.getAsJsonArray()) {
                Store.TeamUser user = teamUser(store, id.getAsString());
                if (user != null) {
                    presences.add(presence(user));
                }
            }
            call.answer(presences);
        });
        server.route("POST", "/teams/presence", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            if (call.body == null || !call.body.isJsonObject()) {
                call.error(400, "The body must be a JSON object.");
                return;
            }
            // RESET takes back what the user chose: the presence is then worked out as Available
            String type = string(call.body, "type");
            String availability = "RESET".equals(type) ? "Available" : string(call.body, "availability");
            String activity = "RESET".equals(type) ? "Available" : string(call.body, "activity");
            if (!AVAILABILITIES.contains(availability) || activity == null || activity.isEmpty()) {
                call.answer(map("code", PRESENCE_UNKNOWN, "message", "Unknown presence " + availability + "/" + activity + "."));
                return;
            }
            me.availability = availability;
            me.activity = activity;
            call.answer(presence(me));
        });
        server.route("GET", "/teams/avatars/(\\d+)", call -> {
            Store.TeamUser user = teamUser(store, call.path.group(1));
            if (teamUser(store, call) == null) {
                return;
            }
            if (user == null || user.avatar == null) {
                call.error(404, "No avatar.");
                return;
            }
            call.bytes(user.avatar, "image/png");
        });
        server.route("POST", "/teams/chats", call -> {
            Store.TeamUser me = teamUser(store, call);
            if (me == null) {
                return;
            }
            List<Integer> members = new ArrayList<>();
            members.add(me.id);
            List<String> names = new ArrayList<>();
            if (call.body != null && call.body.isJsonObject() && call.body.getAsJsonObject().has("userIds")) {
                for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("userIds")) {
                    Store.TeamUser user = teamUser(store, id.getAsString());
                    if (user == null || members.contains(user.id)) {
                        call.error(400, "Bad member " + id + ".");
                        return;
                    }
                    members.add(user.id);
                    names.add(user.name);
                }
            }
            if (members.size() < 2) {
                call.error(400, "A chat needs another member.");
                return;
            }
            int id = 101;
            Store.Chat chat = null;
            for (Store.Chat held : store.chats) {
                id = Math.max(id, held.id + 1);
                if (members.size() == 2 && held.type == 5 && held.members.containsAll(members)) {
                    chat = held;
                }
            }
            if (chat == null) {
                chat = new Store.Chat(id, members.size() == 2 ? 5 : 6, String.join(", ", names), members);
                store.chats.add(chat);
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (int member : members) {
                users.add(user(teamUser(store, String.valueOf(member)), call));
            }
            call.answer(map("id", chat.id, "chatId", chat.id, "type", chat.type, "chatName", ChatApi.title(store, chat, me), "members", users));
        });
    }

    /** The session's user on the chat service; otherwise the call answers 401 (session) or 403 (no chat account). */
    static Store.TeamUser teamUser(Store store, StubServer.JsonCall call) {
        Store.User user = store.userFor(call.query.get("sessionId"));
        if (user == null) {
            call.error(401, "The session is not valid. Sign in again.");
            return null;
        }
        Store.TeamUser teamUser = teamUser(store, user);
        if (teamUser == null) {
            call.error(403, "This user has no account on the chat service.");
        }
        return teamUser;
    }

    /** The chat service's user of one who signs in (null if none). */
    static Store.TeamUser teamUser(Store store, Store.User user) {
        for (Store.TeamUser teamUser : store.teamUsers) {
            if (user.id.equals(teamUser.loginId)) {
                return teamUser;
            }
        }
        return null;
    }

    static Store.TeamUser teamUser(Store store, String id) {
        for (Store.TeamUser user : store.teamUsers) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    static Store.Chat chat(Store store, int id) {
        for (Store.Chat chat : store.chats) {
            if (chat.id == id) {
                return chat;
            }
        }
        return null;
    }

    static Map<String, Object> user(Store.TeamUser user, StubServer.JsonCall call) {
        return map("id", user.id, "nameDisplay", user.name, "email", user.email,
                "avatar", user.avatar == null ? null : call.baseUrl + "/teams/avatars/" + user.id);
    }

    static Map<String, Object> presence(Store.TeamUser user) {
        return map("userId", String.valueOf(user.id), "code", OK, "availability", user.availability, "activity", user.activity);
    }

    /** The parameter as a number; -1 when missing or not a number. */
    static int intParam(StubServer.JsonCall call, String name) {
        try {
            return Integer.parseInt(call.query.get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String string(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A square PNG of one colour (a user's picture). */
    static byte[] png(int size, int rgb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
