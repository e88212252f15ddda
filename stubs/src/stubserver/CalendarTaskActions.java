package stubserver;

import java.util.List;
import java.util.Map;

/** Part of the groupware server's stand-in ({@link StubServer}): it answers tasks and the calendar event form (TaskList.do, CalendarChoices.do). */
public class CalendarTaskActions {
    static void register(StubServer server) {
        final Store store = server.store;
        server.action("TaskList.do", (params, reply) -> {
            Store.User user = LegacyActions.signedIn(store, params, reply);
            if (user == null) {
                return;
            }
            for (String title : user.tasks) {
                reply.add("task", "title", title);
            }
        });
        // what the event form lets the user choose from, element name = kind of choice
        server.action("CalendarChoices.do", (params, reply) -> {
            if (LegacyActions.signedIn(store, params, reply) == null) {
                return;
            }
            for (Map.Entry<String, List<String>> kind : store.calendarChoices.entrySet()) {
                for (String name : kind.getValue()) {
                    reply.add(kind.getKey(), "name", name);
                }
            }
        });
    }
}
