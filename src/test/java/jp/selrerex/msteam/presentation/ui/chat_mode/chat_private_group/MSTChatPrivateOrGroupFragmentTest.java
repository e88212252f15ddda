/*
 * Tests the business chat list screen against a stub server. It covers paging by load-more and by
 * scrolling, the All, Private and Group modes, and last-message previews with pull to refresh. It
 * also covers search, opening a chat and taking back its result, muting, and refreshes from push
 * and badge-reset broadcasts. Each test starts a fresh StubServer, reaches the list through
 * ChatScreens.openMain and edits server.store to steer what the app gets next. Replies arrive
 * asynchronously, so assertions on them use waitUntil, while idle runs only what is already queued
 * on the main looper.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.list;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openChat;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.openMain;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.row;
import static jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatScreens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.search.MSTSearchGroupFragment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser;
import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MSTChatPrivateOrGroupFragmentTest {
    /**
     * Stub chat back end; tests edit its store to change the replies that follow.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        idle(); // lets the views' click debouncing end (it is shared by all views)
        // Stopped after every test, so the next test starts with an untouched store.
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean bold(TextView view) {
        // Unread chats show their name in bold; a null typeface counts as not bold.
        return view.getTypeface() != null && view.getTypeface().getStyle() == Typeface.BOLD;
    }

    private static void search(EditText field, String text) {
        // Sets the text, then fires the keyboard's search action as pressing search would.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The rows that show a presence icon. */
    private static List<String> withPresence(MSTMainActivity main) {
        // A row counts when its presence icon is VISIBLE, and the title at the same index names
        // it.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list(main).rcvChatList.getAdapter().getItemCount(); i++) {
            if (row(main, i).ivPresence.getVisibility() == View.VISIBLE) {
                names.add(titles(main).get(i));
            }
        }
        return names;
    }

    @Test
    public void showsTheChatsPageByPageAndByMode() {
        MSTMainActivity main = openMain();
        // The first page holds three chats, and the load-more button offers the rest.
        assertEquals(Arrays.asList("Aiko Sato", "Project", "Design review"), titles(main));
        assertEquals(View.VISIBLE, list(main).btnLoadMore.getVisibility());
        click(list(main).btnLoadMore);
        // The second page appends two private chats after the first three.
        waitUntil(() -> titles(main).size() == 5);
        assertEquals(Arrays.asList("Aiko Sato", "Project", "Design review", "Ben Kato", "Chie Mori"), titles(main));
        // Only private chats show a presence icon.
        assertEquals(Arrays.asList("Aiko Sato", "Ben Kato", "Chie Mori"), withPresence(main)); // every private row

        // The same two views switch modes: tvRemainingMode picks Private here,
        // tvRemainingModeOther then Group, and tvRemainingMode again goes back to All.
        click(main.findViewById(R.id.tvRemainingMode)); // Private
        // Private mode keeps the loaded private chats in their original order.
        assertEquals(Arrays.asList("Aiko Sato", "Ben Kato", "Chie Mori"), titles(main));
        click(main.findViewById(R.id.tvRemainingModeOther)); // Group
        assertEquals(Arrays.asList("Project", "Design review"), titles(main));
        click(main.findViewById(R.id.tvRemainingMode)); // All: the group rows' views are bound to private chats
        assertEquals(Arrays.asList("Aiko Sato", "Ben Kato", "Chie Mori"), withPresence(main));
    }

    // a page asked for by scrolling that fails is asked for again by the next scroll (it once stopped paging for good)
    @Test
    @Config(qualifiers = "h340dp") // a screen the first page overflows
    public void aFailedPageIsAskedForAgainByTheNextScroll() throws Exception {
        MSTMainActivity main = openMain();
        RecyclerView rows = list(main).rcvChatList;
        int rowHeight = row(main, 0).itemView.getHeight();
        // isLoadList is read by reflection to see whether the presenter is waiting for a page.
        java.lang.reflect.Field loading = MSTChatPrivateOrGroupPresenter.class.getDeclaredField("isLoadList");
        loading.setAccessible(true);

        // Removing the first team user makes the server refuse the request; the user is put back
        // before the retry.
        Store.TeamUser me = server.store.teamUsers.remove(0); // the chat service refuses the next page
        // On the short screen, scrolling one row height reaches the end of the list and asks for
        // the next page.
        rows.scrollBy(0, rowHeight);
        // The flag is already set while the request is in flight.
        assertTrue(loading.getBoolean(list(main).presenter));
        waitUntil(() -> { // the refusal has come in
            try {
                return !loading.getBoolean(list(main).presenter);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // After the refusal the list still holds its three rows.
        assertEquals(3, rows.getAdapter().getItemCount());

        server.store.teamUsers.add(0, me);
        // A scroll back and forth runs the scroll handling again, and this time the two rows of
        // the second page arrive.
        rows.scrollBy(0, -1);
        rows.scrollBy(0, 1);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withoutAllChatsEachModeLoadsItsOwnListAndKeepsIt() {
        // Turns off getAllChats for service 20, so each mode asks the server for its own list.
        server.store.chatFunctions.get(20).put("getAllChats", false);
        MSTMainActivity main = openMain();
        click(main.findViewById(R.id.tvRemainingMode)); // Private
        waitUntil(() -> titles(main).equals(Arrays.asList("Aiko Sato", "Ben Kato", "Chie Mori")));
        click(main.findViewById(R.id.tvRemainingMode)); // All again: the chats loaded before
        // Back in All, the first page of all chats shows again in its original order.
        waitUntil(() -> titles(main).equals(Arrays.asList("Aiko Sato", "Project", "Design review")));
    }

    @Test
    public void previewsTheLastMessagesAndPullToRefreshReloads() {
        MSTMainActivity main = openMain();
        // A preview is the sender's name, a colon and the message text.
        assertEquals("Aiko Sato: See you at 10:00", row(main, 0).tvLastMess.getText().toString());
        waitUntil(() -> row(main, 1).tvLastMess.length() > 0);
        // A photo attachment adds [Photo] after the text.
        assertEquals("Ben Kato: Here is the plan[Photo]", row(main, 1).tvLastMess.getText().toString());
        // Row 1 has unread messages, so its name is bold.
        assertTrue(bold(row(main, 1).tvNameGroupChat)); // unread

        // Gives chat 106 a new last message from user 1, dated now.
        server.store.lastMessages.put(106, new Store.Message(1, "Done", System.currentTimeMillis()));
        list(main).onRefresh();
        // A message from user 1 is shown as You, and after the reload the chat with the newest
        // message moves to the top.
        waitUntil(() -> "You: Done".equals(row(main, 0).tvLastMess.getText().toString()));
        assertEquals("Design review", row(main, 0).tvNameGroupChat.getText().toString());
    }

    @Test
    public void searchesTheChatsAndClearsTheSearch() {
        MSTMainActivity main = openMain();
        MSTChatPrivateOrGroupFragment list = list(main);
        // The search box is visible from the start.
        assertEquals(View.VISIBLE, list.layoutSearch.getVisibility());
        search(list.edtSearchChat, "pro");
        // "pro" matches only Project, so matching ignores case.
        waitUntil(() -> titles(main).equals(Arrays.asList("Project")));
        // a search shows who is in the chat instead of the last message
        assertEquals("Chat: Demo User, Aiko Sato + 1", row(main, 0).tvLastMess.getText().toString());

        // With no match, the empty message is shown.
        search(list.edtSearchChat, "nobody");
        waitUntil(() -> list.tvMsgEmpty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, list.ivClearSearch.getVisibility());
        // Clearing empties the field and hides the clear icon again.
        click(list.ivClearSearch);
        assertEquals("", list.edtSearchChat.getText().toString());
        assertEquals(View.GONE, list.ivClearSearch.getVisibility());
    }

    @Test
    public void opensAChatMarksItReadAndTakesItBack() {
        MSTMainActivity main = openMain();
        // Row 1 is the Project group chat, id 103, opened for a result.
        Intent intent = openChat(main, 1);
        assertEquals(MSTDetailChatModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getIntExtra("chat_id", 0));
        assertEquals("Project", intent.getStringExtra("name_chat_group"));
        assertTrue(intent.getBooleanExtra("is_in_group_chat", false));
        assertFalse(intent.getBooleanExtra("is_private_chat", true));
        // The three members travel with the intent.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("list_user")).size());
        // Opening the chat sets user 1's unread count on the server to zero, and the name loses
        // its bold.
        waitUntil(() -> server.store.chats.get(2).unread.get(1) == 0);
        assertFalse(bold(row(main, 1).tvNameGroupChat));

        // The detail screen is built from the very intent the list started.
        MSTDetailChatModeActivity detail = Robolectric.buildActivity(MSTDetailChatModeActivity.class, intent).setup().get();
        assertEquals("Project", ((TextView) detail.findViewById(R.id.tv_page_name)).getText().toString());
        click(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
        // Back finishes the detail screen with RESULT_OK and the chat under messages.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        MSTChat back = (MSTChat) shadowOf(detail).getResultIntent().getSerializableExtra("messages");
        // Dropping a member from the returned chat shows whether the list takes in the result's
        // data.
        back.getMembers().remove(2);
        // Hands the edited chat back to the list as its activity result.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("messages", (java.io.Serializable) back));
        idle();
        // The list's chat 103 now has the two remaining members.
        assertEquals(2, list(main).presenter.getMSTChatById(103).getMembers().size());
    }

    @Test
    public void mutesAndUnmutesAChat() {
        MSTMainActivity main = openMain();
        // Icon count before muting; muting adds exactly one icon.
        int icons = row(main, 0).lnRightIcons.getChildCount();
        // A long press opens the sheet offering to mute.
        row(main, 0).swipeLayout.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Mute notifications of this chat", ((TextView) sheet.findViewById(R.id.tv_mute_unmute)).getText().toString());
        click(sheet.findViewById(R.id.btn_save));
        waitUntil(() -> row(main, 0).lnRightIcons.getChildCount() == icons + 1); // the muted bell
        // The server now lists user 1 as muting chat 101.
        assertTrue(server.store.mutedChats.get(101).contains(1));

        // the swipe action offers the other setting: unmute
        click(((android.view.ViewGroup) row(main, 0).swipeLayout.getChildAt(0)).getChildAt(0));
        // After the swipe action, the presenter's chat is no longer muted.
        waitUntil(() -> !list(main).presenter.getMSTChatById(101).isMuteNotify());
        assertFalse(server.store.mutedChats.get(101).contains(1));
    }

    @Test
    public void aPushAndABadgeResetRefreshTheList() {
        MSTMainActivity main = openMain();
        // Chat 120 has members 1 and 5 and one unread message for user 1; it exists only on the
        // server so far.
        Store.Chat chat = new Store.Chat(120, 5, null, Arrays.asList(1, 5));
        chat.unread.put(1, 1);
        server.store.chats.add(chat);
        server.store.lastMessages.put(120, new Store.Message(5, "Hello", System.currentTimeMillis()));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // A push for service 20 naming chat 120 makes the list reload, and the new chat shows
        // first.
        broadcasts.sendBroadcast(new Intent("PushIntentAction").putExtra("provider_no", 20).putExtra("chat_id", "120"));
        waitUntil(() -> "Daichi Ono".equals(row(main, 0).tvNameGroupChat.getText().toString()));

        // A reset naming chat 120 marks only that chat read, so chat 103 stays unread.
        broadcasts.sendBroadcast(new Intent("reset_all_badge_count_action").putExtra("is_private", true).putExtra("chat_id", "120"));
        idle();
        assertTrue(list(main).presenter.getMSTChatById(120).getIsRead());
        assertFalse(list(main).presenter.getMSTChatById(103).getIsRead());
        // With no extras, the reset marks every chat read, including 103.
        broadcasts.sendBroadcast(new Intent("reset_all_badge_count_action"));
        idle();
        assertTrue(list(main).presenter.getMSTChatById(103).getIsRead());
    }

    @Test
    public void findsAGroupChatFromTheCreateChatScreen() {
        MSTMainActivity main = openMain();
        // Opens the create-chat menu, then its group search.
        click(main.findViewById(R.id.iv_create_chat));
        click(main.findViewById(R.id.tv_create_chat_search_group));
        MSTSearchGroupFragment searchScreen = (MSTSearchGroupFragment) main.getSupportFragmentManager().findFragmentById(R.id.mst_container);
        View view = searchScreen.requireView();
        RecyclerView chats = view.findViewById(R.id.recycler_view);
        // The search screen starts with the two group chats the list has already loaded, before
        // any search.
        assertEquals(2, chats.getAdapter().getItemCount()); // the group chats loaded already

        // With no match, the no-item text is shown.
        search(view.findViewById(R.id.edt_search_chat), "nobody");
        waitUntil(() -> view.findViewById(R.id.tv_no_item).getVisibility() == View.VISIBLE);
        search(view.findViewById(R.id.edt_search_chat), "design");
        // "design" leaves a single result.
        waitUntil(() -> chats.getVisibility() == View.VISIBLE && chats.getAdapter().getItemCount() == 1);
        // Lays the row out so it has a view holder to click.
        idle();
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Tapping the result opens chat 106 for a result.
        assertEquals(106, intent.getIntExtra("chat_id", 0));
        assertEquals(6, intent.getIntExtra("mst_mode_chat_type", 0));
        assertEquals("Chie Mori", ((List<MSTUser>) intent.getSerializableExtra("list_user")).get(1).getNameDisplay());
        // After 300 ms the search screen has been removed from the container.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.mst_container));
    }
}
