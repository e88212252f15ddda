/*
 * Robolectric tests for the detail screen of a group chat: removing and adding members, the
 * reaction summary, @-mentions, and attaching photos and files. Each test starts a StubServer,
 * opens chat list position 1 (the Project group) through openMain and openChat, then checks the
 * screen's text and server.store. Option sheets are RecyclerViews, so tapOption idles the looper
 * before it looks up a view holder. stop() clears StubMediaStore, whose contents are static and
 * would otherwise carry over from one test to the next.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openChat;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openMain;
import static jp.selrerex.msteam.presentation.ui.teams.TeamsScreensTest.row;
import static jp.selrerex.msteam.presentation.ui.teams.TeamsScreensTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import java.util.Arrays;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.repository.MSTChat;
import stubdevices.StubMediaStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MSTDetailChatModeActivityTest {
    /**
     * Started fresh in start(); tests read and sometimes change server.store.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        idle(); // lets the views' click debouncing end (it is shared by all views)
        server.stop();
        // StubMediaStore is filled through static calls, so it is emptied here to keep one test's
        // media out of the next.
        StubMediaStore.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat at position of the chat list as a user does. */
    private static MSTDetailChatModeActivity open(int position) {
        MSTMainActivity main = openMain();
        // setup() takes the activity through create, start and resume, so it is ready to tap when
        // this returns.
        return Robolectric.buildActivity(MSTDetailChatModeActivity.class, openChat(main, position)).setup().get();
    }

    /** Taps the option at position of the open option list (a sheet). */
    private static void tapOption(RecyclerView options, int position) {
        // Until a layout pass has run, findViewHolderForAdapterPosition can return null, so the
        // looper is idled first.
        idle();
        click(options.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Fills the file with the letters a to z over and over (size 30 gives a–z then abcd), so
        // its bytes are known and can be compared after upload.
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ('a' + i % 26);
        }
        File file = new File(Files.createTempDirectory("media").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void removesAMemberOfAGroupChat() {
        MSTDetailChatModeActivity detail = open(1); // Project: Demo User, Aiko Sato, Ben Kato
        assertEquals("3 members", text(detail, R.id.tv_total_member));
        // Tapping the page name shows the members list.
        click(detail.findViewById(R.id.layout_page_name));
        ListView members = detail.findViewById(R.id.lv_detail_members);
        // Position 2 is the third member; the store is left with [1, 2] afterwards, so that member
        // has id 3, and option 1 of the sheet removes the member.
        shadowOf(members).performItemClick(2);
        tapOption(optionList(), 1);
        waitUntil(() -> "2 members".equals(text(detail, R.id.tv_total_member)));
        // The chat at index 2 of the store is the chat this screen shows.
        assertEquals(Arrays.asList(1, 2), server.store.chats.get(2).members);
        assertEquals(2, members.getAdapter().getCount());
    }

    @Test
    public void aMemberWhoLeftAlreadyCannotBeRemoved() {
        MSTDetailChatModeActivity detail = open(1);
        // The server drops member 2 only after the screen has loaded, so the screen still lists
        // that member at position 1, the removal fails, and the count stays at 3.
        server.store.chats.get(2).members.remove(Integer.valueOf(2));
        click(detail.findViewById(R.id.layout_page_name));
        shadowOf((ListView) detail.findViewById(R.id.lv_detail_members)).performItemClick(1);
        tapOption(optionList(), 1);
        // Waits for the error alert rather than reading the option sheet, which was the newest
        // dialog until now.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("The member could not be removed.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("3 members", text(detail, R.id.tv_total_member));
    }

    @Test
    public void addsAMemberToAGroupChatAndReturnsTheChat() {
        MSTDetailChatModeActivity detail = open(1); // Project: Demo User, Aiko Sato, Ben Kato
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_done).getVisibility());
        click(detail.findViewById(R.id.iv_done));
        idle();
        // The add screen is a fragment tagged with its simple class name.
        Fragment add = detail.getSupportFragmentManager().findFragmentByTag(MSTMemberAddFragment.class.getSimpleName());
        // The candidates come from the server, so the test waits for them before it checks who is
        // left out.
        waitUntil(() -> withText(add.getView(), "Daichi Ono") != null);
        assertNull(withText(add.getView(), "Aiko Sato")); // already a member
        click(row(add.getView(), "Daichi Ono"));
        idle();
        click(add.getView().findViewById(R.id.ib_done)); // done

        waitUntil(() -> "4 members".equals(text(detail, R.id.tv_total_member)));
        // The new member, id 5, is added after the existing ids.
        assertEquals(Arrays.asList(1, 2, 3, 5), server.store.chats.get(2).members);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(MSTMemberAddFragment.class.getSimpleName()));
        idle();
        click(detail.findViewById(R.id.iv_back));
        // Going back sets a result whose "messages" extra holds the updated MSTChat, so the screen
        // that opened this chat sees four members.
        assertEquals(4, ((MSTChat) shadowOf(detail).getResultIntent().getSerializableExtra("messages")).getMembers().size());
    }

    @Test
    public void backOnTheAddMemberScreenLeavesOnlyThatScreen() {
        MSTDetailChatModeActivity detail = open(1);
        click(detail.findViewById(R.id.iv_done));
        // Back pops only the add fragment; the activity must not finish.
        detail.onBackPressed(); // the device's Back
        idle();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(MSTMemberAddFragment.class.getSimpleName()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void showsWhoReactedAndMentionsAMember() {
        MSTDetailChatModeActivity detail = open(1);
        assertEquals("Ben Kato: Here is the plan", text(detail, R.id.tv_detail_last_message));
        // Each reaction is shown with its count, separated by two spaces.
        assertEquals("like 2  heart 1", text(detail, R.id.tv_detail_reactions));
        click(detail.findViewById(R.id.tv_detail_reactions));
        ListView reactions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each line of the dialog gives a reaction, its count and the users who chose it, in
        // order.
        assertEquals("like (2): Demo User, Aiko Sato", reactions.getAdapter().getItem(0));
        assertEquals("heart (1): Aiko Sato", reactions.getAdapter().getItem(1));

        EditText message = detail.findViewById(R.id.edt_detail_message);
        message.setText("Hi ");
        // The cursor goes to the end so the "@" lands where a user would type it.
        message.setSelection(3);
        // Inserting through the Editable raises the text-change events that show the mention list.
        message.getText().insert(3, "@"); // typed
        idle();
        AlertDialog mention = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is Aiko Sato; the name is inserted after the "@" and followed by a space.
        shadowOf(mention.getListView()).performItemClick(1);
        idle();
        assertEquals("Hi @Aiko Sato ", message.getText().toString());
    }

    @Test
    public void attachesAPhotoFromTheMediaSheet() throws Exception {
        // Registers StubMediaStore under the MediaStore authority, so the media sheet's queries
        // reach it.
        Robolectric.setupContentProvider(StubMediaStore.class, MediaStore.AUTHORITY);
        File photo = file("lunch.jpg", 5000);
        StubMediaStore.add(file("old.jpg", 10), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        // lunch.jpg is added after old.jpg and is expected at position 0 of the sheet.
        StubMediaStore.add(photo, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        MSTDetailChatModeActivity detail = open(1);
        click(detail.findViewById(R.id.iv_detail_attach));
        RecyclerView media = ShadowDialog.getLatestDialog().findViewById(R.id.rv_media);
        waitUntil(() -> media.getAdapter().getItemCount() == 2);
        tapOption(media, 0);
        // The button counts the selected items.
        assertEquals("Attach (1)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_attach)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cl_attach_item));

        waitUntil(() -> text(detail, R.id.tv_detail_upload).equals("Uploaded lunch.jpg"));
        // The uploaded file is recorded under the parent "103".
        assertEquals("103", server.store.files.get(0).parent);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.files.get(0).received.toByteArray());
    }

    @Test
    public void uploadsAChosenFileRangeByRangeButNotTwice() throws Exception {
        File report = file("report.bin", 80000); // three ranges
        MSTDetailChatModeActivity detail = open(1);
        // Picks the same file twice; the first pick must upload and the second must fail.
        for (int i = 0; i < 2; i++) {
            click(detail.findViewById(R.id.iv_detail_attach));
            tapOption(ShadowDialog.getLatestDialog().findViewById(R.id.rv_option), 0); // Choose a file
            Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
            // Each pass waits until the status no longer says Uploading, so the second pick starts
            // only after the first has finished.
            waitUntil(() -> !text(detail, R.id.tv_detail_upload).contains("Uploading"));
        }
        // The status keeps one line per attempt: the success first, then the failure.
        assertEquals("Uploaded report.bin\nreport.bin could not be uploaded.", text(detail, R.id.tv_detail_upload));
        assertEquals(1, server.store.files.size());
        // The range-by-range upload must put together the exact bytes of the file.
        assertArrayEquals(Files.readAllBytes(report.toPath()), server.store.files.get(0).received.toByteArray());
    }

    private static RecyclerView optionList() {
        // In the material bottom sheet, design_bottom_sheet is the container, and its first child
        // is expected to be the option RecyclerView.
        return (RecyclerView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(
                com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
    }
}
