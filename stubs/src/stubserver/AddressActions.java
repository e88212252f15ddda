package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the groupware server's stand-in ({@link StubServer}): it answers the address book's calls.
 * Address book: AddressList.do lists the contacts of a folder (an empty folderId means the
 * service's first folder) found by keyword or by one field, filtered and sorted as asked, with
 * the folder and the sort choices it offers. AddressMenu.do gives the folder tree one level at a
 * time (the top folders, or the subfolders of searchRoot), AddressDetail.do the user's own
 * contact, AddressImage.do a contact's image, AddressFolderRename.do renames a folder.
 * AddressNew.do gives a new contact's empty items, AddressSave.do stores a new contact (with its
 * card images), AddressImport.do adds the device's contacts to the service's first folder that
 * takes new ones, AddressPresence.do tells which contacts of a folder are online, and
 * AddressBusinessChat.do finds a business chat user. Folders, contacts and images are in
 * {@link Store}.
 */
public class AddressActions {

    /** A folder of an address book service, its contacts and the sort choices (key, name) it offers. */
    public static class Folder {
        public final int providerNo;
        public final String id;
        public String name;
        /** the folder it is under ("" for a top folder) */
        public String parentId = "";
        public final boolean canNew;
        public final boolean canEditGroup;
        public final List<String[]> sortItems = new ArrayList<>();
        public final List<Contact> contacts = new ArrayList<>();

        public Folder(int providerNo, String id, String name, boolean canNew, boolean canEditGroup) {
            this.providerNo = providerNo;
            this.id = id;
            this.name = name;
            this.canNew = canNew;
            this.canEditGroup = canEditGroup;
        }

        public Folder under(String parentId) {
            this.parentId = parentId;
            return this;
        }

        /** Adds a contact; items as id, value pairs. */
        public Folder contact(String id, boolean favourite, boolean online, String... items) {
            Contact contact = new Contact(id, favourite, online);
            for (int i = 0; i < items.length; i += 2) {
                contact.items.put(items[i], items[i + 1]);
            }
            contacts.add(contact);
            return this;
        }
    }

    public static class Contact {
        public final String id;
        public final boolean favourite;
        public final boolean online;
        public final Map<String, String> items = new LinkedHashMap<>();
        /** the business chat's team user this contact is (0: none) */
        public int chatUserId;

        public Contact(String id, boolean favourite, boolean online) {
            this.id = id;
            this.favourite = favourite;
            this.online = online;
        }

        String value(String item) {
            if ("name".equals(item)) {
                return value("lastname") + " " + value("firstname");
            }
            return items.getOrDefault(item, "");
        }
    }

    static void register(StubServer server) {
        final Store store = server.store;
        server.action("AddressList.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            Folder folder = listed(store, params, reply);
            if (folder == null) {
                return;
            }
            String filter = params.get("filter");
            if (filter != null && !filter.matches("favourite|online|offline")) {
                reply.error(LegacyActions.DATA_ERROR, "Unknown filter: " + filter);
                return;
            }
            reply.add("folder", "id", folder.id, "name", folder.name, "canNew", folder.canNew, "canEditGroup", folder.canEditGroup);
            for (String[] sort : folder.sortItems) {
                reply.add("sort", "key", sort[0], "name", sort[1]);
            }
            List<Contact> found = new ArrayList<>();
            for (Contact contact : folder.contacts) {
                if (matches(contact, params) && (filter == null || ("favourite".equals(filter) ? contact.favourite
                        : contact.online == "online".equals(filter)))) {
                    found.add(contact);
                }
            }
            final String sort = params.getOrDefault("sort", "name");
            found.sort(Comparator.comparing(contact -> contact.value(sort).toLowerCase(Locale.ROOT)));
            for (Contact contact : found) {
                addContact(reply, contact);
                Store.Service chat = store.services.stream().filter(service -> "BusinessChat.do".equals(service.url)).findFirst().orElse(null);
                if (contact.chatUserId != 0 && chat != null) {
                    reply.add("chat", "contact", contact.id, "providerNo", chat.providerNo, "userId", contact.chatUserId);
                }
            }
        });
        server.action("AddressNew.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) != null && writable(listed(store, params, reply), reply) != null) {
                reply.add("contact", "id", "");
                for (String field : store.addressFields) {
                    reply.add("item", "contact", "", "id", field, "type", "TEXT", "value", "");
                }
            }
        });
        server.action("AddressSave.do", (params, reply) -> {
            Folder folder = LegacyActions.signedIn(store, params, reply) == null ? null : writable(listed(store, params, reply), reply);
            if (folder == null) {
                return;
            }
            if (params.getOrDefault("item.lastname", "").isBlank() && params.getOrDefault("item.firstname", "").isBlank()) {
                reply.error(LegacyActions.DATA_ERROR, "Enter a name.");
                return;
            }
            Contact contact = newContact(store, folder, params, "item.");
            List<byte[]> images = new ArrayList<>();
            for (int i = 1; params.containsKey("image" + i); i++) {
                images.add(Base64.getDecoder().decode(params.get("image" + i)));
            }
            if (!images.isEmpty()) {
                store.contactImages.put(contact.id, images.get(0));
                store.cardImages.put(contact.id, images);
            }
            reply.add("contact", "id", contact.id);
        });
        server.action("AddressImport.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            Folder folder = store.addressFolders.stream().filter(candidate -> candidate.canNew
                    && String.valueOf(candidate.providerNo).equals(params.get("providerNo"))).findFirst().orElse(null);
            if (folder == null) {
                reply.error(LegacyActions.DATA_ERROR, "No folder takes new contacts.");
                return;
            }
            int count = 0;
            for (String prefix = "contact0."; hasKeyStarting(params, prefix); prefix = "contact" + ++count + ".") {
                newContact(store, folder, params, prefix);
            }
            reply.add("imported", "count", count);
        });
        server.action("AddressPresence.do", (params, reply) -> {
            Folder folder = LegacyActions.signedIn(store, params, reply) == null ? null : listed(store, params, reply);
            if (folder != null) {
                for (Contact contact : folder.contacts) {
                    reply.add("presence", "contact", contact.id, "online", contact.online);
                }
            }
        });
        server.action("AddressBusinessChat.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            boolean chatService = store.services.stream().anyMatch(service -> "BusinessChat.do".equals(service.url)
                    && String.valueOf(service.providerNo).equals(params.get("providerNo")));
            if (!chatService || store.teamUsers.stream().noneMatch(user -> String.valueOf(user.id).equals(params.get("userId")))) {
                reply.error(LegacyActions.DATA_ERROR, "The user doesn't use the business chat.");
                return;
            }
            reply.add("user", "providerNo", params.get("providerNo"), "userId", params.get("userId"));
        });
        server.action("AddressMenu.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            String root = params.getOrDefault("searchRoot", "");
            if (!root.isEmpty() && folder(store, params.get("providerNo"), root) == null) {
                reply.error(LegacyActions.DATA_ERROR, "There is no such folder.");
                return;
            }
            for (Folder folder : store.addressFolders) {
                if (String.valueOf(folder.providerNo).equals(params.get("providerNo")) && folder.parentId.equals(root)) {
                    boolean hasChild = store.addressFolders.stream().anyMatch(child -> child.parentId.equals(folder.id));
                    reply.add("folder", "id", folder.id, "name", folder.name, "hasChild", hasChild,
                            "canNew", folder.canNew, "canEditGroup", folder.canEditGroup);
                }
            }
        });
        server.action("AddressDetail.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            Contact own = user == null ? null : store.ownContacts.get(user.id);
            if (own != null && Boolean.parseBoolean(params.get("myAddress"))) {
                addContact(reply, own);
            }
        });
        server.action("AddressImage.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            byte[] image = store.contactImages.get(params.getOrDefault("contactId", ""));
            if (image == null) {
                reply.error(LegacyActions.DATA_ERROR, "The contact has no image.");
                return;
            }
            reply.add("image", "data", Base64.getEncoder().encodeToString(image));
        });
        server.action("AddressFolderRename.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            Folder folder = folder(store, params.get("providerNo"), params.getOrDefault("folderId", ""));
            String name = params.getOrDefault("name", "").trim();
            if (folder == null || !folder.canEditGroup) {
                reply.error(LegacyActions.DATA_ERROR, "This folder can't be renamed.");
            } else if (name.isEmpty()) {
                reply.error(LegacyActions.DATA_ERROR, "The folder name is empty.");
            } else {
                folder.name = name;
            }
        });
    }

    /** The folder asked for (an empty folderId: the service's first), or null with the error replied. */
    private static Folder listed(Store store, Map<String, String> params, Reply reply) {
        String folderId = params.getOrDefault("folderId", "");
        for (Folder candidate : store.addressFolders) {
            if (String.valueOf(candidate.providerNo).equals(params.get("providerNo"))
                    && (folderId.isEmpty() || candidate.id.equals(folderId))) {
                return candidate;
            }
        }
        reply.error(LegacyActions.DATA_ERROR, "There is no such folder.");
        return null;
    }

    /** The folder if it takes new contacts, or null with the error replied. */
    private static Folder writable(Folder folder, Reply reply) {
        if (folder != null && !folder.canNew) {
            reply.error(LegacyActions.DATA_ERROR, "New contacts can't be added to this folder.");
            return null;
        }
        return folder;
    }

    private static boolean hasKeyStarting(Map<String, String> params, String prefix) {
        return params.keySet().stream().anyMatch(key -> key.startsWith(prefix));
    }

    /** A new contact in the folder from the parameters prefix + field, in the service's field order. */
    private static Contact newContact(Store store, Folder folder, Map<String, String> params, String prefix) {
        Contact contact = new Contact("c" + ++store.lastContactNumber, false, false);
        for (String field : store.addressFields) {
            String value = params.getOrDefault(prefix + field, "").trim();
            if (!value.isEmpty()) {
                contact.items.put(field, value);
            }
        }
        folder.contacts.add(contact);
        return contact;
    }

    private static Folder folder(Store store, String providerNo, String id) {
        for (Folder folder : store.addressFolders) {
            if (String.valueOf(folder.providerNo).equals(providerNo) && folder.id.equals(id)) {
                return folder;
            }
        }
        return null;
    }

    private static void addContact(Reply reply, Contact contact) {
        reply.add("contact", "id", contact.id);
        for (Map.Entry<String, String> item : contact.items.entrySet()) {
            reply.add("item", "contact", contact.id, "id", item.getKey(), "type", "TEXT", "value", item.getValue());
        }
    }

    /** A keyword matches any item; a search field matches that item only. */
    private static boolean matches(Contact contact, Map<String, String> params) {
        String field = params.get("searchField");
        if (field != null) {
            return contact.items.containsKey(field) && contains(contact.items.get(field), params.getOrDefault("searchKey", ""));
        }
        String keyword = params.get("keyword");
        if (keyword == null) {
            return true;
        }
        for (String value : contact.items.values()) {
            if (contains(value, keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }
}
