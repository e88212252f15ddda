/*
 * Robolectric tests for the business chat main screen, reached by signing in through LoginActivity
 * and picking the service from the service list, with a StubServer behind it. The tests check the
 * badges, chat mode labels, presence picker, the functions the service offers, the people mode
 * chooser, the user's avatar and chat creation, both on screen and in server.store. open() checks
 * that the service list resolves to MSTMainActivity before building it, and openAndLoad() also
 * waits for the user's name and status, which most checks rely on. Many tests change server.store
 * before opening, so the screen loads the changed data, and they read the activity's fields
 * directly.
 */
package jp.selrerex.msteam.presentation.ui.main;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.AvailableFunctions;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.data.response.ChatHolder;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTUser;
import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MSTMainActivityTest {
    /**
     * Started in start(); the unreachable-server test stops it and starts a new one.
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
    }

    /** Signs in and opens the business chat service from the service list, as a user does. */
    private MSTMainActivity open() {
        LoginActivity login = signIn("demo", "demo");
        // Sign-in finishes asynchronously, so the service list is opened only once the app reports
        // it is logged in.
        waitUntil(() -> app().isLogin());
        // openService returns the intent that the service list would start for that entry.
        Intent intent = openService(login, "Business chat");
        assertEquals(MSTMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MSTMainActivity.class, intent).setup().get();
    }

    private MSTMainActivity openAndLoad() {
        MSTMainActivity main = open();
        // Both texts are filled from server responses, so their being non-empty means the first
        // load has arrived.
        waitUntil(() -> main.tvUserName.getText().length() > 0 && main.tvUserStatus.getText().length() > 0);
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Store.TeamUser teamUser(int id) {
        // Ids start at 1 and the list at 0, so this matches only while teamUsers stays ordered by
        // id.
        return server.store.teamUsers.get(id - 1);
    }

    private static String alertMessage() {
        // Reads the built-in message view of whatever dialog is newest.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void opensFromTheServiceListWithTheCountsAndPresenceOfTheServer() {
        MSTMainActivity main = openAndLoad();
        // The badges stay hidden until their counts arrive, so the test waits before reading them.
        waitUntil(() -> main.tvChatBadge.getVisibility() == View.VISIBLE && main.teamBadge.getVisibility() == View.VISIBLE);
        assertEquals("Demo User", main.tvUserName.getText().toString());
        assertEquals("7", main.tvChatBadge.getText().toString());
        assertEquals("2", main.teamBadge.getText().toString());
        assertEquals("Available", main.tvUserStatus.getText().toString());
    }

    @Test
    public void storesTheServicesAvailableFunctions() {
        // chatFunctions is keyed by the provider number 20, the one this service opens with;
        // turning createChat off must hide the create chat button.
        server.store.chatFunctions.get(20).put("createChat", false);
        MSTMainActivity main = openAndLoad();
        // The offered functions are saved in the app's shared preferences under the provider id
        // "20".
        assertTrue(AvailableFunctions.isSearchGroupChat(main.getApplicationSharedPreference(), "20"));
        assertFalse(AvailableFunctions.isCreatePrivateOrGroupChat(main.getApplicationSharedPreference(), "20"));
        assertEquals(View.GONE, main.ivCreateChat.getVisibility());
        assertTrue(main.isEnableTeamChannel());
        assertFalse(main.isAvailableFunction(MSTMainActivity.FUNCTION_CHANNEL_PUSH));
    }

    @Test
    public void badgeCountsAreNotAskedForWhenTheServiceDoesNotOfferThem() {
        server.store.chatFunctions.get(20).put("getBadgeCount", false);
        MSTMainActivity main = openAndLoad();
        // Waiting until the user cache is filled gives the load time to finish, so the GONE checks
        // below are not simply made before any count could arrive.
        waitUntil(() -> MstUserCache.getInstance().getMstUserListValue().size() >= 5);
        assertEquals(View.GONE, main.tvChatBadge.getVisibility());
        assertEquals(View.GONE, main.teamBadge.getVisibility());
    }

    @Test
    public void chatModeLabelsOfferTheOtherModesAndCountTheChosenOne() {
        MSTMainActivity main = openAndLoad();
        waitUntil(() -> "7".equals(main.tvChatBadge.getText().toString()));
        // The two labels show the modes that are not chosen; at first All is chosen, so Private
        // and Group are offered.
        assertEquals(Arrays.asList("Private", "Group"), Arrays.asList(main.tvRemainingMode.getText().toString(),
                main.tvRemainingModeOther.getText().toString()));

        main.tvRemainingMode.performClick();
        idle();
        assertEquals(Arrays.asList("All", "Group"), Arrays.asList(main.tvRemainingMode.getText().toString(),
                main.tvRemainingModeOther.getText().toString()));
        // Choosing Private counts only private chats: 3 of the 7.
        assertEquals("3", main.tvChatBadge.getText().toString());

        main.tvRemainingModeOther.performClick();
        assertEquals(Arrays.asList("All", "Private"), Arrays.asList(main.tvRemainingMode.getText().toString(),
                main.tvRemainingModeOther.getText().toString()));
        // Group counts 4, and 3 + 4 gives the 7 shown for All.
        assertEquals("4", main.tvChatBadge.getText().toString());
    }

    @Test
    public void resettingBadgesReachesTheServerAndRecounts() {
        MSTMainActivity main = openAndLoad();
        waitUntil(() -> "7".equals(main.tvChatBadge.getText().toString()));

        // Resetting chat 101 lowers the badge by that chat's 2 unread, from 7 to 5, and clears
        // user 1's count in store chat 0.
        MSTMainActivity.resetBadgeCount(main, 101, true);
        waitUntil(() -> "5".equals(main.tvChatBadge.getText().toString()));
        assertEquals(0, (int) server.store.chats.get(0).unread.get(1));

        // tapping the open chat tab again marks everything read, after a yes
        main.rlChatGroup.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the yes, both the chat badge and the team badge hide.
        waitUntil(() -> main.tvChatBadge.getVisibility() == View.GONE && main.teamBadge.getVisibility() == View.GONE);
        for (Store.Chat chat : server.store.chats.subList(0, 4)) {
            assertEquals(0, (int) chat.unread.get(1));
        }
        // Chat 4's count for user 2 must stay at 5: only the signed-in user's counts are reset.
        assertEquals(5, (int) server.store.chats.get(4).unread.get(2));
    }

    @Test
    public void changingPresenceInThePickerReachesTheServer() {
        MSTMainActivity main = openAndLoad();
        // Tapping the status shows the presence list at once; the idle lays out its rows so they
        // can be tapped.
        main.tvUserStatus.performClick();
        assertEquals(View.VISIBLE, main.rvPresence.getVisibility());
        idle();
        main.rvPresence.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The label joins the availability and the activity, and the picker closes after a choice.
        waitUntil(() -> "Busy (in a call)".equals(main.tvUserStatus.getText().toString()));
        assertEquals("Busy", teamUser(1).availability);
        assertEquals("InACall", teamUser(1).activity);
        assertEquals(View.GONE, main.rvPresence.getVisibility());

        // onPresenceClick opens the picker again, the same way tapping the status does.
        main.onPresenceClick();
        idle();
        main.rvPresence.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitUntil(() -> "Available".equals(main.tvUserStatus.getText().toString()));
        assertEquals("Available", teamUser(1).availability);
    }

    @Test
    public void aPresenceTheServerDoesNotKnowShowsItsMessage() {
        MSTMainActivity main = openAndLoad();
        // Calls the presenter directly with a value the server does not know; the server's value
        // must stay Available.
        main.presenter.updateUserPresence("1", "Sleeping",
                jp.selrerex.msteam.data.constant.PresenceAvailability.AWAY);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Unknown presence Sleeping/Away.", alertMessage());
        assertEquals("Available", teamUser(1).availability);
    }

    @Test
    public void preloadsAllUsersOfTheTeamWithTheirPresence() {
        // User 6 is added before opening, with its own presence, so preloading must bring it in.
        Store.TeamUser added = new Store.TeamUser(6, null, "Eri Abe");
        added.availability = "BeRightBack";
        added.activity = "Away";
        server.store.teamUsers.add(added);
        openAndLoad();
        // Waits for user 6's presence before reading the cache and the presence manager.
        waitUntil(() -> PresenceManager.getInstance().getPresence("6") != null);
        List<Integer> ids = new ArrayList<>();
        for (MSTUser user : MstUserCache.getInstance().getMstUserListValue()) {
            ids.add(user.getId());
        }
        assertTrue(ids.containsAll(Arrays.asList(1, 2, 3, 4, 5, 6)));
        assertEquals("Away", PresenceManager.getInstance().getPresence("6").activity);
        // User 2's activity comes from the store as it stands.
        assertEquals("InACall", PresenceManager.getInstance().getPresence("2").activity);
    }

    @Test
    public void aRefusedSessionShowsTheSessionAlert() {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // With no sessions left, the server refuses the session, and the activity, built straight
        // from an intent for provider 20, must show the data timeout alert and hide its progress
        // bar.
        server.store.sessions.clear();
        Intent intent = new Intent(login, MSTMainActivity.class).putExtra("ProviderNo", 20);
        MSTMainActivity main = Robolectric.buildActivity(MSTMainActivity.class, intent).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(main.getString(R.string.Alert_NetAlertDataTimeout), alertMessage());
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void anUnknownServiceAndAnUnreachableServerShowTheirAlerts() throws Exception {
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        // Provider 99 is not known to the server, which is expected to show the unknown host
        // alert.
        Intent intent = new Intent(login, MSTMainActivity.class).putExtra("ProviderNo", 99);
        MSTMainActivity main = Robolectric.buildActivity(MSTMainActivity.class, intent).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(main.getString(R.string.Alert_UnknownHost), alertMessage());

        // Stopping the server makes it unreachable, so the next open shows the default network
        // alert.
        server.stop();
        // Clearing the dialog record keeps the earlier alert from satisfying the wait below.
        ShadowDialog.reset();
        Robolectric.buildActivity(MSTMainActivity.class, intent.putExtra("ProviderNo", 20)).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(main.getString(R.string.Alert_NetAlertDefault), alertMessage());
        // Starting a new server gives stop() in @After a running server to stop.
        server = new StubServer().start();
    }

    @Test
    public void thePeopleModeChooserSwitchesThePeoplePage() {
        MSTMainActivity main = openAndLoad();
        // Switches to the people tab, which the mode chooser belongs to.
        main.findViewById(R.id.rlPeople).performClick();
        idle();
        main.llPeopleMode.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CustomBottomSheetPeopleModeDialog.TAG);
        // All is the mode that starts out checked.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.checked_people_all_mode).getVisibility());

        dialog.requireView().findViewById(R.id.ll_bottom_sheet_teams_mode).performClick();
        idle();
        assertEquals("Teams", main.tvSwitchPeopleMode.getText().toString());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages; the people page's view is itself a ViewPager, which must now show page 1 for
        // Teams.
        assertEquals(1, ((ViewPager) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":1").requireView()).getCurrentItem());

        main.llPeopleMode.performClick();
        idle();
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CustomBottomSheetPeopleModeDialog.TAG);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.checked_people_teams_mode).getVisibility());
        // The row of the mode already chosen can't be tapped.
        assertFalse(dialog.requireView().findViewById(R.id.ll_bottom_sheet_teams_mode).isClickable());
    }

    @Test
    public void ownAvatarLoadsFromTheServerAndOpensTheProfile() {
        MSTMainActivity main = openAndLoad();
        waitUntil(() -> main.ivProfilePicture.getDrawable() instanceof BitmapDrawable);
        // The avatar is expected as a bitmap 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) main.ivProfilePicture.getDrawable()).getBitmap().getWidth());

        main.ivProfilePicture.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MSTUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens for the signed-in user, id 1.
        assertEquals(1, ((MSTUser) profile.getSerializableExtra("MST_USER_KEY")).getId());
    }

    public static class ChatEvents {
        final List<ChatHolder> chats = new ArrayList<>();

        @Subscribe
        public void onChat(ChatHolder holder) {
            chats.add(holder);
        }
    }

    @Test
    public void createsAChatWithThePickedUsersAndOpensIt() {
        ChatEvents events = new ChatEvents();
        // Registered before opening and removed in finally, so a failing test does not leave it on
        // the shared default bus.
        EventBus.getDefault().register(events);
        try {
            MSTMainActivity main = openAndLoad();
            waitUntil(() -> MstUserCache.getInstance().getMstUserListValue().size() >= 5);
            main.ivCreateChat.performClick();
            idle();
            ListView users = main.findViewById(R.id.lv_create_chat_users);
            // The signed-in user is not offered, so the list starts with Aiko Sato.
            assertEquals("Aiko Sato", users.getAdapter().getItem(0));
            shadowOf(users).performItemClick(0);
            // Picks the first two users, Aiko Sato and Ben Kato.
            shadowOf(users).performItemClick(1);
            main.findViewById(R.id.tv_create_chat_done).performClick();

            // A ChatHolder event arrives once the chat is created, so the store is read only after
            // that.
            waitUntil(() -> !events.chats.isEmpty());
            // The new chat is the last one in the store.
            Store.Chat chat = server.store.chats.get(server.store.chats.size() - 1);
            // The members are the signed-in user (1) plus the two picks.
            assertEquals(Arrays.asList(1, 2, 3), chat.members);
            assertEquals(6, chat.type);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(MSTDetailChatModeActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(chat.id, detail.getIntExtra("chat_id", 0));
            // The chat's name joins the names of the picked users with ", ".
            assertEquals("Aiko Sato, Ben Kato", detail.getStringExtra("name_chat_group"));
            idle();
            // The create chat fragment must be closed once the chat opens.
            assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(MSTCreateChatFragment.TAG));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
