package jp.selrerex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import stubserver.StubServer;

/** Test support: the server stand-in behind the app, waiting for the app's background work, sign-in. */
public final class AppTest {

    public static SelrerexApplication app() {
        return (SelrerexApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in and points the app's settings at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        app().getAppPreferences().edit().putString(app().getString(R.string.AppSharedPref_ContextUri), server.url()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Signs in through the launcher screen as a user does. */
    public static LoginActivity signIn(String userId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Login_UserId)).setText(userId);
        ((EditText) login.findViewById(R.id.Login_Password)).setText(password);
        login.findViewById(R.id.Login_LoginBtn).performClick();
        return login;
    }
}
