/*
 * Delivers links, mailto intents and shared text through the manifest to SchemeLaunchActivity, and
 * checks the screen or outside app each one starts. deliver() resolves the intent through the
 * package manager before building the activity. installApp() registers fake outside handlers, so
 * the dialer, browser, mailer and file-picker intents resolve. Several static helpers (signedIn,
 * view, deliver, installApp, pick, text) are also used by the other UI tests. Started intents are
 * read from Robolectric's queue and used to build the next activity by hand.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.data.settings.CallOriginationHistory;
import jp.selrerex.android.data.settings.PreferenceKeys;
import jp.selrerex.common.data.history.CallHistoryStore;
import jp.selrerex.common.store.SchemeStore;
import stubserver.Store;
import stubserver.StubServer;

/** Links and shared text, delivered to the activity the manifest routes them to. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLaunchActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Signs in as the demo user and blocks until the app reports a login, since many link handlers
     * need a session.
     */
    static void signedIn() {
        signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
    }

    static Intent view(String uri) {
        // The BROWSABLE category makes the intent match the link filters declared in the manifest.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Resolves the intent as Android does (through the manifest) and starts the activity it names. */
    static SchemeLaunchActivity deliver(Intent intent) {
        // Resolution uses the manifest's intent filters, so the test fails if the intent would
        // reach another activity. setClassName then makes the intent explicit for building.
        ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeLaunchActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(SchemeLaunchActivity.class, intent.setClassName(app(), target.activityInfo.name))
                .setup().get();
    }

    /** Lets an outside app (browser, dialer, mailer, file picker) receive the action on the scheme. */
    public static void installApp(String action, String scheme) {
        // The component name is made from the action, so each action gets one fake activity. A
        // second call with the same action adds another filter to that activity.
        ComponentName component = new ComponentName("org.example.outside", "org.example.outside." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With a scheme, the filter matches data URIs of that scheme. Without one, it matches
        // OPENABLE content of any MIME type, as a file picker does.
        if (scheme != null) {
            filter.addDataScheme(scheme);
        } else {
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                filter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                // Turns the checked exception into a test failure.
                throw new AssertionError(e);
            }
        }
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The labels of the open action sheet; picks the one given. */
    static List<String> pick(String label) {
        // Labels are read before the click, because picking an item may dismiss the sheet.
        ListView list = dialog().getListView();
        String[] labels = new String[list.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.getAdapter().getItem(i).toString();
        }
        int index = Arrays.asList(labels).indexOf(label);
        if (index < 0) {
            // The failure message lists every label that was on offer.
            fail(label + " not in " + Arrays.toString(labels));
        }
        // Clicks by position with a null view, then idles the main looper so work posted by the
        // handler runs before the caller checks started intents.
        list.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(labels);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newMailLinkOpensComposeWithItsParts() {
        signedIn();
        // Two comma-separated To addresses are shown as "a, b" with a space. %20 and + both decode
        // to spaces and %0A to a newline. Bcc was not given, so it stays empty.
        SchemeLaunchActivity link = deliver(view("selrerex://Newmail/?to=a@example.com,b@example.com"
                + "&cc=c@example.com&subject=Hello%20there&body=Line+1%0ALine+2"));
        Intent compose = shadowOf(link).getNextStartedActivity();
        assertEquals(MailEditActivity.class.getName(), compose.getComponent().getClassName());

        MailEditActivity screen = Robolectric.buildActivity(MailEditActivity.class, compose).setup().get();
        assertEquals("a@example.com, b@example.com", text(screen, R.id.MailEdit_To));
        assertEquals("c@example.com", text(screen, R.id.MailEdit_Cc));
        assertEquals("", text(screen, R.id.MailEdit_Bcc));
        assertEquals("Hello there", text(screen, R.id.MailEdit_Subject));
        assertEquals("Line 1\nLine 2", text(screen, R.id.MailEdit_Body));
    }

    @Test
    public void newMailLinkTakesTheServersMailUi() {
        // A server-side mail UI default of 1, set before sign-in, makes the compose intent carry
        // the params extra.
        server.store.settings.put("mailUIDefault", 1);
        signedIn();
        Intent compose = shadowOf(deliver(view("selrerex://Newmail/?to=a@example.com&subject=Hi"))).getNextStartedActivity();
        assertTrue(compose.hasExtra("params"));
        MailEditActivity screen = Robolectric.buildActivity(MailEditActivity.class, compose).setup().get();
        assertEquals("a@example.com", text(screen, R.id.MailEdit_To));
        assertEquals("Hi", text(screen, R.id.MailEdit_Subject));
    }

    // with two mail services, the one picked on the sheet goes to the mail screen (it was once dropped)
    @Test
    public void newMailLinkWithTwoMailServicesOpensThePickedOne() {
        server.store.settings.put("mailUIDefault", 1);
        // A second mail service makes the link show a sheet of both names. Picking Branch mail
        // puts provider 12 into the params.
        server.store.services.add(new Store.Service(12, 1201, "Branch mail", "New.do"));
        signedIn();
        SchemeLaunchActivity link = deliver(view("selrerex://Newmail/?to=a@example.com"));
        assertEquals(Arrays.asList("Mail", "Branch mail"), pick("Branch mail"));
        Intent compose = shadowOf(link).getNextStartedActivity();
        assertEquals(12, ((MailScreenParams) compose.getSerializableExtra("params")).getProviderNo());
        assertEquals("a@example.com", text(Robolectric.buildActivity(MailEditActivity.class, compose).setup().get(), R.id.MailEdit_To));
    }

    @Test
    public void mailtoLinkOpensComposeToThatAddress() {
        signedIn();
        SchemeLaunchActivity link = deliver(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:first+sales@example.com?cc=boss@example.com&subject=Quote%20request")));
        Intent compose = shadowOf(link).getNextStartedActivity();
        assertEquals(Arrays.asList("first+sales@example.com"), compose.getStringArrayListExtra("ToAddrArrayList"));
        assertEquals(Arrays.asList("boss@example.com"), compose.getStringArrayListExtra("CcAddrArrayList"));
        assertEquals("Quote request", compose.getStringExtra("MailSubject"));
    }

    @Test
    public void webLinkOpensTheBrowserOnTheDecodedUrl() {
        signedIn();
        // A fake browser for https lets the web link resolve to an outside app.
        installApp(Intent.ACTION_VIEW, "https");
        String page = "https://example.org/search?q=a b&lang=ja";
        // URLEncoder turns the space into + and escapes ? & = and :. The browser must get back the
        // exact original URL.
        SchemeLaunchActivity link = deliver(view("selrerex://Web/?url=" + URLEncoder.encode(page, StandardCharsets.UTF_8)));
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }

    @Test
    public void activationLinkReplacesTheConnectionSettingsAndSignsOut() {
        signedIn();
        SharedPreferences prefs = app().getAppPreferences();
        // A PIN is stored first so the test can check that activation removes it.
        prefs.edit().putString(PreferenceKeys.PINCODE_SETTING, "1234").commit();
        // a malformed vpn value counts as 0 instead of stopping the change
        SchemeLaunchActivity link = deliver(view("selrerex://activation/?userid=newuser"
                + "&url=https%3A%2F%2Fgw.example.org%2Fgroupware&authkey=KEY-1&hidesetting=1&vpn=on"));
        assertEquals(link.getString(R.string.YesNo_ChangeUrlConfirm),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // The settings change only after the confirm button is pressed and the main looper has
        // idled.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirmation, the login id, context URI and auth key come from the link. The
        // stored password becomes "", hidesetting becomes 1, vpn=on reads as 0 and the auth method
        // becomes "NONE". The update flag is set, the PIN is gone and the user is signed out.
        assertEquals("newuser", app().getLoginId());
        assertEquals("https://gw.example.org/groupware", app().getContextUri());
        assertEquals("KEY-1", app().getAuthKey());
        assertEquals("", prefs.getString(link.getString(R.string.AppSharedPref_StorePassword), null));
        assertEquals(1, prefs.getInt(link.getString(R.string.AppSharedPref_HideSettingKey), -1));
        assertEquals(0, app().getAnyConnectClientLoginFlag());
        assertEquals("NONE", prefs.getString(link.getString(R.string.AppSharedPref_AuthMethod), null));
        assertTrue(prefs.getBoolean(link.getString(R.string.AppSharedPref_SchemeUriSettingUpdateFlag), false));
        assertFalse(prefs.contains(PreferenceKeys.PINCODE_SETTING));
        assertFalse(app().isLogin());

        Intent login = shadowOf(link).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with NEW_TASK | CLEAR_TASK, so the earlier screens are removed from the
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void telLinkOpensThePhoneScreenWhichDialsAndRecordsTheCall() {
        signedIn();
        installApp(Intent.ACTION_DIAL, "tel");
        // %23 decodes to #, so the extension after the number survives into the dial URI and the
        // call history.
        SchemeLaunchActivity link = deliver(view("selrerex://tel/?no=0312345678%23201"));
        Intent phone = shadowOf(link).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), phone.getComponent().getClassName());
        // The phone screen is started with provider number 13, and the recorded call carries the
        // same number.
        assertEquals(13, phone.getIntExtra("ProviderNo", -1));

        PhoneCallActivity screen = Robolectric.buildActivity(PhoneCallActivity.class, phone).setup().get();
        // The phone screen sends its DIAL intent during setup, and the fake dialer lets that
        // intent resolve.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("0312345678#201", dial.getData().getSchemeSpecificPart());
        List<CallOriginationHistory> history = CallHistoryStore.getCallOriginationHistoryList(app());
        // Exactly one history entry is recorded for the one dial.
        assertEquals(1, history.size());
        assertEquals("0312345678#201", history.get(0).getPhoneNumber());
        assertEquals(13, history.get(0).getProvideNo());
    }

    static Intent share(String text) {
        // Builds a plain-text ACTION_SEND, the intent another app uses to share text.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sharedTextAsksForTheMailPartThenOpensCompose() {
        signedIn();
        // The sheet asks which mail field the text goes into. Choosing Subject puts the whole
        // text, with ? % and & unchanged, into MailSubject and leaves MailBody unset.
        SchemeLaunchActivity shared = deliver(share("Lunch at noon? 50% off & free"));
        assertEquals(Arrays.asList("To", "Cc", "Bcc", "Subject", "Body"), pick("Subject"));
        Intent compose = shadowOf(shared).getNextStartedActivity();
        assertEquals(MailEditActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("Lunch at noon? 50% off & free", compose.getStringExtra("MailSubject"));
        assertNull(compose.getStringExtra("MailBody"));
    }

    @Test
    public void emptySharedTextShowsTheShareError() {
        // No sign-in is needed. Text that is only spaces produces the cannot-read alert, leaves no
        // share error stored and starts nothing.
        SchemeLaunchActivity shared = deliver(share("  "));
        assertEquals(shared.getString(R.string.ItemCannotReadError),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(SchemeStore.getShareExtensionError());
        assertNull(shadowOf(shared).getNextStartedActivity());
    }
}
