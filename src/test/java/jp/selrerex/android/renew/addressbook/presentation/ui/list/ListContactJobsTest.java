/*
 * Robolectric tests that drive the address book list screen against a server started fresh for
 * each test, covering adding a contact by hand, scanning a card, group mail, the picker, the link
 * overlay and presence. Each test signs in, builds its activities through open so that stop can
 * tear down any still alive, then presses views and checks three things: the server's store, the
 * intents the screen started, and the results it set. Results from screens started for a result
 * are never routed automatically, so tests hand them back with receiveResult in the order the
 * screens would close.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.common.data.link.LinkData;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import stubserver.StubServer;

/** The list screen's contact jobs: add by hand, scan a card, group actions, picker, link overlay, presence. */
@RunWith(RobolectricTestRunner.class)
public class ListContactJobsTest {
    /**
     * Started in start and stopped in stop, so no test sees another's writes; tests read its store
     * to confirm what the screens sent.
     */
    private StubServer server;
    /**
     * Holds every activity built through open, whatever its class, so list, edit and scan screens
     * are all torn down after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : controllers) {
            // A test may already have finished and destroyed its screen, so the lifecycle is only
            // walked for activities still alive, in Android's pause, stop, destroy order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Stopped last, after every activity's teardown has run.
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already showing its views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Signs in and opens the address book's folder with these extras (as a folder pick or a caller gives them). */
    private ListContactActivity openFolder(String folderId, Intent extras) {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // The caller's extras are copied onto an intent that already names provider 3 and the
        // folder, so a test can add flags without repeating those two.
        return loaded(open(ListContactActivity.class, new Intent(app(), ListContactActivity.class)
                .putExtra(ListContactActivity.PROVIDER_NO, 3).putExtra(ListContactActivity.FOLDER_ID, folderId).putExtras(extras)));
    }

    /**
     * Each name becomes a boolean extra set to true; for example, extras(IS_ADDRESS_SERVICE,
     * CAN_NEW) yields both flags, and no names yields an intent with no extras.
     */
    private static Intent extras(String... names) {
        Intent extras = new Intent();
        for (String name : names) {
            extras.putExtra(name, true);
        }
        return extras;
    }

    /**
     * Shared by the picker tests; putExtras copies its selectMode into each new intent rather than
     * reusing this one.
     */
    private static final Intent PICKER = new Intent().putExtra("selectMode", "Select");

    private static ListContactActivity loaded(ListContactActivity activity) {
        // Waits for an adapter with at least one row and a hidden loading indicator, so a folder
        // with no contacts never passes this wait.
        waitUntil(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() > 0
                && activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_contact);
    }

    /** The row's text (name, then the second line) as it shows. */
    private static String row(Activity activity, int position) {
        ListView list = list(activity);
        // A null convertView makes the adapter build a fresh row, so this reads what the list
        // would show now, such as after a presence update.
        View row = list.getAdapter().getView(position, null, list);
        // Joins the two lines with " / "; a contact with an empty second line reads "Ono Ren / ".
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " / " + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    private static TextView text(View view, String text) {
        // Depth-first search for the first TextView whose whole text matches exactly; it returns
        // null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view that does not match ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen started for a result of that class (waiting for it; screens started before are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            found[0] = next;
            // Each poll takes an entry off the queue, so earlier screens and intents without a
            // component are dropped for good, and a later call cannot find them.
            while (next != null && (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(screen.getName()))) {
                next = found[0] = shadowOf(activity).getNextStartedActivityForResult();
            }
            // While nothing matches, the queue is left empty and waitUntil polls again for screens
            // started later.
            return next != null;
        });
        return found[0];
    }

    /** Fills the add screen's fields (label, value pairs) and saves; returns the screen once it closed. */
    private EditContactActivity save(Intent intent, String... fields) {
        EditContactActivity edit = open(EditContactActivity.class, intent);
        // Fields come in label, value pairs; for example, "lastname", "Ono" finds the TextView
        // reading "lastname" and fills the EditText right after it in the same parent.
        for (int i = 0; i < fields.length; i += 2) {
            View label = text(edit.getWindow().getDecorView(), fields[i]);
            ViewGroup form = (ViewGroup) label.getParent();
            ((EditText) form.getChildAt(form.indexOfChild(label) + 1)).setText(fields[i + 1]);
        }
        edit.findViewById(R.id.edit_contact_save).performClick();
        // The add screen finishes only after its save completes, so its result code can be read
        // once this wait returns.
        waitUntil(edit::isFinishing);
        return edit;
    }

    // Add contact opens the form with the folder's items; Save stores it on the server and the list shows it
    @Test
    public void addContactByHand() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        ListContactActivity activity = loaded(open(ListContactActivity.class, openService(login, "Address Book")));

        ((Toolbar) activity.findViewById(R.id.toolbar_search)).getMenu().performIdentifierAction(R.id.menu_add_contact, 0);
        ShadowActivity.IntentForResult add = startedForResult(activity, EditContactActivity.class);
        assertEquals(EditContactActivity.REQUEST_CODE, add.requestCode);
        EditContactActivity edit = save(add.intent, "lastname", "Ono", "firstname", "Ren", "mail1", "r.ono@example.com");

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The folder held three contacts before, so the new one is at index 3.
        assertEquals("{lastname=Ono, firstname=Ren, mail1=r.ono@example.com}", server.store.addressFolders.get(0).contacts.get(3).items.toString());
        // Hands the add screen's OK back to the list, which then reloads from the server and grows
        // to four rows.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitUntil(() -> list(activity).getAdapter().getCount() == 4);
        assertEquals("Ono Ren / ", row(activity, 1));
    }

    // A read-only folder's Add contact is off; a refused add (the caller said the folder takes new ones) shows the error
    @Test
    public void readOnlyFolderRefusesNewContacts() {
        // CAN_NEW is set even though the folder refuses new contacts, so the hand entry path
        // reaches the server and shows its refusal.
        ListContactActivity activity = openFolder("shared", extras(ListContactActivity.IS_ADDRESS_SERVICE, ListContactActivity.CAN_NEW));
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar_search)).getMenu().findItem(R.id.menu_add_contact).isEnabled());

        click(activity.findViewById(R.id.fab_scan_card));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enter by hand"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("New contacts can't be added to this folder.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // The scan button offers the card scan; with the camera allowed the scan screen takes both sides,
    // the add screen saves the contact with the card images, and the list reloads on the scan screen's result
    @Test
    public void scanABusinessCard() {
        ListContactActivity activity = openFolder("personal", extras(ListContactActivity.IS_ADDRESS_SERVICE, ListContactActivity.CAN_NEW));

        click(activity.findViewById(R.id.fab_scan_card));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Scan a business card"));
        // The test checks that the camera permission was asked for, grants it in the shadow
        // application, then calls the permission callback itself with request code 1, because no
        // system dialog answers it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The list starts the scan screen for a result, so that an OK from it reloads the
        // contacts.
        ShadowActivity.IntentForResult scanning = startedForResult(activity, ScanBusinessCardActivity.class);
        assertEquals(ListContactActivity.CODE_RESULT_UPDATE_CONTACT, scanning.requestCode);
        ScanBusinessCardActivity scan = open(ScanBusinessCardActivity.class, scanning.intent);
        // Next stays off until a photo has been taken.
        assertFalse(scan.findViewById(R.id.iv_next_screen).isEnabled());
        // The label switch is set before the first shot; after it, the screen asks for the back
        // side, and the second shot brings the count to 2/2 and writes card2.png.
        click(scan.findViewById(R.id.switch_label));
        click(scan.findViewById(R.id.iv_take_photo));
        assertEquals("Back side", ((TextView) scan.findViewById(R.id.tvCardSide)).getText().toString());
        click(scan.findViewById(R.id.iv_take_photo));
        assertEquals("2/2", ((TextView) scan.findViewById(R.id.tvCountImage)).getText().toString());
        assertTrue(new File(scan.getFilesDir(), "Scan_Card/card2.png").exists());
        click(scan.findViewById(R.id.iv_next_screen));
        ShadowActivity.IntentForResult add = startedForResult(scan, EditContactActivity.class);
        save(add.intent, "lastname", "Kudo", "company", "Nishi Works");
        // c101 is the contact the save created; both card sides and a contact image are stored
        // under it.
        assertEquals(2, server.store.cardImages.get("c101").size());
        assertNotNull(server.store.contactImages.get("c101"));
        // The add screen's OK makes the scan screen finish with OK, which is then passed back to
        // the list.
        shadowOf(scan).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        shadowOf(activity).receiveResult(scanning.intent, Activity.RESULT_OK, null);
        waitUntil(() -> list(activity).getAdapter().getCount() == 4);
        assertEquals("Kudo / Nishi Works", row(activity, 1));
    }

    // A long press starts group mode; the chosen contacts' addresses go to the mail form, and group mode ends
    @Test
    public void groupMailToTheChosenContacts() {
        ListContactActivity activity = openFolder("shared", extras(ListContactActivity.IS_ADDRESS_SERVICE));
        ListView list = list(activity);

        // The listener is called directly with a null view to long-press row 0, which enters group
        // mode with that contact chosen.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toolbar_mail_group).getVisibility());
        assertFalse("Oda has no number to call", activity.findViewById(R.id.img_phone_service).isEnabled());
        // Adds row 1 to the group; the mail form then receives both chosen contacts' addresses.
        shadowOf(list).performItemClick(1);
        click(activity.findViewById(R.id.img_mail_service));

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MailEditActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("[y.oda@example.com, b.ueda@example.com]", mail.getStringArrayListExtra("ToAddrArrayList").toString());
        assertFalse(((BaseListContactFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseListContactFragment.TAG)).isGrouping());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_toolbar_mail_group).getVisibility());
    }

    // In the picker Ok is off until a contact is chosen, then returns the chosen contacts
    @Test
    public void pickerOkReturnsTheChosenContacts() {
        ListContactActivity activity = openFolder("shared", PICKER);
        View ok = activity.findViewById(R.id.tv_ok);
        assertFalse(ok.isEnabled());

        // Choosing row 1 enables Ok; the result carries only that contact as LinkData.
        shadowOf(list(activity)).performItemClick(1);
        click(ok);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<LinkData> chosen = (List<LinkData>) shadowOf(activity).getResultIntent().getSerializableExtra("Result-List");
        assertEquals(1, chosen.size());
        assertEquals("Ueda Ken", chosen.get(0).getName());
        assertEquals("b.ueda@example.com", chosen.get(0).getMail());
    }

    // The back key closes the picker with nothing chosen (its close icon is hidden)
    @Test
    public void backClosesThePickerWithNothingChosen() {
        ListContactActivity activity = openFolder("shared", PICKER);
        // A contact is chosen first, so the cancelled result shows that back drops the choice.
        shadowOf(list(activity)).performItemClick(0);

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    // A tap opens the contact's link overlay; its business chat asks the server for the chat user and opens the
    // private chat with them, made once (the group chat action opens the same one); it once opened the chat main screen
    @Test
    public void linkOverlayOpensTheBusinessChat() {
        // With this chat gone, the business chat has to create the private chat rather than reuse
        // it.
        server.store.chats.remove(0); // demo's private chat with Aiko Sato, Ito Jiro's chat user
        ListContactActivity activity = openFolder("CompanyContacts", extras(ListContactActivity.IS_ADDRESS_SERVICE));

        shadowOf(list(activity)).performItemClick(0);
        // Idling the main looper commits the overlay's fragment transaction before requireView
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = activity.getSupportFragmentManager().findFragmentByTag(LinkServiceFragment.TAG).requireView();
        assertNotNull(text(overlay, "Ito Jiro"));
        click(text(overlay, "Business chat"));
        // peek leaves the intent queued, so the next line can still take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MSTDetailChatModeActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Aiko Sato", chat.getStringExtra("name_chat_group"));
        // Cancel removes the overlay fragment from the manager.
        click(text(overlay, "Cancel"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(LinkServiceFragment.TAG) == null);

        list(activity).getOnItemLongClickListener().onItemLongClick(list(activity), null, 0, 0);
        click(activity.findViewById(R.id.img_chat_service));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The group chat action opens the same chat_id, and the store's count of type 5 chats
        // holding member 2 stays one, so the chat was not made twice.
        assertEquals(chat.getIntExtra("chat_id", 0), shadowOf(activity).getNextStartedActivity().getIntExtra("chat_id", 0));
        assertEquals(1, server.store.chats.stream().filter(held -> held.type == 5 && held.members.contains(2)).count());
    }

    // A company folder starts the presence service; the stand-in's answer shows who is online
    @Test
    public void presenceShowsWhoIsOnline() {
        ListContactActivity activity = openFolder("CompanyContacts", extras(ListContactActivity.IS_ADDRESS_SERVICE));

        Intent started;
        // Started services are polled in order, skipping others, until the presence service's
        // intent turns up.
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!CheckPresenceService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run a started service, so the test builds it from the captured
        // intent and runs create and onStartCommand with flags 0 and start id 1.
        ServiceController<CheckPresenceService> presence = Robolectric.buildService(CheckPresenceService.class, started).create().startCommand(0, 1);
        try {
            // Row 1 turning Offline shows the server's answer has reached the list, so the other
            // rows can then be checked.
            waitUntil(() -> row(activity, 1).endsWith("Offline"));
            assertEquals("Ito Jiro / Online", row(activity, 0));
            assertEquals("Mori Sachi / Online", row(activity, 2));
        } finally {
            // The service is destroyed even when an assertion fails, so it does not outlive the
            // test.
            presence.destroy();
        }
    }
}
