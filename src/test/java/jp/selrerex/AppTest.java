package jp.selrerex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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

    /** Taps the named entry of the sign-in screen's service list; returns the intent it starts. */
    public static Intent openService(LoginActivity login, String name) {
        ListView services = login.findViewById(R.id.Login_ServiceList);
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if (name.equals(services.getAdapter().getItem(i))) {
                shadowOf(services).performItemClick(i);
                return shadowOf(login).getNextStartedActivity();
            }
        }
        throw new AssertionError("no service " + name);
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames, which would step it). */
    public static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Opens the drawer as a swipe from its edge does. */
    public static void openDrawer(DrawerLayout drawer) {
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    public static void click(View view) {
        if (!view.isShown()) {
            fail("a user can't tap a view that doesn't show: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open date picker and presses OK. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Sets the open time picker and presses OK. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
