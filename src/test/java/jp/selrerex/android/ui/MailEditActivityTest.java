/*
 * Drives the compose screen that links and tapped addresses open, against a per-test stub server.
 * One path goes from a new-mail link through SchemeLaunchActivity into compose. It then attaches
 * files through a faked content picker and checks each attachment row's name, size, compress and
 * delete buttons. tapAddress builds compose from a mailto intent and clicks the one clickable
 * address span. What that click does depends on the user's launcher settings held in the server
 * store: an action sheet read through pick(), or compose started at once.
 */
package jp.selrerex.android.ui;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.deliver;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.installApp;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.pick;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.signedIn;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.text;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import jp.selrerex.android.R;
import jp.selrerex.android.data.mailnav.MailScreenParams;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.common.data.mail.FileAttachment;
import stubserver.StubServer;

/** The compose screen the links open: its fields, its attachment rows, and taps on its addresses. */
@RunWith(RobolectricTestRunner.class)
public class MailEditActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void attach(MailEditActivity compose, File file) {
        compose.findViewById(R.id.MailEdit_AttachBtn).performClick();
        // The attach button must start a GET_CONTENT request for a result. Answering it with
        // RESULT_OK and a file URI stands in for the user choosing that file.
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so each call shows the adapter's
        // current data rather than an earlier drawn view.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void newUiComposeListsAttachmentsAndRemovesOrCompressesThem() throws Exception {
        signedIn();
        // A mail UI default of 1 makes the compose intent carry a MailScreenParams extra, which
        // the next assertion reads.
        app().getSettingsData().setMailUIDefault(1);
        // Robolectric records the started intent without launching it, so the test builds
        // MailEditActivity from that intent itself.
        Intent intent = shadowOf(deliver(view("selrerex://Newmail/?to=a@example.com&subject=Photos")))
                .getNextStartedActivity();
        assertEquals(MailScreenParams.MAIL_COMPOSITION,
                ((MailScreenParams) intent.getSerializableExtra("params")).getTargetScreen());
        MailEditActivity compose = Robolectric.buildActivity(MailEditActivity.class, intent).setup().get();
        assertEquals("a@example.com", text(compose, R.id.MailEdit_To));
        assertEquals("Photos", text(compose, R.id.MailEdit_Subject));

        // Registers an outside handler for GET_CONTENT with any MIME type, so the attach button
        // has a picker to start.
        installApp(Intent.ACTION_GET_CONTENT, null);
        // The photo is a real 64x48 JPEG with an upper-case extension and gets a compress button.
        // The notes file has no extension and 2048 zero bytes, and gets none.
        File photo = File.createTempFile("photo", ".JPG");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        File notes = File.createTempFile("notes", "");
        Files.write(notes.toPath(), new byte[2048]);
        attach(compose, photo);
        attach(compose, notes);

        ListView list = compose.findViewById(R.id.MailEdit_AttachList);
        assertEquals(2, list.getAdapter().getCount());
        View photoRow = row(list, 0);
        assertEquals(photo.getName(), ((TextView) photoRow.findViewById(R.id.MailEditAttach_InputBtn)).getText().toString());
        assertEquals(View.VISIBLE, photoRow.findViewById(R.id.MailEditAttach_Compression).getVisibility());
        View notesRow = row(list, 1);
        // 2048 bytes are shown as "2.0 KB", that is 2048 / 1024 with one decimal place.
        assertEquals("2.0 KB", ((TextView) notesRow.findViewById(R.id.MailEditAttach_ByteBtn)).getText().toString());
        assertEquals(View.GONE, notesRow.findViewById(R.id.MailEditAttach_Compression).getVisibility());

        FileAttachment photoItem = (FileAttachment) list.getAdapter().getItem(0);
        // The thumbnail is built in the background, so the test waits for it before pressing
        // compress.
        waitUntil(() -> photoItem.getThumbNail() != null);
        photoRow.findViewById(R.id.MailEditAttach_Compression).performClick();
        assertNotNull(photoItem.getSendData());
        // After compression the size label shows the byte length of the compressed data followed
        // by " B". The row is rebuilt, because photoRow still shows the old size.
        assertEquals(photoItem.getSendData().length + " B",
                ((TextView) row(list, 0).findViewById(R.id.MailEditAttach_ByteBtn)).getText().toString());

        // Deleting the second row leaves one item, and it is the same photo attachment object,
        // still at position 0.
        notesRow.findViewById(R.id.MailEditAttach_DelBtn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(photoItem, list.getAdapter().getItem(0));
    }

    /** Opens compose to the address as the address book does, then taps the address shown. */
    private static MailEditActivity tapAddress(String address) {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // Builds the compose intent from a mailto: URI the way a tapped address elsewhere does.
        // Sign-in comes first, so the address action can read the user's launcher settings.
        MailEditActivity compose = Robolectric.buildActivity(MailEditActivity.class,
                MailActionHelper.getPerformClickEmailIntent(login, "mailto:" + address)).setup().get();
        TextView to = compose.findViewById(R.id.MailEdit_To);
        // The To field must hold exactly one clickable span for the single address. Clicking it
        // either opens the launcher sheet or starts compose directly.
        ClickableSpan[] spans = ((Spanned) to.getText()).getSpans(0, to.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(to);
        return compose;
    }

    @Test
    public void tappedAddressOffersTheMailLaunchersAndOpensTheChosenOne() {
        // Installs an outside app for VIEW on the deskmail scheme. The + and $ in the address
        // check that it reaches that app unchanged.
        installApp(Intent.ACTION_VIEW, "deskmail");
        tapAddress("first+sales$team@example.com");
        assertEquals(Arrays.asList("New mail", "Desk mailer"), pick("Desk mailer"));
        // The launcher is started from the application context, so the app's queue is read, not
        // compose's.
        Intent mailer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mailer.getAction());
        // The chosen app gets the address as the to query parameter of its data URI.
        assertEquals("first+sales$team@example.com", mailer.getData().getQueryParameter("to"));
    }

    // the sheet's plain mail item opens compose to the address, once (it once ran only the caller's callback)
    @Test
    public void newMailOnTheTappedAddressSheetOpensCompose() {
        MailEditActivity compose = tapAddress("sales@example.com");
        pick("New mail");
        // Picking New mail starts another compose screen with the address as its only To entry.
        Intent next = shadowOf(compose).getNextStartedActivity();
        assertEquals(MailEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("sales@example.com"), next.getStringArrayListExtra("ToAddrArrayList"));
        // A second empty read shows the pick started one screen, not two.
        assertNull(shadowOf(compose).getNextStartedActivity());
    }

    @Test
    public void withoutLauncherSettingsTheTappedAddressOpensComposeAtOnce() {
        // the phone service is there, but the user has no launcher settings for it
        server.store.users.get("demo").properties.clear();
        // With the user's properties cleared, the tap shows no sheet and starts compose straight
        // away.
        MailEditActivity compose = tapAddress("sales@example.com");
        Intent next = shadowOf(compose).getNextStartedActivity();
        assertEquals(MailEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("sales@example.com"), next.getStringArrayListExtra("ToAddrArrayList"));
        // Nothing was started from the application context, so no outside launcher ran.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
