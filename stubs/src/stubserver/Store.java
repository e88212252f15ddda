package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What the stand-in holds, in memory. Seeded with one user; everything else comes from requests. */
public class Store {
    public static class User {
        public final String id;
        public final String password;
        public final String name;
        public boolean signatureEnable;
        public int signatureInsertPosition;
        public String signature = "";
        /** Task titles, in the order they were added. */
        public final List<String> tasks = new ArrayList<>();
        /** Account properties per provider number (key to value), sent at sign-in. */
        public final Map<Integer, Map<String, String>> properties = new LinkedHashMap<>();

        public User(String id, String password, String name) {
            this.id = id;
            this.password = password;
            this.name = name;
        }
    }

    /** A service the users may open: provider number, service id, name, action URL. */
    public static class Service {
        public final int providerNo;
        public final int serviceId;
        public final String name;
        public final String url;

        public Service(int providerNo, int serviceId, String name, String url) {
            this.providerNo = providerNo;
            this.serviceId = serviceId;
            this.name = name;
            this.url = url;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final List<Service> services = new ArrayList<>();
    /** Server settings sent at sign-in (attribute name to value). */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    public final String serverVersion = "5.0";
    /** The calendar event form's choices: registerType, group, timeZone, resource. */
    public final Map<String, List<String>> calendarChoices = new LinkedHashMap<>();

    public Store() {
        User demo = new User("demo", "demo", "Demo User");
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
        settings.put("serverVersion", serverVersion);
        settings.put("status", "V");
        settings.put("timeZoneType", 0);
        settings.put("signatureBlockEnable", true);
        settings.put("mailExtensions", "pdf,doc,xls,txt,jpg,png,zip");
        services.add(new Service(14, 1401, "Tasks", "Task.do"));
        services.add(new Service(15, 1501, "Calendar", "Calendar.do"));
        users.get("demo").tasks.addAll(List.of("Book the meeting room", "Send the monthly report"));
        calendarChoices.put("registerType", List.of("Schedule", "Tentative", "Out of office"));
        calendarChoices.put("group", List.of("Sales", "Development", "Support"));
        calendarChoices.put("timeZone", List.of("Asia/Tokyo", "UTC", "America/New_York"));
        calendarChoices.put("resource", List.of("Meeting room A", "Meeting room B", "Projector"));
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
