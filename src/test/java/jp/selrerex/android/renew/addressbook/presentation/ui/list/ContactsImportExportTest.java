/*
 * Tests the address book list's drawer-footer import and export. Each test signs in as demo
 * against a StubServer started in start(), opens ListContactActivity through the service list, and
 * acts on the footer. An import is checked in the server's store and an export in the
 * DeviceContactsProvider's tables. The provider is registered under the contacts authority before
 * the screen opens, so the app's contact reads and writes land in it. Permissions are granted on
 * the application shadow or refused by calling onRequestPermissionsResult directly.
 * openFromServiceList sets the controller that stop() tears down, and all four tests call it.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openDrawer;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.MCNContactConfirmActivity;
import stubdevices.DeviceContactsProvider;
import stubserver.AddressActions;
import stubserver.StubServer;

/** The drawer footer's import from and export to the device's contacts, with their permissions. */
@RunWith(RobolectricTestRunner.class)
public class ContactsImportExportTest {
    private StubServer server;
    /**
     * Kept so a test can seed device rows before opening the screen and read the tables an export
     * wrote.
     */
    private DeviceContactsProvider device;
    private ActivityController<ListContactActivity> controller;

    @Before
    public void start() throws Exception {
        server = startServer();
        device = Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stop() {
        // Runs the lifecycle down in reverse of setup's create, start and resume before the server
        // goes away.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Signs in and opens the address book from the service list; waits for the list and the drawer. */
    private ListContactActivity openFromServiceList() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // openService returns the intent the service list started; building it here is what opens
        // the screen.
        controller = Robolectric.buildActivity(ListContactActivity.class, openService(login, "Address Book")).setup();
        ListContactActivity activity = controller.get();
        // Three rows are the default folder's contacts. Waiting for those and the spinner gone
        // puts the drawer and footer in their loaded state before a test clicks.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.list_contact)).getAdapter().getCount() == 3
                && activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * values holds column/value pairs: even indexes are column names and odd ones their values, so
     * an odd count throws. Rows sharing an id form one device contact; id 7 below gets a name and
     * two phone rows.
     */
    private void deviceContact(long id, String mimeType, String... values) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.CONTACT_ID, id);
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        device.insert(ContactsContract.Data.CONTENT_URI, row);
    }

    private static String message() {
        // Reads the latest dialog's message view; it throws if no dialog with that view has been
        // shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Joins "lastname firstname" in folder order, e.g. "Endo Aya"; a missing item prints as null.
     */
    private static String names(AddressActions.Folder folder) {
        List<String> names = new ArrayList<>();
        folder.contacts.forEach(contact -> names.add(contact.items.get("lastname") + " " + contact.items.get("firstname")));
        return String.join(", ", names);
    }

    /** Import, confirmed: the device's contacts go to the service's folder, and the list shows them after the done message. */
    @Test
    public void importAddsTheDevicesContacts() {
        deviceContact(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "Endo", StructuredName.GIVEN_NAME, "Aya");
        // Contact 7 has two phones, and the check below expects only the first as phone1.
        deviceContact(7, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "09011112222");
        deviceContact(7, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "0333334444");
        deviceContact(8, StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "Fujii", StructuredName.GIVEN_NAME, "Sho");
        deviceContact(8, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, "sho@example.com");
        // Granted before the screen opens, so the import reads the device without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ListContactActivity activity = openFromServiceList();

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(activity.findViewById(R.id.node_footer_import));
        // This positive button confirms the import; the next one dismisses the done message, after
        // which the list reloads.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "The contacts were imported.".equals(message()));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // 5 = the three stored contacts + the two device contacts.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.list_contact)).getAdapter().getCount() == 5);

        AddressActions.Folder personal = server.store.addressFolders.get(0);
        // The imported contacts follow the existing three in device id order, 7 before 8.
        assertEquals("Tanaka Ichiro, Suzuki Hanako, Abe Kenji, Endo Aya, Fujii Sho", names(personal));
        assertEquals("09011112222", personal.contacts.get(3).items.get("phone1"));
        assertEquals("sho@example.com", personal.contacts.get(4).items.get("mail1"));
    }

    /** Import with reading the contacts refused (never to be asked again): the settings hint, nothing imported, the screen stays. */
    @Test
    public void deniedImportPermissionPointsToTheSettings() {
        // A family name alone is enough to show that nothing reached the server.
        deviceContact(7, StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME, "Endo");
        ListContactActivity activity = openFromServiceList();

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(activity.findViewById(R.id.node_footer_import));
        // READ_CONTACTS is not granted in this test, so confirming the import requests it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The refusal is delivered straight to the activity with the request's own code; one
        // result for the one requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work queued by the result handler before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(message().startsWith("This needs a permission the app was refused."));
        assertFalse(activity.isFinishing());
        // Still only the three default contacts.
        assertEquals(3, server.store.addressFolders.get(0).contacts.size());
    }

    /**
     * Export, the permission given when asked: the account and group are chosen, and the listed contacts are
     * written as that account's, in the new group (a granted export permission once opened the scan screen).
     */
    @Test
    public void exportWritesTheListedContactsToTheDevice() {
        Account account = new Account("demo@example.com", "com.example.sync");
        // The confirm screen offers the device's accounts, and the raw contacts are expected to
        // carry this account's name.
        shadowOf(AccountManager.get(app())).addAccount(account);
        ListContactActivity activity = openFromServiceList();

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(activity.findViewById(R.id.node_footer_export));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application shadow before the result is delivered, so any
        // later permission check in the app also passes.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult choose = null;
        List<String> started = new ArrayList<>();
        // Drains every activity started for a result. Request code 10 is the account and group
        // chooser; the others are collected by short class name for the failure message.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode == 10) {
                choose = next;
            }
            // An implicit intent has no component and is recorded as null.
            started.add(next.intent.getComponent() == null ? null : next.intent.getComponent().getShortClassName());
        }
        assertEquals(MCNContactConfirmActivity.class.getName(), choose.intent.getComponent().getClassName());
        // A short class name is relative to the package, hence the leading dot.
        assertFalse("the scan screen is not opened: " + started, started.contains(".renew.addressbook.presentation.detectcard.ScanBusinessCardActivity"));

        MCNContactConfirmActivity confirm = Robolectric.buildActivity(MCNContactConfirmActivity.class, choose.intent).setup().get();
        // Position 1 of the account list is clicked, and the check below expects it to be the
        // added account.
        shadowOf((ListView) confirm.findViewById(R.id.contact_export_account)).performItemClick(1);
        ((EditText) confirm.findViewById(R.id.contact_export_group)).setText("Clients");
        confirm.findViewById(R.id.contact_export_ok).performClick();
        // The chooser was built as a separate activity, so its result code and intent are handed
        // back to the list screen by hand.
        shadowOf(activity).receiveResult(choose.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        // One raw contact per listed contact.
        waitUntil(() -> device.table(ContactsContract.RawContacts.CONTENT_URI).size() == 3);

        // The group created for "Clients" is the first Groups row; each membership row below must
        // point at its _id.
        ContentValues group = device.table(ContactsContract.Groups.CONTENT_URI).get(0);
        assertEquals("Clients", group.getAsString(ContactsContract.Groups.TITLE));
        assertEquals("demo@example.com", device.table(ContactsContract.RawContacts.CONTENT_URI).get(0).getAsString(ContactsContract.RawContacts.ACCOUNT_NAME));
        List<String> written = new ArrayList<>();
        int members = 0;
        for (ContentValues row : device.table(ContactsContract.Data.CONTENT_URI)) {
            if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                written.add(row.getAsString(StructuredName.FAMILY_NAME) + " " + row.getAsString(StructuredName.GIVEN_NAME));
            } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                assertEquals(group.getAsLong("_id"), row.getAsLong(GroupMembership.GROUP_ROW_ID));
                members++;
            }
        }
        // Written in the list's order, sorted by last name (Abe, Suzuki, Tanaka), not the server
        // folder's order (Tanaka, Suzuki, Abe).
        assertEquals("[Abe Kenji, Suzuki Hanako, Tanaka Ichiro]", written.toString());
        // Every exported contact joins the group: three contacts, three memberships.
        assertEquals(3, members);
    }

    /** Export with no contacts in the list: the no-data alert, and nothing is asked or opened. */
    @Test
    public void exportWithNoContactsListedAlerts() {
        ListContactActivity activity = openFromServiceList();
        EditText search = activity.findViewById(R.id.edt_search);
        // "nobody" matches none of the three contacts, so the list empties.
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> ((ListView) activity.findViewById(R.id.list_contact)).getAdapter().getCount() == 0
                && activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);

        openDrawer(activity.findViewById(R.id.drawer_layout));
        click(activity.findViewById(R.id.node_footer_export));

        assertEquals("There are no contacts in the list.", message());
        // No permission was requested, so the empty-list check runs before WRITE_CONTACTS is asked
        // for.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
