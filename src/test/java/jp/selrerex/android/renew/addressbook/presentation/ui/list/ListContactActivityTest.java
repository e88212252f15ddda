/*
 * Tests ListContactActivity's loading, search, sorting, filtering, back handling and lifecycle
 * against a StubServer started per test. A screen is opened either through the sign-in screen's
 * service list or with a hand-built intent for provider 3 plus extras. open() stores the
 * controller that stop() tears down unless the test already destroyed it. Checks read the list
 * through names(), which joins ContactListItem names in adapter order after waitLoaded has seen
 * the spinner gone. Several tests also read AddressSettings.getInstance(), a shared object the
 * activity fills on resume and clears on destroy.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactListItem;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.FilterSortDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.SortHolderDialog;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.ui.LoginActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListContactActivityTest {
    /**
     * The default folder's three contacts sorted by last name; the server holds them as Tanaka,
     * Suzuki, Abe.
     */
    private static final String ALL = "Abe Kenji, Suzuki Hanako, Tanaka Ichiro";

    private StubServer server;
    private ActivityController<ListContactActivity> controller;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        // Skipped when the controller was never set or the test already destroyed the activity, as
        // lifecycleResetsTheSharedState does.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Signs in and opens the address book from the sign-in screen's service list. */
    private ListContactActivity openFromServiceList() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        ListView services = login.findViewById(R.id.Login_ServiceList);
        // Position 0 must be the address book, so the click below opens it.
        assertEquals("Address Book", services.getAdapter().getItem(0));
        shadowOf(services).performItemClick(0);
        // The intent the service list started is built into a controller by open(); Robolectric
        // does not launch it itself.
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Signs in and opens the screen for the address book service with these extras. */
    private ListContactActivity openWith(Intent extras) {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // PROVIDER_NO 3 is set first, then the test's extras are merged over it, so a test may
        // pass any of the activity's extra keys.
        return open(new Intent(app(), ListContactActivity.class).putExtra(ListContactActivity.PROVIDER_NO, 3).putExtras(extras));
    }

    private ListContactActivity open(Intent intent) {
        controller = Robolectric.buildActivity(ListContactActivity.class, intent).setup();
        waitLoaded(controller.get());
        return controller.get();
    }

    private static void waitLoaded(Activity activity) {
        // Loaded means GONE exactly; a spinner left INVISIBLE keeps the wait going.
        waitUntil(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    /** The names the list shows, in order. */
    private static String names(Activity activity) {
        ListView list = activity.findViewById(R.id.list_contact);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to ContactListItem; any other item type throws
            // ClassCastException.
            names.add(((ContactListItem) list.getAdapter().getItem(i)).getName());
        }
        return String.join(", ", names);
    }

    private static BaseListContactFragment listFragment(ListContactActivity activity) {
        // Looked up by TAG, so the test sees whichever list fragment subclass the activity chose.
        return (BaseListContactFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseListContactFragment.TAG);
    }

    private static void search(Activity activity, String keyword) {
        EditText search = activity.findViewById(R.id.edt_search);
        search.setText(keyword);
        // IME_ACTION_DONE submits the keyword as the keyboard's done key does.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitLoaded(activity);
    }

    /**
     * Depth-first, exact text match; returns the first hit, or null when there is none, which the
     * filter test uses to show that a box is absent.
     */
    private static CheckBox checkBox(View view, String text) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The service list opens the address book for the service; it lists the stand-in's default folder
    @Test
    public void serviceListOpensTheAddressFolder() {
        ListContactActivity activity = openFromServiceList();

        assertTrue(listFragment(activity) instanceof ListAddressFragment);
        assertTrue(AddressSettings.getInstance().isAddressType());
        assertEquals(ALL, names(activity));
        assertFalse(activity.isSelectedMode());
        // not a Galaho device: no D-pad focus links
        assertEquals(View.NO_ID, activity.findViewById(R.id.edt_search).getNextFocusRightId());
    }

    // View mode 1 searches one field with the key it was given
    @Test
    public void fieldSearchListsTheContactsWhoseFieldMatches() {
        // Mode 1 searches only the company field for "aoba"; Suzuki's company is the only match.
        ListContactActivity activity = openWith(new Intent().putExtra(ListContactActivity.VIEW_MODE_KEY, 1)
                .putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true)
                .putExtra(ListContactActivity.ADDRESS_SEARCH_FIELD, "company")
                .putExtra(ListContactActivity.ADDRESS_SEARCH_KEY, "aoba"));

        assertEquals("Suzuki Hanako", names(activity));
        // The key given in the intent also fills the search box.
        assertEquals("aoba", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());
        assertTrue(activity.isInSearchFieldMode());
    }

    // A "Select" picker of a card folder: the card list, the picker's toolbar, no drawer
    // (the group name's margin listener once set new layout params on every layout pass, so the screen never settled)
    @Test
    public void selectModeOpensThePickerWithoutTheDrawer() {
        // The "Select" mode makes the screen a picker, and the CompanyContacts folder lists cards,
        // hence ListCardFragment.
        ListContactActivity activity = openWith(new Intent().putExtra(ListContactActivity.FOLDER_ID, "CompanyContacts")
                .putExtra("folderName", "Company").putExtra("selectMode", "Select"));

        assertTrue(listFragment(activity) instanceof ListCardFragment);
        assertEquals("Ito Jiro, Kato Yumi, Mori Sachi", names(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toolbar_mail_group).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ok).getVisibility());
        assertEquals("Company", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
    }

    // A keyword search narrows the list; an empty keyword clears the search and lists all again
    @Test
    public void keywordSearchAndItsEmptyKeyword() {
        ListContactActivity activity = openFromServiceList();

        search(activity, "tana");
        assertEquals("Tanaka Ichiro", names(activity));
        // While a search is active, its keyword is kept in the shared settings and the drawer is
        // locked closed.
        assertEquals("tana", AddressSettings.getInstance().getKeyWordSearch());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));

        activity.findViewById(R.id.img_clear).performClick();
        // Clearing the box and then submitting empty sets the stored keyword to null, not to "".
        search(activity, "");
        assertEquals(ALL, names(activity));
        assertNull(AddressSettings.getInstance().getKeyWordSearch());
        assertFalse(activity.isSearching());
    }

    // A search cleared before its answer comes: the late answer is dropped (the cached whole list once let it in)
    @Test
    public void lateAnswerOfAClearedSearchIsDropped() {
        ListContactActivity activity = openFromServiceList();
        server.store.addressFolders.get(0).sortItems.add(new String[]{"name", "Name"}); // marks the answers from now on
        EditText search = activity.findViewById(R.id.edt_search);
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Back cancels the search before its answer can arrive.
        activity.onBackPressed();

        // A non-null sort holder shows that an answer sent after the sort item was added has
        // reached the presenter, so the names check that follows runs after the cancelled search's
        // answer could have arrived.
        waitUntil(() -> ((ListContactPresenter) activity.getPresenter()).getSortHolder() != null);
        assertEquals(ALL, names(activity));
    }

    // Without server sort choices the app's dialog sorts and filters
    @Test
    public void filterSortDialogSortsAndFilters() {
        ListContactActivity activity = openFromServiceList();

        ((Toolbar) activity.findViewById(R.id.toolbar_search)).getMenu().performIdentifierAction(R.id.menu_filter, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FilterSortDialog);
        View content = dialog.getWindow().getDecorView();
        assertNull("no presence filter outside the company folder", checkBox(content, "Online"));
        checkBox(content, "Company").performClick();
        checkBox(content, "Favorites").performClick();
        // Company and Favorites both ticked and confirmed; the result order, Tanaka before Abe,
        // follows their companies (Kita before Minami), not their names.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitLoaded(activity);

        // Tanaka works at Kita Trading, Abe at Minami Foods; Suzuki is not a favourite
        assertEquals("Tanaka Ichiro, Abe Kenji", names(activity));
    }

    // A folder with the server's own sort choices sorts with them
    @Test
    public void sortHolderDialogSortsWithTheServersChoices() {
        // The "shared" folder brings its own sort choices, so img_filter_2 opens SortHolderDialog
        // rather than FilterSortDialog.
        ListContactActivity activity = openWith(new Intent().putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true)
                .putExtra(ListContactActivity.FOLDER_ID, "shared"));
        assertEquals("Oda Mai, Ueda Ken", names(activity));

        activity.findViewById(R.id.img_filter_2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SortHolderDialog);
        ListView choices = findList(dialog.getWindow().getDecorView());
        assertEquals("Mail", choices.getAdapter().getItem(1));
        // Choosing "Mail" resorts the list, which swaps Oda and Ueda, and closes the dialog.
        shadowOf(choices).performItemClick(1);
        waitLoaded(activity);

        assertFalse(dialog.isShowing());
        assertEquals("Ueda Ken, Oda Mai", names(activity));
    }

    /**
     * Returns the first ListView in depth-first order, which here is the dialog's list of choices.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A failed load shows the reload button; reload lists once the server answers
    @Test
    public void reloadButtonAfterAFailedLoad() throws Exception {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // Stopped before the screen opens, so the first load fails, which shows the reload button
        // and an error dialog.
        server.stop();
        controller = Robolectric.buildActivity(ListContactActivity.class, new Intent(app(), ListContactActivity.class)
                .putExtra(ListContactActivity.PROVIDER_NO, 3).putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true)).setup();
        ListContactActivity activity = controller.get();
        View reload = activity.findViewById(R.id.fab_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the server is back (at another address), knowing the session
        StubServer again = new StubServer();
        // Copying the sessions keeps the signed-in session valid. The context URI preference then
        // points the app at the new address, so reload reaches it.
        again.store.sessions.putAll(server.store.sessions);
        server = again.start();
        app().getAppPreferences().edit().putString(app().getString(R.string.AppSharedPref_ContextUri), server.url()).commit();
        reload.performClick();
        waitLoaded(activity);

        assertEquals(ALL, names(activity));
        assertEquals(View.GONE, reload.getVisibility());
        // The filter menu item is visible again once a load succeeds.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar_search)).getMenu().findItem(R.id.menu_filter).isVisible());
    }

    // Back first clears an active search, then leaves the screen
    @Test
    public void backClearsTheSearchBeforeLeaving() {
        ListContactActivity activity = openFromServiceList();
        search(activity, "suzu");
        assertEquals("Suzuki Hanako", names(activity));

        // The first back only clears the search: the box empties, all three contacts return and
        // the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ALL, names(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // In field-search mode back leaves at once
    @Test
    public void backInFieldSearchModeLeaves() {
        ListContactActivity activity = openWith(new Intent().putExtra(ListContactActivity.VIEW_MODE_KEY, 1)
                .putExtra(ListContactActivity.IS_ADDRESS_SERVICE, true)
                .putExtra(ListContactActivity.ADDRESS_SEARCH_FIELD, "department")
                .putExtra(ListContactActivity.ADDRESS_SEARCH_KEY, "sales"));

        // No search to clear in field-search mode, so this single back finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // A contact changed elsewhere (result 99 or 111) reloads the list past the cache
    @Test
    public void changedContactResultReloadsPastTheCache() {
        ListContactActivity activity = openFromServiceList();
        // Added on the server after the first load, so it shows only when the list bypasses the
        // cache.
        server.store.addressFolders.get(0).contact("c4", false, false, "lastname", "Baba", "firstname", "Rie");

        // img_search repeats the unchanged request, so the cached answer without Baba is used.
        activity.findViewById(R.id.img_search).performClick();
        waitLoaded(activity);
        assertEquals("the same request is served from the cache", ALL, names(activity));

        // The update result forces a fresh load, and Baba Rie sorts second, between Abe and
        // Suzuki.
        activity.onActivityResult(ListContactActivity.CODE_RESULT_UPDATE_CONTACT, Activity.RESULT_OK, null);
        waitLoaded(activity);
        assertEquals("Abe Kenji, Baba Rie, Suzuki Hanako, Tanaka Ichiro", names(activity));
    }

    // Resume puts the screen's values back into the shared settings; destroy clears sort, filter and cache
    @Test
    public void lifecycleResetsTheSharedState() {
        ListContactActivity activity = openFromServiceList();
        // Kept to reopen the screen with the same extras after it is destroyed.
        Intent intent = activity.getIntent();

        // Changed behind the screen; pause then resume must restore the address type from the
        // screen's own values.
        AddressSettings.getInstance().setContactType(AddressSettings.ContactType.Card);
        controller.pause().resume();
        assertTrue(AddressSettings.getInstance().isAddressType());

        AddressSettings.getInstance().setTypeSort("company");
        AddressSettings.getInstance().setTypeFilter("favourite");
        // Added before destroy, so the reopened list shows Baba only if destroy cleared the cache.
        server.store.addressFolders.get(0).contact("c4", false, false, "lastname", "Baba", "firstname", "Rie");
        controller.pause().stop().destroy();
        assertNull(AddressSettings.getInstance().getTypeSort());
        assertNull(AddressSettings.getInstance().getTypeFilter());

        // open() replaces the controller with the new screen's, which stop() then tears down.
        ListContactActivity again = open(intent);
        assertEquals("Abe Kenji, Baba Rie, Suzuki Hanako, Tanaka Ichiro", names(again));
    }
}
