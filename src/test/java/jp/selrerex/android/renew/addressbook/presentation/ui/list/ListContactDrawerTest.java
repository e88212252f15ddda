package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openDrawer;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.settle;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.address.AddressGroup;
import stubserver.StubServer;

/** The list screen's drawer: folder tree, profile header, shortcuts, rename and side menu. */
@RunWith(RobolectricTestRunner.class)
public class ListContactDrawerTest {
    private StubServer server;
    private final List<ActivityController<ListContactActivity>> controllers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        for (ActivityController<ListContactActivity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Signs in and opens the address book from the service list; waits for the tree and the header. */
    private ListContactActivity openFromServiceList() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        return open(openService(login, "Address Book"));
    }

    private ListContactActivity open(Intent intent) {
        ActivityController<ListContactActivity> controller = Robolectric.buildActivity(ListContactActivity.class, intent).setup();
        controllers.add(controller);
        ListContactActivity activity = controller.get();
        waitUntil(() -> node(activity, "Personal") != null
                && activity.findViewById(R.id.navigation_header).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Opens the address book on the renamable "Personal" folder. */
    private static Intent personal() {
        return new Intent(app(), ListContactActivity.class).putExtra(ListContactActivity.PROVIDER_NO, 3)
                .putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true).putExtra(ListContactActivity.FOLDER_ID, "personal")
                .putExtra("folderName", "Personal").putExtra("canEditGroup", true);
    }

    /** The address book opened on the renamable "Personal" folder. */
    private ListContactActivity openPersonal() {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        return open(personal());
    }

    /** The text of the tree row named name, or null. */
    private static TextView node(ListContactActivity activity, String name) {
        List<TextView> found = new ArrayList<>();
        collect(activity.findViewById(R.id.container), found);
        for (TextView text : found) {
            if (name.equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> found) {
        if (view.getId() == R.id.node_text) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String tree(ListContactActivity activity) {
        List<TextView> found = new ArrayList<>();
        collect(activity.findViewById(R.id.container), found);
        List<String> names = new ArrayList<>();
        for (TextView text : found) {
            names.add(text.getText().toString());
        }
        return String.join(", ", names);
    }

    /** Taps the tree row (as the arrow area does): expands it, loading its subfolders when needed. */
    private static void expand(ListContactActivity activity, String name, String child) {
        View row = node(activity, name);
        do {
            row = (View) row.getParent();
        } while (!row.hasOnClickListeners());
        row.performClick();
        waitUntil(() -> node(activity, child) != null);
    }

    private static int indent(ListContactActivity activity, String name) {
        View arrow = ((View) node(activity, name).getParent()).findViewById(R.id.node_arrow);
        return ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The drawer shows the stand-in's top folders under the service; arrows only where there are subfolders
    @Test
    public void drawerShowsTheTree() {
        ListContactActivity activity = openFromServiceList();

        assertEquals("Personal, Company, Shared, Projects", tree(activity));
        assertEquals("Address Book", text(activity.findViewById(R.id.node_header_text)));
        View personal = (View) node(activity, "Personal").getParent();
        View projects = (View) node(activity, "Projects").getParent();
        assertEquals(View.INVISIBLE, personal.findViewById(R.id.node_arrow).getVisibility());
        assertEquals(View.VISIBLE, projects.findViewById(R.id.node_arrow).getVisibility());
    }

    // Subfolders load when a folder opens, at every depth, indented by depth
    // (only top folders were found for loading, so a subfolder's load crashed; the depth counters
    // ran across siblings and builds, so rows below a third level were indented wrongly)
    @Test
    public void openingFoldersLoadsTheirSubfoldersAtEveryDepth() {
        ListContactActivity activity = openFromServiceList();

        expand(activity, "Projects", "Alpha");
        assertEquals("Personal, Company, Shared, Projects, Alpha, Beta", tree(activity));
        expand(activity, "Alpha", "Design");
        expand(activity, "Design", "Drafts");

        assertEquals("Personal, Company, Shared, Projects, Alpha, Design, Drafts, Beta", tree(activity));
        assertEquals(8, indent(activity, "Projects"));
        assertEquals(80, indent(activity, "Alpha"));
        assertEquals(80, indent(activity, "Beta"));
        assertEquals(160, indent(activity, "Drafts"));
    }

    // Picking a folder lists its contacts, marks the row and closes the drawer
    @Test
    public void pickingAFolderListsItsContacts() {
        ListContactActivity activity = openFromServiceList();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        openDrawer(drawer);

        TextView shared = node(activity, "Shared");
        click(shared);
        waitUntil(() -> "[Oda Mai, Ueda Ken]".equals(contacts(activity)));
        settle(drawer);

        assertEquals("Shared", text(activity.findViewById(R.id.tv_title)));
        assertSame(Typeface.DEFAULT_BOLD, shared.getTypeface());
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
    }

    // Opened from the service list, the folder listed gives the title and actions; a company folder
    // picked later offers the group chat (the caller's folder gave them once, at the start)
    @Test
    public void toolbarFollowsTheFolderShown() {
        ListContactActivity activity = openFromServiceList();
        waitUntil(() -> "Personal".equals(text(activity.findViewById(R.id.tv_title))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_scan_card).getVisibility());
        assertEquals(1, more(activity).getAdapter().getCount()); // rename

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(node(activity, "Company"));
        waitUntil(() -> "[Ito Jiro, Kato Yumi, Mori Sachi]".equals(contacts(activity)));
        ListView list = activity.findViewById(R.id.list_contact);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(activity.findViewById(R.id.img_chat_service).isShown());
    }

    // Presence runs while a company folder shows: picking another folder stops it, and so does closing
    @Test
    public void presenceStopsWhenTheCompanyFolderIsLeft() {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        ListContactActivity activity = open(new Intent(app(), ListContactActivity.class).putExtra(ListContactActivity.PROVIDER_NO, 3)
                .putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true).putExtra(ListContactActivity.FOLDER_ID, "CompanyContacts"));

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(node(activity, "Personal"));
        assertEquals(CheckPresenceService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        controllers.get(0).pause().stop().destroy();
        assertEquals(CheckPresenceService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    private static String contacts(ListContactActivity activity) {
        BaseListContactFragment list = (BaseListContactFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseListContactFragment.TAG);
        return list == null ? null : list.getAllCurrentContacts().stream().map(item -> item.getName()).toList().toString();
    }

    // A long press on a folder's icon, confirmed, adds the folder to the top menu's icons
    @Test
    public void longPressSavesAShortcut() {
        ListContactActivity activity = openFromServiceList();

        ((View) node(activity, "Shared").getParent()).findViewById(R.id.node_icon).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add a shortcut to \"Shared\" to the top menu?", text(dialog.findViewById(android.R.id.message)));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        List<?> nodes = (List<?>) app().getGlobalObject(app().getIconNodeKey());
        assertEquals("shared", ((IconTopNode) nodes.get(nodes.size() - 1)).getFolder().getFolderId());
        assertEquals(app().getServiceList().size() + 1, nodes.size());
        assertEquals("", app().getGlobalObject("initTopMenuActivity"));
    }

    // The header shows the user's own name and phone, and the avatar the stand-in holds, saved in the cache
    // (under Robolectric's legacy graphics every path decodes, so the initial-letter fallback can't be seen here)
    @Test
    public void headerShowsTheOwnProfileAndAvatar() throws Exception {
        ListContactActivity activity = openFromServiceList();
        View header = activity.findViewById(R.id.navigation_header);
        File avatar = new File(activity.getCacheDir(), "c100.png");
        waitUntil(() -> header.findViewById(R.id.navigation_header_image).getVisibility() == View.VISIBLE && avatar.exists());

        assertEquals("Yamada Taro", text(header.findViewById(R.id.navigation_header_name)));
        assertEquals("0311112222", text(header.findViewById(R.id.navigation_header_tel)));
        assertEquals(View.INVISIBLE, header.findViewById(R.id.navigation_header_text).getVisibility());
        assertArrayEquals(server.store.contactImages.get("c100"), Files.readAllBytes(avatar.toPath()));
    }

    // An avatar that can't be saved in the cache leaves the header with the name (the write's error once
    // escaped the request and crashed the screen)
    @Test
    public void avatarThatCannotBeSavedLeavesTheHeader() {
        assertTrue(new File(app().getCacheDir(), "c100.png").mkdirs());
        ListContactActivity activity = openFromServiceList();
        View header = activity.findViewById(R.id.navigation_header);
        waitUntil(() -> ((ImageView) header.findViewById(R.id.navigation_header_image)).getDrawable() != null);

        assertEquals("Yamada Taro", text(header.findViewById(R.id.navigation_header_name)));
        assertFalse(activity.isFinishing());
    }

    // Tapping the header opens the user's own contact, with its image once
    @Test
    public void headerTapOpensTheOwnContact() {
        ListContactActivity activity = openFromServiceList();

        for (int tap = 0; tap < 2; tap++) { // a second tap once added a second image
            openDrawer(activity.findViewById(R.id.drawer_layout));
            click(activity.findViewById(R.id.navigation_header));
        }

        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddressGroup contact = (AddressGroup) intent.getSerializableExtra(DetailContactActivity.ADDRESS_HOLDER);
        assertEquals("c100", contact.getContactId());
        assertEquals("c100", contact.getValue("image"));
        assertEquals(1, contact.getItems().stream().filter(item -> "IMG".equals(item.getType())).count());
        DetailContactActivity detail = Robolectric.buildActivity(DetailContactActivity.class, intent).setup().get();
        assertEquals("Yamada Taro", detail.getTitle().toString());
    }

    private static CustomSpinner more(ListContactActivity activity) {
        return (CustomSpinner) ((Toolbar) activity.findViewById(R.id.toolbar_search)).getMenu().findItem(R.id.menu_more).getActionView();
    }

    private static void rename(ListContactActivity activity, String name) {
        CustomSpinner more = more(activity);
        more.getAdapter().getDropDownView(0, null, more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText title = activity.findViewById(R.id.edt_title);
        assertEquals("Personal", title.getText().toString());
        title.setText(name);
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    // A rename reaches the stand-in, the tree is fetched again and shows the new name; back returns 120
    @Test
    public void renameReachesTheServerAndTheTree() {
        ListContactActivity activity = openPersonal();

        rename(activity, " Friends ");
        waitUntil(() -> node(activity, "Friends") != null);

        assertEquals("Friends", server.store.addressFolders.get(0).name);
        assertEquals("Friends", text(activity.findViewById(R.id.tv_title)));
        activity.onBackPressed();
        assertEquals(120, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("ProviderNo", 0));
    }

    // A picker has no drawer; a rename there reaches the server and the title (the drawer's refresh once crashed it)
    @Test
    public void renameInThePickerWithoutTheDrawer() {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        ActivityController<ListContactActivity> controller = Robolectric.buildActivity(ListContactActivity.class,
                personal().putExtra("selectMode", "Select")).setup();
        controllers.add(controller);
        ListContactActivity activity = controller.get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.list_contact)).getAdapter().getCount() == 3);

        assertTrue(more(activity).isShown());
        rename(activity, "Friends");
        waitUntil(() -> "Friends".equals(text(activity.findViewById(R.id.tv_title))));

        assertEquals("Friends", server.store.addressFolders.get(0).name);
        assertFalse(activity.isFinishing());
    }

    // The server refuses an empty name; the screen says to enter one
    @Test
    public void emptyFolderNameIsRefused() {
        ListContactActivity activity = openPersonal();

        rename(activity, "  ");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals("Enter a folder name.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        assertEquals("Personal", server.store.addressFolders.get(0).name);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title).getVisibility());
    }

    // Settings opens the settings over the list (its back arrow, once hidden, returns); Home leaves; Log out signs out
    @Test
    public void sideMenuSettingsHomeAndLogout() {
        ListContactActivity activity = openFromServiceList();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        openDrawer(drawer);
        click(activity.findViewById(R.id.setting));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ContactSettingFragment.TAG));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertTrue(activity.findViewById(R.id.img_back).isShown());
        click(activity.findViewById(R.id.img_back));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ContactSettingFragment.TAG));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        openDrawer(drawer);
        click(activity.findViewById(R.id.home));
        assertTrue(activity.isFinishing());

        ListContactActivity again = open(activity.getIntent());
        openDrawer(again.findViewById(R.id.drawer_layout));
        click(again.findViewById(R.id.logout));
        assertNull(app().getSessionId());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // Another screen of the same service reuses that service's use case and its cached tree
    @Test
    public void theServicesUseCaseCachesTheTree() {
        ListContactActivity first = openFromServiceList();
        Object useCase = app().getHierarchyAddressUseCaseMap().get(3);
        server.store.addressFolders.get(0).name = "Friends";

        ListContactActivity second = open(first.getIntent());

        assertSame(useCase, app().getHierarchyAddressUseCaseMap().get(3));
        assertEquals("Personal, Company, Shared, Projects", tree(second));
    }
}
