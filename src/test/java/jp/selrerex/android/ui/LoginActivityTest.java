package jp.selrerex.android.ui;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.selrerex.android.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signsInAndListsTheServices() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        assertEquals("5.0", app().getServerVersion());

        ListView services = login.findViewById(R.id.Login_ServiceList);
        assertEquals(2, services.getAdapter().getCount());
        assertEquals("Address Book", services.getAdapter().getItem(0));
        assertEquals(login.getString(R.string.Login_MailSignatureSetting), services.getAdapter().getItem(1));
        shadowOf(services).performItemClick(1);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MailSignatureSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        signIn("demo", "wrong");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("The user ID or password is wrong.", alertMessage());
        assertFalse(app().isLogin());
    }

    @Test
    public void usbDebuggingBlocksSignIn() {
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.Login_AlertUsbDebug), alertMessage());
        assertFalse(login.findViewById(R.id.Login_LoginBtn).isEnabled());
        assertNull(app().getSessionId());
    }
}
