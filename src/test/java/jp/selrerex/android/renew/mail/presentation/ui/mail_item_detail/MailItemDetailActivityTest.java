/*
 * Drives the mail detail screen end to end under Robolectric. Each test starts a StubServer, signs
 * in, and builds the inbox activity from the service-list intent. It then taps a mail subject and
 * builds a second activity from the intent that tap started. The fields server and detail hold the
 * running server and the screen now under inspection. Helpers poll with waitUntil for adapters,
 * dialogs or result text, because loading finishes after the tap returns. Tests change
 * server.store before calling open when the first load must see the change. They then assert on
 * row labels, the result text, dialogs, started intents and files under the app cache dir.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.android.ui.SchemeLaunchActivityTest.installApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import jp.co.recomot.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.mail.util.ZipPassKeyUtil;
import jp.selrerex.android.ui.LoginActivity;
import stubserver.StubServer;
import stubserver.Store;

/** The mail detail screen, opened from the sign-in screen's service list, against the stand-in's mails. */
@RunWith(RobolectricTestRunner.class)
public class MailItemDetailActivityTest {
    /**
     * A new one comes from startServer before each test; tests read and change its store directly
     * to shape what the screen loads.
     */
    private StubServer server;
    /**
     * Set by openStarted and reassigned when a test follows a nested mail, so rows() and result()
     * always read whichever screen is current.
     */
    private MailItemDetailActivity detail;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        // Each test gets its own server from start, and it is shut down here whatever the test's
        // outcome.
        server.stop();
    }

    /** Signs in, opens the inbox from the service list and taps the mail; waits for its attachments. */
    private void open(String subject) {
        LoginActivity login = signIn("demo", "demo");
        // Sign-in completes after signIn returns, so later steps would run logged out without this
        // wait.
        waitUntil(() -> app().isLogin());
        // The inbox list is itself a MailItemDetailActivity, built from the intent openService
        // returns for the Inbox entry.
        MailItemDetailActivity inbox = Robolectric.buildActivity(MailItemDetailActivity.class,
                openService(login, "Inbox")).setup().get();
        // The mail list is reached as the first child of the content view, not by an id.
        ListView mails = (ListView) ((ViewGroup) inbox.findViewById(android.R.id.content)).getChildAt(0);
        // The adapter is set only once mails have loaded; tapping earlier would find no rows.
        waitUntil(() -> mails.getAdapter() != null);
        tap(mails, subject);
        openStarted(inbox);
    }

    /** Opens the detail screen that the activity started; waits for its attachments. */
    private void openStarted(Activity from) {
        // Peeking leaves the intent in place while waiting; getNextStartedActivity then removes
        // it, so each started screen is consumed once.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        detail = Robolectric.buildActivity(MailItemDetailActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        // The attachment list's adapter arriving marks the end of loading for the new screen.
        waitUntil(() -> rows().getAdapter() != null);
    }

    private ListView rows() {
        return detail.findViewById(R.id.MailDetail_AttachList);
    }

    private static String[] labels(ListView list) {
        // Labels are each item's toString, so a row compares as text, for example the link row
        // reads "Link: archive.zip".
        String[] labels = new String[list.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.getAdapter().getItem(i).toString();
        }
        return labels;
    }

    private static void tap(ListView list, String label) {
        // The position is the label's index in the current rows; a label not in the list gives
        // index -1.
        shadowOf(list).performItemClick(java.util.Arrays.asList(labels(list)).indexOf(label));
        // Runs the work the click posted to the main thread before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String result() {
        return ((TextView) detail.findViewById(R.id.MailDetail_Result)).getText().toString();
    }

    /** Taps an attachment row and waits until the screen shows this result. */
    private void tapAndWait(String row, String result) {
        tap(rows(), row);
        // Matching is by equality, so repeating the same tap with the same expected text must
        // clear the result view first or the wait passes at once.
        waitUntil(() -> result.equals(result()));
    }

    /** Waits for a new dialog of the screen (an AlertDialog) and returns it. */
    private static AlertDialog nextDialog(Dialog previous) {
        // Passing the dialog already on screen makes the wait hold until a different one shows,
        // which tells chained dialogs apart; null accepts the first showing AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        click(dialog.getButton(button));
    }

    private Store.Mail documents() {
        // The first mail in demo's store, which the tests open as "Quarterly documents"; its
        // attachment indexes follow the row order, so get(1) is specs.zip and get(3) is
        // minutes.docx.
        return server.store.mails.get("demo").get(0);
    }

    @Test
    public void listsTheAttachmentsWithTheZipLinkAndRefreshes() {
        open("Quarterly documents");
        // Eight attachments come first and the link row last.
        assertArrayEquals(new String[]{"report.txt", "specs.zip", "lunch.eml", "minutes.docx", "budget.xlsx",
                "slides.pptx", "visits.csv", "setup.exe", "Link: archive.zip"}, labels(rows()));

        documents().attachments.add(new Store.Attachment("agenda.txt", "1. Budget"));
        click(detail.findViewById(R.id.MailDetail_RefreshBtn));
        // After the refresh there are ten rows, and the new attachment sits at index 8, after the
        // eight old attachments and before the link row.
        waitUntil(() -> rows().getAdapter().getCount() == 10);
        assertEquals("agenda.txt", rows().getAdapter().getItem(8));
    }

    @Test
    public void downloadsAnAttachmentToTheDevice() throws Exception {
        open("Quarterly documents");
        // The reported 24 bytes is the length of the text read back below, which is saved as
        // attach/report.txt in the cache dir.
        tapAndWait("report.txt", "Downloaded report.txt (24 bytes)");
        assertEquals("Sales rose by 4 percent.",
                new String(Files.readAllBytes(new File(app().getCacheDir(), "attach/report.txt").toPath())));
    }

    @Test
    public void anAttachedMailOpensOnTheDetailScreen() {
        // Added before open so the zip listing, loaded later, already includes this raw mail:
        // headers, a blank line, then the body.
        documents().attachments.get(1).entries.add(new Store.Attachment("visit.eml", "Subject: Visit\r\n\r\nAt ten."));
        open("Quarterly documents");
        // Kept so the test can return to this screen after following the nested mail.
        MailItemDetailActivity documents = detail;
        tap(rows(), "lunch.eml");
        // openStarted replaces detail with the attached mail's own screen.
        openStarted(detail);
        assertEquals("Lunch on Friday", ((TextView) detail.findViewById(R.id.MailDetail_Subject)).getText().toString());
        assertEquals("Noon, as usual.", ((TextView) detail.findViewById(R.id.MailDetail_Body)).getText().toString());

        // a mail inside a password zip opens the same way, its attachment list with it
        detail = documents;
        tapAndWait("specs.zip", "In specs.zip:");
        ((EditText) detail.findViewById(R.id.MailDetail_ZipPassword)).setText("secret");
        tap(rows(), "visit.eml");
        openStarted(detail);
        assertEquals("Visit", ((TextView) detail.findViewById(R.id.MailDetail_Subject)).getText().toString());
        assertEquals("At ten.", ((TextView) detail.findViewById(R.id.MailDetail_Body)).getText().toString());
        // The nested mail has no attachments, and no error dialog was raised opening it.
        assertEquals(0, rows().getAdapter().getCount());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }

    @Test
    public void listsAZipAndDownloadsAnEntryWithThePasswordWhichIsRemembered() {
        open("Quarterly documents");
        // Tapping the zip row replaces the rows with its entries and writes this heading to the
        // result view.
        tapAndWait("specs.zip", "In specs.zip:");
        assertArrayEquals(new String[]{"plan.txt", "costs.xlsx"}, labels(rows()));

        ((EditText) detail.findViewById(R.id.MailDetail_ZipPassword)).setText("secret");
        tapAndWait("plan.txt", "Downloaded plan.txt (32 bytes)");
        // A password that worked is stored in the app under the key ZipPassKeyUtil builds from
        // these values, so the same key must come out for specs.zip of this mail.
        assertEquals("secret", app().getZipPassword(ZipPassKeyUtil.createZipPassKey("11", "inbox", 2001, "m1")));

        // the next time the remembered password opens it
        ((EditText) detail.findViewById(R.id.MailDetail_ZipPassword)).setText("");
        ((TextView) detail.findViewById(R.id.MailDetail_Result)).setText("");
        tapAndWait("plan.txt", "Downloaded plan.txt (32 bytes)");
    }

    @Test
    public void aWrongZipPasswordFailsAndIsNotRemembered() {
        open("Quarterly documents");
        tapAndWait("specs.zip", "In specs.zip:");
        ((EditText) detail.findViewById(R.id.MailDetail_ZipPassword)).setText("guess");
        tap(rows(), "plan.txt");
        // A wrong password raises this dialog instead of a result line.
        assertEquals("The password of specs.zip is wrong.", message(nextDialog(null)));
        // The guess is not stored under the zip's key.
        assertEquals("", app().getZipPassword(ZipPassKeyUtil.createZipPassKey("11", "inbox", 2001, "m1")));
    }

    @Test
    public void opensTheZipThatTheMailLinksTo() {
        open("Quarterly documents");
        // The link row is opened like an attached zip, its entries replacing the rows.
        tapAndWait("Link: archive.zip", "In archive.zip:");
        assertArrayEquals(new String[]{"last-report.txt"}, labels(rows()));
    }

    @Test
    public void aDocumentIsConvertedOnTheServerAndItsPagesOpen() {
        open("Quarterly documents");
        tapAndWait("minutes.docx", "1 page(s) as svgt");
        // The attachment's status in the store changes once the server has converted it.
        assertEquals("S", documents().attachments.get(3).status);
    }

    @Test
    public void thePagesOfADocumentInAPasswordZipOpen() {
        // Added before open so the zip listing already holds the document.
        documents().attachments.get(1).entries.add(new Store.Attachment("notes.docx", "Notes"));
        open("Quarterly documents");
        tapAndWait("specs.zip", "In specs.zip:");
        ((EditText) detail.findViewById(R.id.MailDetail_ZipPassword)).setText("secret");
        tapAndWait("notes.docx", "1 page(s) as svgt");
    }

    @Test
    public void eachFileConvertedToPdfOpensInTheRenderingAppUnderItsName() throws Exception {
        PackageInfo companion = new PackageInfo();
        companion.packageName = PDFRenderingServiceUtil.PACKAGE_NAME;
        // Installing a package under this name makes the screen find the rendering app; without it
        // the next test gets a download prompt.
        shadowOf(app().getPackageManager()).installPackage(companion);
        open("Quarterly documents");
        tap(rows(), "budget.xlsx");
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PDFRenderingServiceUtil.PACKAGE_NAME, view.getPackage());
        // The converted file is saved under the attachment's name with a pdf extension and begins
        // with the PDF header.
        assertTrue(new String(Files.readAllBytes(new File(app().getCacheDir(), "attach/budget.pdf").toPath()))
                .startsWith("%PDF-1.4"));

        tap(rows(), "visits.csv");
        // Position 1 is the PDF choice of the three that visits.csv offers.
        nextDialog(null).getListView().performItemClick(null, 1, 0);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The rendering app is given a content URI pointing at attach/visits.pdf rather than a
        // file path.
        assertEquals("content://jp.selrerex.android.files/attach/visits.pdf",
                shadowOf(detail).getNextStartedActivity().getDataString());
        // The earlier conversion stays on disk, each file kept under its own name.
        assertTrue(new File(app().getCacheDir(), "attach/budget.pdf").exists());
    }

    @Test
    public void withoutTheRenderingAppItsDownloadIsOffered() {
        open("Quarterly documents");
        tap(rows(), "budget.xlsx");
        AlertDialog prompt = nextDialog(null);
        assertEquals(app().getString(R.string.PdfRenderingService_DownloadConfirm), message(prompt));
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the store page of the rendering app's package.
        assertEquals("market://details?id=" + PDFRenderingServiceUtil.PACKAGE_NAME,
                shadowOf(detail).getNextStartedActivity().getDataString());
        // Nothing was converted, since the prompt came before any request to the server.
        assertTrue(server.store.pdfs.isEmpty());
    }

    @Test
    public void aPresentationOpensInTheOutsideEditor() {
        // Registers a handler for viewing https links so the screen finds one to start.
        installApp(Intent.ACTION_VIEW, "https");
        open("Quarterly documents");
        tapAndWait("slides.pptx", "Editing slides.pptx in Office editor");
        // The editor address carries the file name and the mail's messageId.
        assertEquals("https://edit.example/office?file=slides.pptx&mail=" + documents().messageId,
                shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFileWithSeveralWaysOffersThemAll() {
        open("Quarterly documents");
        tap(rows(), "visits.csv");
        ListView choices = nextDialog(null).getListView();
        // visits.csv offers three ways; position 0 downloads it.
        assertArrayEquals(new String[]{"Download", "PDF (quality 80)", "Edit (office)"}, labels(choices));
        choices.performItemClick(null, 0, 0);
        // 27 bytes is visits.csv's size as the server sends it.
        waitUntil(() -> result().equals("Downloaded visits.csv (27 bytes)"));
    }

    @Test
    public void anUnsupportedAttachmentSaysSo() {
        open("Quarterly documents");
        tap(rows(), "setup.exe");
        assertEquals(app().getString(R.string.MailDetail_NotSupported), message(nextDialog(null)));
    }

    @Test
    public void uploadsTheAttachmentsToAFolderChosenInTheTree() {
        open("Quarterly documents");
        click(detail.findViewById(R.id.MailDetail_UploadBtn));
        AlertDialog top = nextDialog(null);
        // The upload tree starts with two top folders; tapping one opens a new dialog with its
        // children.
        assertArrayEquals(new String[]{"Shared", "Projects"}, labels(top.getListView()));
        tap(top.getListView(), "Projects");
        AlertDialog projects = nextDialog(top);
        assertArrayEquals(new String[]{"Alpha"}, labels(projects.getListView()));
        tap(projects.getListView(), "Alpha");
        // The last dialog confirms the chosen folder with its positive button.
        press(nextDialog(projects), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> result().equals("Uploaded to Alpha"));
        // Eight files arrive in the target folder, one per attachment; the link row is not
        // uploaded.
        assertEquals(8, server.store.folders.get(2).files.size());
    }

    @Test
    public void anUploadOverAnExistingFileAsksFirst() {
        Store.Folder shared = server.store.folders.get(0);
        // A file with the same name already in Shared makes the upload ask before replacing it.
        shared.files.put("report.txt", new Store.Attachment("report.txt", "old"));
        open("Quarterly documents");
        click(detail.findViewById(R.id.MailDetail_UploadBtn));
        AlertDialog top = nextDialog(null);
        tap(top.getListView(), "Shared");
        AlertDialog inShared = nextDialog(top);
        // Confirms Shared itself as the target without opening a subfolder.
        press(inShared, DialogInterface.BUTTON_POSITIVE);
        AlertDialog replace = nextDialog(inShared);
        assertEquals("report.txt is already in Shared. Replace it?", message(replace));
        press(replace, DialogInterface.BUTTON_POSITIVE);
        // After the replacement the file holds report.txt's 24 bytes instead of the old text.
        waitUntil(() -> shared.files.get("report.txt").content.length == 24);
    }

    @Test
    public void uploadIsRefusedWhenTheServerDoesNotAllowIt() {
        // With this setting at 0 the upload button only shows a refusal dialog.
        server.store.settings.put("attachFileUploadEnable", 0);
        open("Quarterly documents");
        click(detail.findViewById(R.id.MailDetail_UploadBtn));
        assertEquals(app().getString(R.string.MailDetail_UploadNotAvailable), message(nextDialog(null)));
    }

    @Test
    public void theServiceActionOfTheMailOpensItsPage() {
        installApp(Intent.ACTION_VIEW, "http");
        open("Expense claim #12");
        click(detail.findViewById(R.id.MailDetail_ServiceActionBtn));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The mail's service action opens the server's workflow page for its messageId, m2 here.
        assertEquals(server.url() + "/Workflow.do?messageId=m2", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
