/*
 * Covers the task list screen and its drawer. open signs in and builds TaskActivity from the Tasks
 * service-list intent. The first test waits for the list, adds a task to the store and reloads,
 * opens and closes the drawer, then follows the settings and add buttons. The second logs out from
 * the drawer and checks that the session and service list are cleared. Started screens are read by
 * popping the next started intent.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openDrawer;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.settle;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.MailSignatureSettingActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in and opens the task screen from the service list. */
    static TaskActivity open() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        return Robolectric.buildActivity(TaskActivity.class, openService(login, "Tasks")).setup().get();
    }

    private static String startedScreen(TaskActivity task) {
        // Pops the next started intent, so each call consumes one started screen.
        return shadowOf(task).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the toolbar's navigation icon. */
    private static void tapNavigation(TaskActivity task) {
        Toolbar toolbar = task.findViewById(R.id.toolbar);
        // The navigation icon has no id here, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }

    @Test
    public void listsReloadsTogglesTheDrawerAddsAndOpensSettings() {
        TaskActivity task = open();
        ListView list = task.findViewById(R.id.lv_task);
        waitUntil(() -> list.getAdapter() != null);
        // The list loads from the store; the initial tasks take positions 0 and 1.
        assertEquals("Send the monthly report", list.getAdapter().getItem(1));

        server.store.users.get("demo").tasks.add("Renew the printer lease");
        click(task.findViewById(R.id.fabReload));
        // After the reload the new task appears as the third row, at index 2.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("Renew the printer lease", list.getAdapter().getItem(2));

        DrawerLayout drawer = task.findViewById(R.id.drawer_mail);
        tapNavigation(task);
        // Lets the drawer's animation finish before its state is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(task.findViewById(R.id.rl_drawer)));
        // The toggle inside the drawer closes it.
        click(task.findViewById(R.id.iv_selector_toggle));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(task.findViewById(R.id.rl_drawer)));

        // Opens the drawer directly, without going through the icon.
        openDrawer(drawer);
        click(task.findViewById(R.id.rl_setting));
        assertEquals(MailSignatureSettingActivity.class.getName(), startedScreen(task));

        click(task.findViewById(R.id.fab_add_task));
        // The add button swaps a TaskModifyFragment into frag_container.
        assertTrue(task.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof TaskModifyFragment);
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() {
        TaskActivity task = open();
        openDrawer(task.findViewById(R.id.drawer_mail));
        click(task.findViewById(R.id.rlLogOut));
        // Logging out clears both the login state and the cached service list.
        assertFalse(app().isLogin());
        assertTrue(app().getServiceList().isEmpty());
        assertEquals(LoginActivity.class.getName(), startedScreen(task));
        // The task screen finishes after starting sign-in, so it does not stay behind it.
        assertTrue(task.isFinishing());
    }
}
