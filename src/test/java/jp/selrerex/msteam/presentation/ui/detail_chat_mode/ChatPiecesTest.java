/*
 * Robolectric tests that open the detail chat screen the way the chat list does, then drive its
 * settings menu, attached file rows, text scaling and call dialogs against a StubServer that is
 * started before each test and stopped after it. Each test gets the activity from open(), taps
 * views through AppTest.click, and checks both what the screen shows and what server.store
 * recorded, such as muted chats and received file bytes. settings() shows a new menu dialog every
 * time it is called and reads it back as the latest dialog, and rows() turns that menu into its
 * ChatSetting names. Timed steps advance the main looper with idleFor rather than waiting in real
 * time.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openChat;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.businesschat.models.ChatSetting;
import jp.selrerex.businesschat.utils.FileUtils;
import jp.selrerex.device.webrtc.WebRtcCall;
import stubserver.StubServer;

/** The chat screen's settings menu, file rows, scaled text and call dialogs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatPiecesTest {
    /**
     * A fresh server for each test; tests read server.store to see what the app sent.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        // Runs the main-thread work that is still queued while the server can still answer it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Opens the chat at position of the chat list as a user does (0: Aiko Sato, private; 1: Project, a group). */
    private static MSTDetailChatModeActivity open(int position) {
        // openMain plus openChat yields the intent that tapping the list row would start, and
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MSTDetailChatModeActivity.class, openChat(openMain(), position)).setup().get();
    }

    /** Taps the arrow beside the chat's name; returns the settings menu it opens. */
    private static ListView settings(MSTDetailChatModeActivity detail) {
        click(detail.findViewById(R.id.iv_next_detail));
        // getLatestDialog is the most recently shown dialog, so this works only because the click
        // shows the menu at once.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static List<String> rows(ListView menu) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every adapter item must be a ChatSetting, or the cast fails.
            rows.add(((ChatSetting) menu.getAdapter().getItem(i)).getName());
        }
        return rows;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the AlertDialog's built-in message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mutingAChatStoresItsPushSettingAndRelabelsTheRow() {
        MSTDetailChatModeActivity detail = open(0);
        ListView menu = settings(detail);
        assertEquals(List.of("Members", "Call", "Mute"), rows(menu)); // no entry lost to the (absent) pin row
        shadowOf(menu).performItemClick(2);
        // mutedChats maps a chat id to the ids of the users who muted it, so this waits until user
        // 1 has muted chat 101.
        waitUntil(() -> server.store.mutedChats.containsKey(101) && server.store.mutedChats.get(101).contains(1));
        // The menu is reopened on each poll because a shown menu keeps the label it was built
        // with.
        waitUntil(() -> rows(settings(detail)).get(2).equals("Unmute"));

        // The last poll above left the relabeled menu showing, so it is reused here instead of
        // tapping the arrow again.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        waitUntil(() -> !server.store.mutedChats.get(101).contains(1));
        waitUntil(() -> rows(settings(detail)).get(2).equals("Mute"));
    }

    @Test
    public void aTappedPhotoDownloadsIntoTheFilesFolder() throws Exception {
        File photo = new File(Files.createTempDirectory("photos").toFile(), "lunch.png");
        // The content starts with the PNG signature bytes, followed by five filler bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5});
        MSTDetailChatModeActivity detail = open(1);
        click(detail.findViewById(R.id.iv_detail_attach));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_option);
        shadowOf(Looper.getMainLooper()).idle();
        click(options.findViewHolderForAdapterPosition(0).itemView); // Choose a file
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Hands the file's URI back as the picker's result, as though the user had chosen it.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        LinearLayout files = detail.findViewById(R.id.ll_detail_files);
        waitUntil(() -> files.getChildCount() == 1);

        // Tapping the row starts the download, and the downloaded file is expected under the name
        // file1 in the files folder.
        click(files.getChildAt(0).findViewById(R.id.ll_item_container));
        File saved = new File(FileUtils.getFilesFolder(detail), "file1");
        TextView description = files.getChildAt(0).findViewById(R.id.tv_file_description);
        waitUntil(() -> description.getText().toString().equals("Saved"));
        // The saved bytes must equal the bytes the server received on upload, so the upload and
        // download together change nothing.
        assertArrayEquals(server.store.files.get(0).received.toByteArray(), Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, files.getChildAt(0).findViewById(R.id.cp_progress).getVisibility());
    }

    @Test
    public void theSettingsTextFollowsTheAppsScale() {
        // commit() writes at once, so the menu built below already reads scale level 2.
        app().getAppPreferences().edit().putInt(app().getString(R.string.AppSharedPref_ScaleLevel), 2).commit(); // large
        ListView menu = settings(open(0));
        TextView row = menu.getAdapter().getView(0, null, menu).findViewById(R.id.settings_item);
        float normal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, app().getResources().getDisplayMetrics());
        // The row is expected to be 8 pixels larger than 16sp; for example, where 16sp comes to 16
        // pixels, the row must measure 24.
        assertEquals(normal + 8, row.getTextSize(), 0.01);
    }

    @Test
    public void hangingUpEndsTheCallAndYesOpensItsRecord() {
        MSTDetailChatModeActivity detail = open(0);
        shadowOf(settings(detail)).performItemClick(1); // Call
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Calling…", message(call));
        // Moving the clock on by ANSWER_MILLIS lets the call be answered, which changes the
        // dialog's message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebRtcCall.ANSWER_MILLIS));
        assertEquals("In a call", message(call));
        // Ten seconds spent in the call give the 0:10 duration that the record shows at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(call.getButton(DialogInterface.BUTTON_NEGATIVE)); // Hang up

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Open the record of this call?", message(prompt));
        // Moving on by a whole CALL_MILLIS checks that no timer left from the call replaces or
        // reopens anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebRtcCall.CALL_MILLIS)); // the call stays ended
        // This compares identity: the prompt must still be the newest dialog, not just one with
        // the same text.
        assertTrue(prompt == ShadowDialog.getLatestDialog());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Aiko Sato, 0:10", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
