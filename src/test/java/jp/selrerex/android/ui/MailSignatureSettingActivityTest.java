/*
 * Tests the mail signature settings screen, opened from the service list after a real sign-in to a
 * per-test stub server. Its pick and text rows each start a modal for a result. answer() builds
 * that modal, lets the test act on it, and passes the modal's result back to the caller as Android
 * would. Done saves to the server store, where the test checks the stored values and that a
 * freshly built screen shows them. Back finishes at once when nothing has changed, and asks for
 * confirmation first when something has.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jp.selrerex.android.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MailSignatureSettingActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sign in, then open the signature screen from the service list. */
    private MailSignatureSettingActivity open() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        Intent intent = openService(login, login.getString(R.string.Login_MailSignatureSetting));
        return Robolectric.buildActivity(MailSignatureSettingActivity.class, intent).setup().get();
    }

    /** Runs the screen that was started for a result and hands its result back. */
    private static void answer(Activity caller, Class<? extends Activity> modal, java.util.function.Consumer<Activity> use) {
        // Reads the pending start-for-result request and checks that it targets the expected modal
        // before building that modal.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(modal.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(modal, request.intent).setup().get();
        use.accept(screen);
        // Feeds the modal's result code and data into the caller's onActivityResult with the
        // original request intent, so the caller updates its row.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void doneSavesOnTheServerAndTheNextOpenShowsIt() {
        MailSignatureSettingActivity screen = open();
        CheckBox enable = screen.findViewById(R.id.CBOnOff_cb);
        assertFalse(enable.isChecked());
        assertEquals("Top", text(screen, R.id.PickListView_Content));

        enable.performClick();
        screen.findViewById(R.id.PickListView_EditBtn).performClick();
        answer(screen, RadioModalActivity.class,
                radio -> shadowOf((ListView) ((ViewGroup) radio.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(1));
        assertEquals("Bottom", text(screen, R.id.PickListView_Content));
        screen.findViewById(R.id.InputTextView_EditBtn).performClick();
        answer(screen, TextBoxModalActivity.class, box -> {
            // The form's first child is the text field and its second child is the confirm button.
            // The spaces around the text check trimming.
            ViewGroup form = (ViewGroup) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText("  Taro Yamada\nSales  ");
            form.getChildAt(1).performClick();
        });
        // The screen shows the text exactly as typed, spaces included.
        assertEquals("  Taro Yamada\nSales  ", text(screen, R.id.InputTextView_Content));

        screen.findViewById(R.id.Navigation_DoneBtn).performClick();
        // Saving goes to the server asynchronously, so the test waits for the screen to finish
        // before checking the store.
        waitUntil(screen::isFinishing);
        assertTrue(server.store.users.get("demo").signatureEnable);
        assertEquals(1, server.store.users.get("demo").signatureInsertPosition);
        // The stored signature has its leading and trailing spaces trimmed, while the inner
        // newline is kept.
        assertEquals("Taro Yamada\nSales", server.store.users.get("demo").signature);

        // A second screen built with no intent shows the saved state: checked, "Bottom" and the
        // trimmed text.
        MailSignatureSettingActivity again = Robolectric.buildActivity(MailSignatureSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.CBOnOff_cb)).isChecked());
        assertEquals("Bottom", text(again, R.id.PickListView_Content));
        assertEquals("Taro Yamada\nSales", text(again, R.id.InputTextView_Content));
    }

    @Test
    public void backAsksOnlyWhenSomethingChanged() {
        MailSignatureSettingActivity screen = open();
        // Nothing was changed, so Back finishes the screen with no dialog.
        screen.findViewById(R.id.Navigation_BackBtn).performClick();
        assertTrue(screen.isFinishing());

        MailSignatureSettingActivity changed = Robolectric.buildActivity(MailSignatureSettingActivity.class).setup().get();
        // Toggling the checkbox marks the screen changed, so Back shows a confirm dialog and the
        // screen stays open.
        changed.findViewById(R.id.CBOnOff_cb).performClick();
        changed.findViewById(R.id.Navigation_BackBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(changed.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish is posted to the main looper, so the looper must idle before isFinishing
        // turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed.isFinishing());
        // The app's enable flag is still false after the confirmed exit.
        assertFalse(app().getEnableFlag());
    }
}
