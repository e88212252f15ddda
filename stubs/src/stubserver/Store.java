package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Part of the groupware server's stand-in ({@link StubServer}): what it holds, in memory. Seeded with one user and the data of its services (below); the rest comes from requests. */
public class Store {
    public static class User {
        public final String id;
        public final String password;
        public boolean signatureEnable;
        public int signatureInsertPosition;
        public String signature = "";
        /** Task titles, in the order they were added. */
        public final List<String> tasks = new ArrayList<>();
        /** Account properties per provider number (key to value), sent at sign-in. */
        public final Map<Integer, Map<String, String>> properties = new LinkedHashMap<>();

        public User(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    /** A service the users may open: provider number, service id, name, action URL. */
    public static class Service {
        public final int providerNo;
        public final int serviceId;
        public final String name;
        public final String url;
        /** a chat service: chats in one page of the chat list (-1: the server's own) */
        public int privateGroupChatsPageSize = -1;

        public Service(int providerNo, int serviceId, String name, String url) {
            this.providerNo = providerNo;
            this.serviceId = serviceId;
            this.name = name;
            this.url = url;
        }
    }

    // --- business chat (TeamsApi) ---
    /** A user of the chat service's team; loginId links the one who signs in (null for the others). */
    public static class TeamUser {
        public final int id;
        public final String loginId;
        public final String name;
        /** PNG bytes, or null */
        public byte[] avatar;
        public String availability = "Available";
        public String activity = "Available";
        public String email;

        public TeamUser(int id, String loginId, String name) {
            this.id = id;
            this.loginId = loginId;
            this.name = name;
        }
    }

    /** A chat: type 5 private, 6 group, 3 team channel; unread count per member id. */
    public static class Chat {
        public final int id;
        public final int type;
        public final String name;
        public final List<Integer> members;
        public final Map<Integer, Integer> unread = new HashMap<>();

        public Chat(int id, int type, String name, List<Integer> members) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.members = new ArrayList<>(members);
        }
    }

    public final List<TeamUser> teamUsers = new ArrayList<>();
    public final List<Chat> chats = new ArrayList<>();
    public int teamUsersPageSize = 2;
    /** The chat service's functions per provider number (function name to availability). */
    public final Map<Integer, Map<String, Boolean>> chatFunctions = new HashMap<>();
    public int latestMessagesChatsCount = 20;

    private void seedBusinessChat() {
        services.add(new Service(20, 2, "Business chat", "BusinessChat.do"));
        Map<String, Boolean> functions = new LinkedHashMap<>();
        for (String name : new String[]{"getAllChats", "searchChat", "createChat", "getBadgeCount", "resetAllBadgeCount",
                "searchPeopleByEmail", "presence", "teamChannel", "teamChannelMember", "latestMessage", "privateGroupNotify"}) {
            functions.put(name, true);
        }
        functions.put("channelPush", false);
        chatFunctions.put(20, functions);
        String[] names = {"Demo User", "Aiko Sato", "Ben Kato", "Chie Mori", "Daichi Ono"};
        for (int i = 0; i < names.length; i++) {
            teamUsers.add(new TeamUser(i + 1, i == 0 ? "demo" : null, names[i]));
        }
        teamUsers.get(0).avatar = TeamsApi.png(48, 0x1E88E5);
        teamUsers.get(1).availability = "Busy";
        teamUsers.get(1).activity = "InACall";
        teamUsers.get(2).availability = "Away";
        teamUsers.get(2).activity = "Away";
        chats.add(new Chat(101, 5, null, Arrays.asList(1, 2)));
        chats.add(new Chat(102, 5, null, Arrays.asList(1, 3)));
        chats.add(new Chat(103, 6, "Project", Arrays.asList(1, 2, 3)));
        chats.add(new Chat(104, 3, "General", Arrays.asList(1, 2, 3, 4)));
        chats.add(new Chat(105, 6, "Lunch", Arrays.asList(2, 3)));
        chats.get(0).unread.put(1, 2);
        chats.get(1).unread.put(1, 1);
        chats.get(2).unread.put(1, 4);
        chats.get(3).unread.put(1, 2);
        chats.get(4).unread.put(2, 5);
    }
    // --- end business chat ---

    // --- chat lists, chat detail and uploads (ChatApi) ---
    /** A chat's last message: sender, content (HTML), time (ms), reactions (name to the ids of who reacted). */
    public static class Message {
        public final int userId;
        public final String content;
        public final long created;
        public final Map<String, List<Integer>> reactions = new LinkedHashMap<>();

        public Message(int userId, String content, long created) {
            this.userId = userId;
            this.content = content;
            this.created = created;
        }
    }

    /** An upload session: who, where (the parent chat id), the file name and the bytes received so far. */
    public static class Upload {
        public final int userId;
        public final String parent;
        public final String name;
        public final java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();

        public Upload(int userId, String parent, String name) {
            this.userId = userId;
            this.parent = parent;
            this.name = name;
        }
    }

    /** the last message of each chat (chat id to message) */
    public final Map<Integer, Message> lastMessages = new HashMap<>();
    /** chat id to the ids of the members who muted its notifications */
    public final Map<Integer, java.util.Set<Integer>> mutedChats = new HashMap<>();
    /** chat id to the importance of its unread messages ("urgent", "high") */
    public final Map<Integer, List<String>> chatImportance = new HashMap<>();
    /** chats in one page of the chat list when the app leaves the size to the server */
    public int chatsPageSize = 3;
    /** open upload sessions (token to session) and the uploaded files */
    public final Map<String, Upload> uploadSessions = new HashMap<>();
    public final List<Upload> files = new ArrayList<>();

    private void seedChatLists() {
        for (Service service : services) {
            if (service.providerNo == 20) {
                service.privateGroupChatsPageSize = chatsPageSize;
            }
        }
        chats.add(new Chat(106, 6, "Design review", Arrays.asList(1, 4, 5)));
        chats.add(new Chat(107, 5, null, Arrays.asList(1, 4)));
        long day = 1765843200000L;
        lastMessages.put(101, new Message(2, "See you at <b>10:00</b>", day + 5 * 3600000L));
        lastMessages.put(102, new Message(1, "Thanks!", day + 3600000L));
        Message plan = new Message(3, "Here is the plan<img src=\"plan.png\">", day + 4 * 3600000L);
        plan.reactions.put("like", new ArrayList<>(Arrays.asList(1, 2)));
        plan.reactions.put("heart", new ArrayList<>(Arrays.asList(2)));
        lastMessages.put(103, plan);
        lastMessages.put(105, new Message(2, "Noon?", day + 6 * 3600000L));
        lastMessages.put(106, new Message(4, "The draft is ready", day + 3 * 3600000L));
        mutedChats.put(102, new java.util.HashSet<>(Arrays.asList(1)));
        chatImportance.put(101, Arrays.asList("high"));
    }
    // --- end chat lists, chat detail and uploads ---

    // --- teams, channels and members (TeamsAdminApi) ---
    /** A team: its members' roles (user id to "owner" or "member"), its channels (the general one first). */
    public static class Team {
        public final int id;
        public String name;
        public String description;
        /** Public or Private */
        public String visibility;
        public final Map<Integer, String> roles = new LinkedHashMap<>();
        public final List<TeamChannel> channels = new ArrayList<>();
        public boolean allowCreateUpdateChannels = true;
        public boolean allowDeleteChannels = true;
        public boolean allowCreatePrivateChannels = true;

        public Team(int id, String name, String visibility) {
            this.id = id;
            this.name = name;
            this.visibility = visibility;
        }
    }

    /** A channel: its chat (unread counts), members' roles when private, the members who turned its notifications off. */
    public static class TeamChannel {
        public final Chat chat;
        public String name;
        public String description = "";
        public final boolean isPrivate;
        public final boolean general;
        public final Map<Integer, String> roles = new LinkedHashMap<>();
        public final Set<Integer> pushOff = new HashSet<>();

        public TeamChannel(Chat chat, String name, boolean isPrivate, boolean general) {
            this.chat = chat;
            this.name = name;
            this.isPrivate = isPrivate;
            this.general = general;
        }
    }

    public final List<Team> teams = new ArrayList<>();
    public int membersPageSize = 2;

    /** Sales (demo its only owner; a public and a private channel) and Support (demo a member). */
    private void seedTeams() {
        String[] emails = {"demo@example.com", "aiko.sato@example.com", "ben.kato@example.com", "chie.mori@example.com", "daichi.ono@example.com"};
        for (int i = 0; i < emails.length; i++) {
            teamUsers.get(i).email = emails[i];
        }
        Team sales = new Team(301, "Sales", "Public");
        sales.description = "Sales team";
        sales.roles.put(1, "owner");
        sales.roles.put(2, "member");
        sales.roles.put(3, "member");
        sales.roles.put(4, "member");
        sales.channels.add(new TeamChannel(chats.get(3), "General", false, true));
        sales.channels.add(TeamsAdminApi.newChannel(this, sales, "Leads", false));
        TeamChannel budget = TeamsAdminApi.newChannel(this, sales, "Budget", true);
        budget.roles.put(1, "owner");
        budget.roles.put(2, "member");
        sales.channels.add(budget);
        Team support = new Team(302, "Support", "Private");
        support.roles.put(3, "owner");
        support.roles.put(1, "member");
        support.roles.put(5, "member");
        support.channels.add(TeamsAdminApi.newChannel(this, support, "General", false));
        teams.add(sales);
        teams.add(support);
    }
    // --- end teams ---

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final List<Service> services = new ArrayList<>();
    /** Server settings sent at sign-in (attribute name to value). */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    public final String serverVersion = "5.0";
    /** The calendar event form's choices: registerType, group, timeZone, resource. */
    public final Map<String, List<String>> calendarChoices = new LinkedHashMap<>();

    public Store() {
        User demo = new User("demo", "demo");
        users.put("demo", demo);
        // Links and address actions: new mail, the web browser and the phone (launcher settings).
        services.add(new Service(11, 1101, "Mail", "New.do"));
        services.add(new Service(12, 1102, "Browser", "WebBrowser.do"));
        services.add(new Service(13, 1103, "Phone", "UnifiedCom.do"));
        Map<String, String> launchers = new LinkedHashMap<>();
        launchers.put("launcher_mail_onoff_1", "1");
        launchers.put("launcher_mail_label_1", "Desk mailer");
        launchers.put("launcher_mail_url_1", "deskmail://compose?to=#MADDRESS#");
        demo.properties.put(13, launchers);
        demo.properties.put(3, Map.of("enableAddressesImport", "1", "enableAddressesExport", "1", "enableBusinessCardOcr", "1"));
        settings.put("serverVersion", serverVersion);
        settings.put("status", "V");
        settings.put("timeZoneType", 0);
        settings.put("signatureBlockEnable", true);
        settings.put("mailExtensions", "pdf,doc,xls,txt,jpg,png,zip");
        services.add(new Service(14, 1401, "Tasks", "Task.do"));
        services.add(new Service(15, 1501, "Calendar", "Calendar.do"));
        demo.tasks.addAll(List.of("Book the meeting room", "Send the monthly report"));
        calendarChoices.put("registerType", List.of("Schedule", "Tentative", "Out of office"));
        calendarChoices.put("group", List.of("Sales", "Development", "Support"));
        calendarChoices.put("timeZone", List.of("Asia/Tokyo", "UTC", "America/New_York"));
        calendarChoices.put("resource", List.of("Meeting room A", "Meeting room B", "Projector"));
        seedBusinessChat();
        seedChatLists();
        seedTeams();
        // Mail detail: demo's inbox with attachments of each kind, the file manager, an outside editor.
        services.add(new Service(11, 1100, "Inbox", "Mail.do"));
        services.add(new Service(16, 1601, "Files", "FileManager.do"));
        settings.put("mailExtensions", settings.get("mailExtensions") + ",eml,msg");
        settings.put("attachFileUploadEnable", 1);
        settings.put("attachFileUploadServiceIds", "1601");
        Mail documents = new Mail(11, "m1", "Quarterly documents",
                "The files are attached. Last year's: FileManager.do?fileId=shared/archive.zip");
        Attachment specs = new Attachment("specs.zip", "");
        specs.zipPassword = "secret";
        specs.entries.add(new Attachment("plan.txt", "Phase 1: design. Phase 2: build."));
        specs.entries.add(new Attachment("costs.xlsx", "Design 120, build 300"));
        documents.attachments.addAll(List.of(new Attachment("report.txt", "Sales rose by 4 percent."), specs,
                new Attachment("lunch.eml", "Subject: Lunch on Friday\r\nFrom: sato@example.com\r\n\r\nNoon, as usual."),
                new Attachment("minutes.docx", "Minutes of the board meeting"),
                new Attachment("budget.xlsx", "Q1 100, Q2 120"), new Attachment("slides.pptx", "Roadmap"),
                new Attachment("visits.csv", "date,client\n2024-04-01,ACME"), new Attachment("setup.exe", "MZ")));
        Mail claim = new Mail(11, "m2", "Expense claim #12", "Please approve the claim.");
        claim.service = "Workflow";
        mails.put("demo", new ArrayList<>(List.of(documents, claim)));
        Folder shared = new Folder("shared", "Shared", "", true);
        Attachment archive = new Attachment("archive.zip", "");
        archive.entries.add(new Attachment("last-report.txt", "Sales rose by 2 percent."));
        shared.files.put(archive.name, archive);
        folders.addAll(List.of(shared, new Folder("projects", "Projects", "", true),
                new Folder("alpha", "Alpha", "projects", true), new Folder("old", "Old", "", false)));
        editServices.add(new EditService("Office editor", "https://edit.example/office", "office"));
    }

    /* ---- Mail detail (MailActions) ---- */
    /** An attachment, or a file in the file manager; a zip holds entries (and may want a password). */
    public static class Attachment {
        public final String name;
        public final byte[] content;
        public final List<Attachment> entries = new ArrayList<>();
        public String zipPassword;
        /** Its conversion into pages: N not yet, S done, I not convertible (a zip). */
        public String status;

        public Attachment(String name, String content) {
            this.name = name;
            this.content = content.getBytes(StandardCharsets.UTF_8);
            status = name.endsWith(".zip") ? "I" : "N";
        }
    }

    /** A mail in an inbox; service: the service that sent it (its service action opens there), or null. */
    public static class Mail {
        public final int providerNo;
        public final String messageId;
        public final String subject;
        public final String body;
        public String service;
        public final List<Attachment> attachments = new ArrayList<>();

        public Mail(int providerNo, String messageId, String subject, String body) {
            this.providerNo = providerNo;
            this.messageId = messageId;
            this.subject = subject;
            this.body = body;
        }
    }

    /** A file manager folder: its parent ("" at the top), whether files may be uploaded to it, its files by name. */
    public static class Folder {
        public final String id;
        public final String name;
        public final String parentId;
        public final boolean canUpload;
        public final Map<String, Attachment> files = new LinkedHashMap<>();

        public Folder(String id, String name, String parentId, boolean canUpload) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.canUpload = canUpload;
        }
    }

    /** An outside service that edits files of one edit method. */
    public static class EditService {
        public final String name;
        public final String url;
        public final String method;

        public EditService(String name, String url, String method) {
            this.name = name;
            this.url = url;
            this.method = method;
        }
    }

    /** Each user's inbox (user id to mails). */
    public final Map<String, List<Mail>> mails = new LinkedHashMap<>();
    public final List<Folder> folders = new ArrayList<>();
    public final List<EditService> editServices = new ArrayList<>();
    /** PDFs converted from attachments (user/message id/file number to the PDF). */
    public final Map<String, byte[]> pdfs = new HashMap<>();

    // ---- Address book: the service, its folders and their contacts ----
    public final List<AddressActions.Folder> addressFolders = new ArrayList<>();
    /** Each user's own contact (user id to contact), and contact images (contact id to PNG). */
    public final Map<String, AddressActions.Contact> ownContacts = new HashMap<>();
    public final Map<String, byte[]> contactImages = new HashMap<>();
    /** The items a new contact of the address book has, in order; all images of a saved card (contact id to images). */
    public final List<String> addressFields = List.of("lastname", "firstname", "company", "department", "phone1", "mail1");
    public final Map<String, List<byte[]>> cardImages = new HashMap<>();
    public int lastContactNumber = 100;

    {
        services.add(new Service(3, 30, "Address Book", "AddressBook.do"));
        addressFolders.add(new AddressActions.Folder(3, "personal", "Personal", true, true)
                .contact("c1", true, false, "lastname", "Tanaka", "firstname", "Ichiro", "company", "Kita Trading", "department", "Sales", "phone1", "0312345678")
                .contact("c2", false, false, "lastname", "Suzuki", "firstname", "Hanako", "company", "Aoba Systems", "department", "Design", "phone1", "0398765432")
                .contact("c3", true, false, "lastname", "Abe", "firstname", "Kenji", "company", "Minami Foods", "department", "Accounting"));
        addressFolders.add(new AddressActions.Folder(3, "CompanyContacts", "Company", false, false)
                .contact("c11", false, true, "lastname", "Ito", "firstname", "Jiro", "department", "Sales")
                .contact("c12", false, false, "lastname", "Kato", "firstname", "Yumi", "department", "Legal")
                .contact("c13", false, true, "lastname", "Mori", "firstname", "Sachi", "department", "Design"));
        AddressActions.Folder shared = new AddressActions.Folder(3, "shared", "Shared", false, false)
                .contact("c21", false, false, "lastname", "Ueda", "firstname", "Ken", "mail1", "b.ueda@example.com")
                .contact("c22", false, false, "lastname", "Oda", "firstname", "Mai", "mail1", "y.oda@example.com");
        shared.sortItems.add(new String[]{"name", "Name"});
        shared.sortItems.add(new String[]{"mail1", "Mail"});
        addressFolders.add(shared);
        // company contacts who use the business chat (its team users Aiko Sato and Chie Mori)
        addressFolders.get(1).contacts.get(0).chatUserId = 2;
        addressFolders.get(1).contacts.get(2).chatUserId = 4;
        // a folder tree: Projects > Alpha > Design > Drafts, and Projects > Beta
        addressFolders.add(new AddressActions.Folder(3, "projects", "Projects", true, true));
        addressFolders.add(new AddressActions.Folder(3, "alpha", "Alpha", true, true).under("projects")
                .contact("c31", false, false, "lastname", "Goto", "firstname", "Rin"));
        addressFolders.add(new AddressActions.Folder(3, "beta", "Beta", true, false).under("projects"));
        addressFolders.add(new AddressActions.Folder(3, "design", "Design", true, true).under("alpha")
                .contact("c41", false, false, "lastname", "Hara", "firstname", "Emi")
                .contact("c42", false, false, "lastname", "Noda", "firstname", "Jun"));
        addressFolders.add(new AddressActions.Folder(3, "drafts", "Drafts", false, false).under("design"));
        // the user's own contact and its image
        AddressActions.Contact own = new AddressActions.Contact("c100", false, true);
        own.items.put("lastname", "Yamada");
        own.items.put("firstname", "Taro");
        own.items.put("phone1", "0311112222");
        ownContacts.put("demo", own);
        contactImages.put("c100", TeamsApi.png(64, 0x43A047));
    }

    public String newSession(User user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, user.id);
        return id;
    }

    /** The user signed in under this session id, or null. */
    public User userFor(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : users.get(userId);
    }
}
