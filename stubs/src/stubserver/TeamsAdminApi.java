/*
 * Registers JSON routes on the given server that read and change the shared store's teams,
 * channels and their role maps, each run while the server holds the store's lock. Each route first
 * looks up the calling user and returns early when that lookup gives null. It then checks that the
 * caller has a role in the team or channel and, if not, refuses with HTTP 400 and a numeric code.
 * A public channel uses its team's role map, and a private one uses its own. New teams and channel
 * chats get ids from newId, which takes the next number after every chat and team id in the store.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the business chat's teams calls.
 * The business chat server's teams calls (JSON) under /teams: teams, their channels, members of a
 * team or channel (paged) and all users, adding, promoting and removing members (leaving),
 * deleting, channel notifications, creating and changing teams and channels. A refused call
 * answers HTTP 400 with {"code": ..., "message": ...}: 1024 not a member, 1025 the team's last
 * owner, 1026 the channel's last owner, 1028 a bad request, 1029 a channel name in use,
 * 1030 special characters in a channel name, 1031 the last owner of a private channel of the team.
 */
public class TeamsAdminApi {
    static final List<String> SPECIAL = Arrays.asList("~", "#", "%", "&", "*", "{", "}", "+", "/", "\\", ":", "<", ">", "?", "|", "'", "\"", "..");

    static void register(StubServer server) {
        final Store store = server.store;
        server.route("GET", "/teams/teams", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            if (me == null) {
                return;
            }
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Store.Team team : store.teams) {
                if (team.roles.containsKey(me.id)) {
                    teams.add(team(store, team, me));
                }
            }
            call.answer(teams);
        });
        server.route("GET", "/teams/channels", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            Store.Team team = me == null ? null : team(store, call.query.get("chatId"));
            if (me == null || !member(call, team, me.id)) {
                return;
            }
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Store.TeamChannel channel : team.channels) {
                if (!channel.isPrivate || channel.roles.containsKey(me.id)) {
                    channels.add(channel(team, channel, me));
                }
            }
            call.answer(channels);
        });
        server.route("GET", "/teams/members", call -> {
            if (TeamsApi.teamUser(store, call) == null) {
                return;
            }
            String chatId = call.query.getOrDefault("chatId", "");
            Map<Integer, String> roles = chatId.isEmpty() ? null : roles(store, chatId);
            if (!chatId.isEmpty() && roles == null) {
                refuse(call, 1028, "No team or channel " + chatId + ".");
                return;
            }
            List<Store.TeamUser> found = new ArrayList<>();
            for (Store.TeamUser user : store.teamUsers) {
                if (roles == null || roles.containsKey(user.id)) {
                    found.add(user);
                }
            }
            String token = call.query.getOrDefault("nextToken", "");
            int start = token.isEmpty() ? 0 : Integer.parseInt(token);
            int end = Math.min(found.size(), start + store.membersPageSize);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Store.TeamUser user : found.subList(start, end)) {
                page.add(member(user, chatId, roles, call));
            }
            call.answer(TeamsApi.map("userList", page, "nextToken", end < found.size() ? String.valueOf(end) : ""));
        });
        server.route("POST", "/teams/members", call -> {
            String chatId = call.query.get("chatId");
            Map<Integer, String> roles = TeamsApi.teamUser(store, call) == null ? null : roles(store, chatId);
            if (call.failed() || roles == null && ChatApi.addToGroupChat(store, chatId, call)) {
                return;
            }
            if (roles == null) {
                refuse(call, 1028, "No team or channel " + chatId + ".");
                return;
            }
            List<Map<String, Object>> added = new ArrayList<>();
            for (String id : call.query.getOrDefault("userIds", "").split(",")) {
                Store.TeamUser user = TeamsApi.teamUser(store, id);
                if (user == null) {
                    refuse(call, 1024, "No user " + id + ".");
                    return;
                }
                roles.putIfAbsent(user.id, "member");
                added.add(member(user, chatId, roles, call));
            }
            call.answer(added);
        });
        server.route("POST", "/teams/members/role", call -> {
            String chatId = call.query.get("chatId");
            Map<Integer, String> roles = TeamsApi.teamUser(store, call) == null ? null : roles(store, chatId);
            int userId = TeamsApi.intParam(call, "userId");
            if (call.failed() || !inRoles(call, roles, userId)) {
                return;
            }
            String role = call.query.get("role");
            if (!"owner".equals(role) && !"member".equals(role)) {
                refuse(call, 1028, "Unknown role " + role + ".");
                return;
            }
            if ("member".equals(role) && lastOwner(roles, userId)) {
                refuse(call, team(store, chatId) != null ? 1025 : 1026, "The last owner stays an owner.");
                return;
            }
            roles.put(userId, role);
            call.answer(List.of(role));
        });
        server.route("POST", "/teams/members/remove", call -> {
            String chatId = call.query.get("chatId");
            Map<Integer, String> roles = TeamsApi.teamUser(store, call) == null ? null : roles(store, chatId);
            int userId = TeamsApi.intParam(call, "userId");
            if (call.failed() || !inRoles(call, roles, userId)) {
                return;
            }
            Store.Team team = team(store, chatId);
            if (lastOwner(roles, userId)) {
                refuse(call, team != null ? 1025 : 1026, "The last owner cannot leave.");
                return;
            }
            if (team != null) {
                for (Store.TeamChannel channel : team.channels) {
                    if (lastOwner(channel.roles, userId)) {
                        refuse(call, 1031, "The user is the last owner of the channel " + channel.name + ".");
                        return;
                    }
                }
                for (Store.TeamChannel channel : team.channels) {
                    channel.roles.remove(userId);
                }
            }
            roles.remove(userId);
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.route("POST", "/teams/delete", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            String chatId = call.query.get("chatId");
            Store.Team team = me == null ? null : team(store, chatId);
            Store.Team owner = me == null ? null : teamOf(store, chatId);
            if (me == null) {
                return;
            }
            if (team != null) {
                store.teams.remove(team);
            } else if (owner != null && !channelOf(owner, chatId).general) {
                owner.channels.remove(channelOf(owner, chatId));
            } else {
                refuse(call, 1028, "Nothing to delete at " + chatId + ".");
                return;
            }
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.route("POST", "/teams/channels/push", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            Store.Team team = me == null ? null : teamOf(store, call.query.get("chatId"));
            if (me == null || !member(call, team, me.id)) {
                return;
            }
            Store.TeamChannel channel = channelOf(team, call.query.get("chatId"));
            if (Boolean.parseBoolean(call.query.get("enable"))) {
                channel.pushOff.remove(me.id);
            } else {
                channel.pushOff.add(me.id);
            }
            call.answer(TeamsApi.map("code", TeamsApi.OK));
        });
        server.route("POST", "/teams/teams", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            JsonObject body = body(call);
            if (me == null || body == null) {
                return;
            }
            Store.Team team = body.has("chatId") ? team(store, body.get("chatId").getAsString()) : null;
            if (body.has("chatId") && !member(call, team, me.id)) {
                return;
            }
            String name = body.get("name").getAsString().trim();
            if (team == null) {
                team = new Store.Team(newId(store), name, "Public");
                team.roles.put(me.id, "owner");
                team.channels.add(newChannel(store, team, "General", false));
                store.teams.add(team);
            }
            team.name = name;
            team.description = TeamsApi.string(body, "description");
            team.visibility = "Public".equals(TeamsApi.string(body, "privacy")) ? "Public" : "Private";
            call.answer(team(store, team, me));
        });
        server.route("POST", "/teams/channels", call -> {
            Store.TeamUser me = TeamsApi.teamUser(store, call);
            JsonObject body = body(call);
            if (me == null || body == null) {
                return;
            }
            String chatId = body.has("chatId") ? body.get("chatId").getAsString() : null;
            Store.Team team = chatId != null ? teamOf(store, chatId) : team(store, body.has("teamId") ? body.get("teamId").getAsString() : null);
            if (!member(call, team, me.id)) {
                return;
            }
            String name = body.get("name").getAsString().trim();
            for (String special : SPECIAL) {
                if (name.contains(special)) {
                    refuse(call, 1030, "A channel name cannot contain " + special + ".");
                    return;
                }
            }
            for (Store.TeamChannel other : team.channels) {
                if (other.name.equalsIgnoreCase(name) && (chatId == null || other.chat.id != Integer.parseInt(chatId))) {
                    refuse(call, 1029, "The team has a channel " + other.name + ".");
                    return;
                }
            }
            Store.TeamChannel channel = chatId != null ? channelOf(team, chatId) : null;
            if (channel == null) {
                channel = newChannel(store, team, name, "PrivateChannel".equals(TeamsApi.string(body, "privacy")));
                if (channel.isPrivate) {
                    channel.roles.put(me.id, "owner");
                }
                team.channels.add(channel);
            }
            channel.name = name;
            channel.description = TeamsApi.string(body, "description");
            call.answer(channel(team, channel, me));
        });
    }

    /** A new channel of the team, with its chat (for unread counts) among the store's chats. */
    static Store.TeamChannel newChannel(Store store, Store.Team team, String name, boolean isPrivate) {
        Store.Chat chat = new Store.Chat(newId(store), 3, name, new ArrayList<>(team.roles.keySet()));
        store.chats.add(chat);
        return new Store.TeamChannel(chat, name, isPrivate, team.channels.isEmpty());
    }

    private static int newId(Store store) {
        int id = 101;
        for (Store.Chat chat : store.chats) {
            id = Math.max(id, chat.id + 1);
        }
        for (Store.Team team : store.teams) {
            id = Math.max(id, team.id + 1);
        }
        return id;
    }

    static void refuse(StubServer.JsonCall call, int code, String message) {
        call.status = 400;
        call.answer(TeamsApi.map("code", code, "message", message));
    }

    /** The JSON body with a name that is not blank; otherwise the call is refused (1028). */
    private static JsonObject body(StubServer.JsonCall call) {
        if (call.failed()) {
            return null;
        }
        if (call.body == null || !call.body.isJsonObject() || !call.body.getAsJsonObject().has("name")
                || call.body.getAsJsonObject().get("name").getAsString().trim().isEmpty()) {
            refuse(call, 1028, "A name is needed.");
            return null;
        }
        return call.body.getAsJsonObject();
    }

    /** Whether the user is in the team; otherwise the call is refused (1024). */
    private static boolean member(StubServer.JsonCall call, Store.Team team, int userId) {
        return !call.failed() && inRoles(call, team == null ? null : team.roles, userId);
    }

    private static boolean inRoles(StubServer.JsonCall call, Map<Integer, String> roles, int userId) {
        if (roles == null || !roles.containsKey(userId)) {
            refuse(call, 1024, "Not a member.");
            return false;
        }
        return true;
    }

    private static boolean lastOwner(Map<Integer, String> roles, int userId) {
        if (!"owner".equals(roles.get(userId))) {
            return false;
        }
        for (Map.Entry<Integer, String> role : roles.entrySet()) {
            if (role.getKey() != userId && "owner".equals(role.getValue())) {
                return false;
            }
        }
        return true;
    }

    static Store.Team team(Store store, String id) {
        for (Store.Team team : store.teams) {
            if (String.valueOf(team.id).equals(id)) {
                return team;
            }
        }
        return null;
    }

    /** The team that has the channel chatId. */
    static Store.Team teamOf(Store store, String chatId) {
        for (Store.Team team : store.teams) {
            if (channelOf(team, chatId) != null) {
                return team;
            }
        }
        return null;
    }

    static Store.TeamChannel channelOf(Store.Team team, String chatId) {
        for (Store.TeamChannel channel : team == null ? new ArrayList<Store.TeamChannel>() : team.channels) {
            if (String.valueOf(channel.chat.id).equals(chatId)) {
                return channel;
            }
        }
        return null;
    }

    /** The members of the team, or of the channel (a public one has the team's), by id; null when there is none. */
    static Map<Integer, String> roles(Store store, String chatId) {
        Store.Team team = team(store, chatId);
        if (team != null) {
            return team.roles;
        }
        Store.Team owner = teamOf(store, chatId);
        if (owner == null) {
            return null;
        }
        Store.TeamChannel channel = channelOf(owner, chatId);
        return channel.isPrivate ? channel.roles : owner.roles;
    }

    static Map<String, Object> member(Store.TeamUser user, String chatId, Map<Integer, String> roles, StubServer.JsonCall call) {
        Map<String, Object> member = TeamsApi.user(user, call);
        if (roles != null) {
            member.put("roles", List.of(roles.get(user.id)));
            member.put("membershipId", chatId + "-" + user.id);
        }
        return member;
    }

    static Map<String, Object> team(Store store, Store.Team team, Store.TeamUser me) {
        boolean read = true;
        for (Store.TeamChannel channel : team.channels) {
            read &= channel.chat.unread.getOrDefault(me.id, 0) == 0;
        }
        return TeamsApi.map("id", team.id, "chatId", team.id, "type", 3, "chatName", team.name,
                "description", team.description, "visibility", team.visibility, "isOwner", "owner".equals(team.roles.get(me.id)),
                "isRead", read ? "1" : "0", "generalChannel", channel(team, team.channels.get(0), me),
                "allowCreateUpdateChannels", team.allowCreateUpdateChannels, "allowDeleteChannels", team.allowDeleteChannels,
                "allowCreatePrivateChannels", team.allowCreatePrivateChannels);
    }

    static Map<String, Object> channel(Store.Team team, Store.TeamChannel channel, Store.TeamUser me) {
        Map<Integer, String> roles = channel.isPrivate ? channel.roles : team.roles;
        return TeamsApi.map("chatId", channel.chat.id, "channelName", channel.name, "description", channel.description,
                "privacy", channel.isPrivate ? "Private" : "Standard", "general", channel.general,
                "isOwner", "owner".equals(roles.get(me.id)), "enableNotification", !channel.pushOff.contains(me.id),
                "unreadCount", channel.chat.unread.getOrDefault(me.id, 0));
    }
}
