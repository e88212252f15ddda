/*
 * Runs the app inside Robolectric as a launcher that makes no assertions. start() may seed the
 * phone-entry preference, then starts the StubServer through AppTest and registers the two content
 * providers before it picks one screen to build. A service name takes precedence, then the widget,
 * then a named activity; the sign-in screen is built only when no earlier sign-in left a view.
 * Each path returns a root View, which save renders to a PNG and printTexts walks. The login field
 * carries the signed-in LoginActivity from start() into startService, which needs it set.
 */
package jp.selrerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.widget.ListViewWidgetService;
import jp.selrerex.common.data.ad.WidgetDataProvider;
import stubdevices.DeviceContactsProvider;
import stubdevices.StubMediaStore;
import stubserver.StubServer;

/**
 * Starts the app in Robolectric (README: "Start the app"). Not a test: surefire runs it only when
 * named with -Dtest=StartApp.
 * The server stand-in (stubs/) starts first and the app's settings point at it; the device's
 * contacts and media store stand-ins (stubs/src/stubdevices) are registered.
 * -Dscreen=launcher (default) launches the manifest's launcher activity (sign-in);
 * -Dscreen=widget places the call widget as a home screen does and updates it;
 * -Dscreen=<activity class> launches that activity by its intent.
 * -Dservice=<name> (after signing in) opens that service from the sign-in screen's service list.
 * -Duser=.. -Dpassword=.. signs in through the sign-in screen first (the stand-in knows demo/demo).
 * -Dentries='[{"label":..,"number":..,"url":..}]' stores the phone entries the app keeps.
 * Saves a PNG of the screen (-Dpng, default target/screen.png) and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Set only when -Duser is given; startService opens the service from this screen's list.
     */
    private LoginActivity login;

    @Test
    public void start() throws Exception {
        // The casts to SelrerexApplication below rely on the manifest's application class being
        // that type; the printed name shows which class was built.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String entries = System.getProperty("entries");
        // Written with commit before any screen exists, so a widget or activity finds the entries
        // on its first load; the JSON text is stored exactly as passed.
        if (entries != null) {
            ((SelrerexApplication) app).getAppPreferences().edit()
                    .putString(WidgetDataProvider.WIDGET_PHONE_LIST_KEY, entries).commit();
        }
        // Started before the providers and any screen, so a screen's first request already has a
        // server to reach.
        StubServer server = AppTest.startServer();
        // Registering under the platform authorities routes ContentResolver calls for contacts and
        // media to these provider classes.
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(StubMediaStore.class, MediaStore.AUTHORITY);
        System.out.println("Server stand-in: " + server.url());
        View view = null;
        if (System.getProperty("user") != null) {
            login = AppTest.signIn(System.getProperty("user"), System.getProperty("password", ""));
            // The wait ends on a successful sign-in or on an AlertDialog, so a wrong password also
            // ends it and leaves the error dialog to capture.
            AppTest.waitUntil(() -> ((SelrerexApplication) app).isLogin() || ShadowDialog.getLatestDialog() instanceof AlertDialog);
            view = login.getWindow().getDecorView();
        }
        // Precedence: -Dservice over -Dscreen. With the default launcher value, a new
        // LoginActivity is built only if no sign-in screen exists. For example, -Duser=demo alone
        // keeps the signed-in screen, while no -Duser builds a fresh one.
        String screen = System.getProperty("screen", "launcher");
        if (System.getProperty("service") != null) {
            view = startService(System.getProperty("service"));
        } else if ("widget".equals(screen)) {
            view = startWidget((SelrerexApplication) app);
        } else if (!"launcher".equals(screen)) {
            view = startActivity(screen);
        } else if (view == null) {
            view = startActivity(LoginActivity.class.getName());
        }
        // Runs pending main-looper work so posted callbacks and late layout show in the capture.
        shadowOf(Looper.getMainLooper()).idle();
        save(view, System.getProperty("png", "target/screen.png"));
        printTexts(view);
        // A dialog has its own window outside the screen's decor view, so its texts are printed
        // separately and it is not in the PNG.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog:");
            printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * Does a home screen's part: creates the widget with the new_app_widget layout, sends its
     * provider an APPWIDGET_UPDATE for that one id, then idles so the provider's RemoteViews are
     * applied before getViewFor inflates them.
     */
    private View startWidget(SelrerexApplication app) {
        Class<?> provider = app.dispatchWidgetProvider(SelrerexApplication.WidgetType.call);
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                app.dispatchWidgetProvider(SelrerexApplication.WidgetType.call), R.layout.new_app_widget);
        // The explicit component delivers the broadcast to this provider only; EXTRA_APPWIDGET_IDS
        // carries the ids its update handler receives.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // the home screen's part: fill the list from the app's RemoteViewsService
        final RemoteViewsService.RemoteViewsFactory factory = Robolectric
                .setupService(ListViewWidgetService.class).onGetViewFactory(new Intent());
        // A RemoteViewsFactory is asked to load through onDataSetChanged before getCount and
        // getViewAt, so it is called here before the adapter is set.
        factory.onDataSetChanged();
        ((ListView) widget.findViewById(R.id.listview)).setAdapter(new BaseAdapter() {
            public int getCount() { return factory.getCount(); }
            // ListView draws from getCount and getView alone, so no item object is needed.
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return factory.getItemId(position); }
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row's RemoteViews is inflated in the app context with the list as parent.
                return factory.getViewAt(position).apply(app, parent);
            }
        });
        FrameLayout host = new FrameLayout(app);
        // Fixed at 600 px high inside a host that save measures to 1080x1920, so the widget sits
        // at the top and the rest of the capture stays grey.
        host.addView(widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        return host;
    }

    /** Opens the service of this name from the sign-in screen's service list, as a user does, and lets it load. */
    private View startService(String name) throws Exception {
        // The returned intent's component names the chosen service's activity, so it is loaded by
        // class name; asSubclass throws if that class is not an Activity.
        Intent intent = AppTest.openService(login, name);
        View view = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get().getWindow().getDecorView();
        // About 2 seconds in all (200 × 10 ms). Each pass idles the main looper so callbacks
        // queued by background answers run; a service slower than that is captured before it
        // finishes loading.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    private View startActivity(String className) throws Exception {
        // The cast is unchecked, so a class that is not an Activity passes here and fails only
        // when Robolectric builds it; the name must be fully qualified.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    private static void save(View view, String path) throws Exception {
        // A fixed capture size, separate from the 360x640 dp qualifiers. EXACTLY specs make the
        // view fill it, and layout at the origin is redone so the capture does not depend on the
        // window size the view had.
        int width = 1080, height = 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Light grey shows wherever the view is transparent, such as below the 600 px widget.
        canvas.drawColor(Color.LTGRAY);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + path);
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE, INVISIBLE included, hides its whole
     * subtree from the output.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts and password-transformed fields are skipped, so a typed password is never
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
