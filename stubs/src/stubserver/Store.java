package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What the stand-in holds, in memory. Seeded with one user and an address book; everything else comes from requests. */
public class Store {
    public static class User {
        public final String id;
        public final String password;
        public final String name;
        public boolean signatureEnable;
        public int signatureInsertPosition;
        public String signature = "";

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

    public Store() {
        users.put("demo", new User("demo", "demo", "Demo User"));
        settings.put("serverVersion", serverVersion);
        settings.put("status", "V");
        settings.put("timeZoneType", 0);
        settings.put("signatureBlockEnable", true);
        settings.put("mailExtensions", "pdf,doc,xls,txt,jpg,png,zip");
    }

    // ---- Address book: the service, its folders and their contacts ----
    public final List<AddressActions.Folder> addressFolders = new ArrayList<>();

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
