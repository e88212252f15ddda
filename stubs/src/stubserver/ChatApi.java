package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the business chat's chat lists, chats and uploads.
 * The business chat's chat lists, chat detail and file uploads (JSON, under /teams): the signed-in
 * user's private (5) and group (6) chats page by page (newest last message first, nextToken = the
 * index of the next chat), found by title; their last messages; muting a chat's notifications;
 * removing a member of a group chat, and adding members (TeamsAdminApi's POST /teams/members hands
 * a group chat here); an upload session, then the file's bytes range by range.
 * Computed from the chats, messages and uploads in {@link Store}.
 */
public class ChatApi {
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    static void register(StubServer server) {
        final Store store = server.store;
        server.route("GET", "/teams/chats", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            int type = TeamsApi.intParam(call, "type");
            if (type != 5 && type != 6 && type != 7) {
                call.error(400, "Unknown chat type " + call.query.get("type") + ".");
                return;
            }
            String token = call.query.get("nextToken");
            int start = token == null || token.isEmpty() ? 0 : TeamsApi.intParam(call, "nextToken");
            if (start < 0) {
                call.error(400, "Bad nextToken.");
                return;
            }
            int pageSize = TeamsApi.intParam(call, "pageSize") > 0 ? TeamsApi.intParam(call, "pageSize") : store.chatsPageSize;
            String search = call.query.getOrDefault("search", "").toLowerCase();
            List<Store.Chat> found = new ArrayList<>();
            for (Store.Chat chat : store.chats) {
                if ((chat.type == type || type == 7 && (chat.type == 5 || chat.type == 6)) && chat.members.contains(me.id)
                        && title(store, chat, me).toLowerCase().contains(search)) {
                    found.add(chat);
                }
            }
            found.sort(Comparator.comparingLong((Store.Chat chat) -> store.lastMessages.containsKey(chat.id)
                    ? -store.lastMessages.get(chat.id).created : Long.MAX_VALUE));
            List<Map<String, Object>> page = new ArrayList<>();
            int end = Math.min(found.size(), start + pageSize);
            for (int i = start; i < end; i++) {
                page.add(chat(store, found.get(i), me, call));
            }
            call.answer(TeamsApi.map("chatList", page, "nextToken", end < found.size() ? String.valueOf(end) : ""));
        });
        server.route("GET", "/teams/chats/lastMessages", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            List<Map<String, Object>> messages = new ArrayList<>();
            for (String id : call.query.getOrDefault("chatIds", "").split(",")) {
                Store.Chat chat;
                try {
                    chat = TeamsApi.chat(store, Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    call.error(400, "Bad chat id " + id + ".");
                    return;
                }
                Store.Message message = chat == null ? null : store.lastMessages.get(chat.id);
                if (message != null && chat.members.contains(me.id)) {
                    messages.add(message(store, chat.id, message, call));
                }
            }
            call.answer(messages);
        });
        server.route("POST", "/teams/chats/notify", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            if (call.body == null || !call.body.isJsonObject() || TeamsApi.string(call.body, "chatId") == null) {
                call.error(400, "The body must name the chat.");
                return;
            }
            Store.Chat chat = TeamsApi.chat(store, call.body.getAsJsonObject().get("chatId").getAsInt());
            if (chat == null || !chat.members.contains(me.id)) {
                call.error(403, "Only the chat's members may change its notifications.");
                return;
            }
            mute(store, chat, me, "true".equals(TeamsApi.string(call.body, "muteNotify")));
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.route("POST", "/teams/chats/(\\d+)/members/delete", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            Store.Chat chat = TeamsApi.chat(store, Integer.parseInt(call.path.group(1)));
            if (chat == null || chat.type != 6 || !chat.members.contains(me.id)) {
                call.error(403, "Only the members of a group chat may remove its members.");
                return;
            }
            int userId = TeamsApi.intParam(call, "userId");
            if (!chat.members.contains(userId)) {
                call.error(400, "User " + call.query.get("userId") + " is not a member of this chat.");
                return;
            }
            chat.members.remove(Integer.valueOf(userId));
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.route("POST", "/teams/files/session", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            if (call.body == null || !call.body.isJsonObject()) {
                call.error(400, "The body must be a JSON object.");
                return;
            }
            String type = TeamsApi.string(call.body, "type");
            String parent = TeamsApi.string(call.body, "parent");
            String name = TeamsApi.string(call.body, "name");
            Store.Chat chat = "chat".equals(type) && parent != null && parent.matches("\\d+") ? TeamsApi.chat(store, Integer.parseInt(parent)) : null;
            if (chat == null || !chat.members.contains(me.id)) {
                call.error(403, "Files go to a chat of the user.");
                return;
            }
            if (name == null || name.isEmpty()) {
                call.error(400, "The file needs a name.");
                return;
            }
            for (Store.Upload file : store.files) {
                if (file.parent.equals(parent) && file.name.equals(name) && !"true".equals(TeamsApi.string(call.body, "overwrite"))) {
                    call.error(409, "The chat has a file " + name + " already.");
                    return;
                }
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            store.uploadSessions.put(token, new Store.Upload(me.id, parent, name));
            call.answer(TeamsApi.map("uploadUrl", call.baseUrl + "/teams/files/upload/" + token));
        });
        server.route("PUT", "/teams/files/upload/(\\w+)", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            Store.Upload upload = store.uploadSessions.get(call.path.group(1));
            if (upload == null || upload.userId != me.id) {
                call.error(404, "No such upload session.");
                return;
            }
            // the next range must start where the received bytes end and hold the bytes sent
            Matcher range = CONTENT_RANGE.matcher(String.valueOf(call.headers.getFirst("Content-Range")));
            int received = upload.received.size();
            if (!range.matches() || Long.parseLong(range.group(1)) != received
                    || Long.parseLong(range.group(2)) - received + 1 != call.raw.length) {
                call.error(416, "Send the range starting at byte " + received + ".");
                return;
            }
            upload.received.write(call.raw, 0, call.raw.length);
            long total = Long.parseLong(range.group(3));
            if (upload.received.size() < total) {
                call.answer(TeamsApi.map("nextExpectedRanges", Arrays.asList(upload.received.size() + "-")));
                return;
            }
            store.uploadSessions.remove(call.path.group(1));
            store.files.add(upload);
            call.answer(TeamsApi.map("id", "file" + store.files.size(), "name", upload.name, "size", upload.received.size()));
        });
    }

    /** Mutes (or unmutes) the chat's notifications for its member me. */
    static void mute(Store store, Store.Chat chat, Store.TeamUser me, boolean muted) {
        Set<Integer> muting = store.mutedChats.computeIfAbsent(chat.id, id -> new HashSet<>());
        if (muted) {
            muting.add(me.id);
        } else {
            muting.remove(me.id);
        }
    }

    /** The chat's name, or (without one) the names of its other members. */
    static String title(Store store, Store.Chat chat, Store.TeamUser me) {
        if (chat.name != null) {
            return chat.name;
        }
        List<String> names = new ArrayList<>();
        for (int id : chat.members) {
            if (id != me.id) {
                names.add(TeamsApi.teamUser(store, String.valueOf(id)).name);
            }
        }
        return String.join(", ", names);
    }

    /**
     * Adding members (POST /teams/members) to a group chat chatId of the caller: its new members
     * (userIds) join it and are answered; false (nothing answered) when chatId is no such chat.
     */
    static boolean addToGroupChat(Store store, String chatId, StubServer.JsonCall call) {
        Store.TeamUser me = TeamsApi.teamUser(store, call);
        Store.Chat chat = chatId == null || !chatId.matches("\\d+") ? null : TeamsApi.chat(store, Integer.parseInt(chatId));
        if (chat == null || chat.type != 6 || !chat.members.contains(me.id)) {
            return false;
        }
        List<Map<String, Object>> added = new ArrayList<>();
        for (String id : call.query.getOrDefault("userIds", "").split(",")) {
            Store.TeamUser user = TeamsApi.teamUser(store, id);
            if (user == null) {
                TeamsAdminApi.refuse(call, 1024, "No user " + id + ".");
                return true;
            }
            if (!chat.members.contains(user.id)) {
                chat.members.add(user.id);
            }
            added.add(TeamsApi.user(user, call));
        }
        call.answer(added);
        return true;
    }

    static Map<String, Object> chat(Store store, Store.Chat chat, Store.TeamUser me, StubServer.JsonCall call) {
        int unread = chat.unread.getOrDefault(me.id, 0);
        return TeamsApi.map("id", chat.id, "chatId", chat.id, "type", chat.type, "chatName", chat.name,
                "members", members(store, chat.members, call), "badgeCount", unread, "isRead", unread == 0 ? "1" : "0",
                "muteNotify", store.mutedChats.getOrDefault(chat.id, new HashSet<>()).contains(me.id),
                "importance", unread == 0 ? new ArrayList<String>() : store.chatImportance.getOrDefault(chat.id, new ArrayList<>()));
    }

    static Map<String, Object> message(Store store, int chatId, Store.Message message, StubServer.JsonCall call) {
        Map<String, Object> reactions = new LinkedHashMap<>();
        for (Map.Entry<String, List<Integer>> reaction : message.reactions.entrySet()) {
            reactions.put(reaction.getKey(), members(store, reaction.getValue(), call));
        }
        return TeamsApi.map("chatId", String.valueOf(chatId), "content", message.content,
                "text", message.content.replaceAll("<[^>]*>", ""), "user", member(store, message.userId, call),
                "created", message.created, "isDeleted", 0, "reactions", reactions);
    }

    static List<Map<String, Object>> members(Store store, List<Integer> ids, StubServer.JsonCall call) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (int id : ids) {
            users.add(member(store, id, call));
        }
        return users;
    }

    /** A user with the first and last name of the team's name. */
    static Map<String, Object> member(Store store, int id, StubServer.JsonCall call) {
        Store.TeamUser user = TeamsApi.teamUser(store, String.valueOf(id));
        Map<String, Object> member = TeamsApi.user(user, call);
        String[] names = user.name.split(" ", 2);
        member.put("firstName", names[0]);
        member.put("lastName", names.length > 1 ? names[1] : "");
        return member;
    }
}
