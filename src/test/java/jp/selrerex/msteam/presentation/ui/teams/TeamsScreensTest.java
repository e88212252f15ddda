/*
 * Drives the business chat's main screen under Robolectric against a local StubServer, working the
 * teams, people, member and channel screens by finding views by their shown text and clicking
 * them. Each test gets a fresh server from start and stops it in stop. Helpers such as open,
 * openTeams, salesMembers and salesChannels build the path to a screen, and the assertions check
 * both what the views show and what reached server.store. The app answers asynchronously, so steps
 * wait with waitUntil and drain the main looper with idle before reading views or fragments. open
 * sets main and controller, which the other helpers share, so it must run first, directly or
 * through openTeams.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTUser;
import stubserver.Store;
import stubserver.StubServer;

/** The member, people, teams and channel screens inside the business chat's main screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TeamsScreensTest {
    /**
     * Made fresh for each test; its store holds the teams, chats and chat functions that tests
     * seed before opening the screen and inspect afterwards.
     */
    private StubServer server;
    /**
     * Set by open, and replaced after a recreate so later lookups reach the live activity rather
     * than the destroyed one.
     */
    private MSTMainActivity main;
    /**
     * Kept so a test can recreate the activity and check what the restored screens do.
     */
    private ActivityController<MSTMainActivity> controller;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        idle(); // lets the views' click debouncing end
        server.stop();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted UI work such as fragment
        // transactions has landed before a view or fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, opens the business chat from the service list and waits for the service's functions. */
    private MSTMainActivity open() {
        // The activity is built from the intent the service list produces, rather than started by
        // it, so the test holds its controller.
        Intent intent = openService(signInAndWait(), "Business chat");
        controller = Robolectric.buildActivity(MSTMainActivity.class, intent).setup();
        main = controller.get();
        // The team-channel function must be enabled and at least five users cached, because the
        // people and member screens are checked against those users.
        waitUntil(() -> main.isEnableTeamChannel() && MstUserCache.getInstance().getMstUserListValue().size() >= 5);
        idle(); // the pages made again for the service's functions
        return main;
    }

    private static jp.selrerex.android.ui.LoginActivity signInAndWait() {
        jp.selrerex.android.ui.LoginActivity login = signIn("demo", "demo");
        // Waits for the app to report a signed-in state before the service list is used.
        waitUntil(() -> app().isLogin());
        return login;
    }

    /** Opens the teams page and waits for its teams. */
    private MSTTeamsFragment openTeams() {
        open();
        main.findViewById(R.id.rlTeams).performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 2 is the teams page and position 1 the people page.
        MSTTeamsFragment teams = (MSTTeamsFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":2");
        // Waits for a known team name, so the list has loaded and not merely had its view made.
        waitUntil(() -> teams.getView() != null && withText(teams.getView(), "Support") != null);
        return teams;
    }

    private FragmentManager fragments() {
        return main.getSupportFragmentManager();
    }

    /** The screen laid over the main screen (FragmentUtils tags it with its class name). */
    private View screen(Class<? extends Fragment> type) {
        // Idles first so a just-committed transaction is applied; without it a screen opened by
        // the last click would not be found yet.
        idle();
        Fragment fragment = fragments().findFragmentByTag(type.getSimpleName());
        // Null when no such screen is attached, which tests use to assert that a screen has
        // closed.
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given text;
     * views that isShown reports hidden are skipped, so a hidden label or filtered-out row does
     * not match. Returns null when nothing matches.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        // The instanceof test in the condition ends the recursion at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row (the clickable view around the text). */
    public static View row(View root, String text) {
        // Walks up from the text to the nearest view with a click listener, which is the row the
        // list wires. The text must be shown and sit inside a clickable view.
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Picks an option of the open bottom sheet (in the manager that shows it). */
    private static void option(FragmentManager manager, String title) {
        idle();
        // The sheet is looked up by its tag in the given manager, so callers pass the manager that
        // opened it: the teams page's or the channel list's child manager, or the activity's for
        // member rows.
        click(row(manager.findFragmentByTag(BottomSheetOptions.TAG).requireView(), title));
    }

    private static void yes() {
        // Confirms the most recent dialog, which must be an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static String alertMessage() {
        // The error dialog only appears once the server has answered, so this waits for a showing
        // AlertDialog before reading its message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Store.Team team(int id) {
        // Linear search by id; null if absent. The tests use 301 for Sales and 302 for Support.
        for (Store.Team team : server.store.teams) {
            if (team.id == id) {
                return team;
            }
        }
        return null;
    }

    private static boolean bold(View text) {
        // Unread channels are drawn bold; the style must equal BOLD exactly, so bold italic would
        // not count.
        return ((TextView) text).getTypeface() != null && ((TextView) text).getTypeface().getStyle() == Typeface.BOLD;
    }

    private void more(MSTTeamsFragment teams, String team) {
        // The row's more button opens that team's bottom sheet in the teams page's child manager.
        click(row(teams.getView(), team).findViewById(R.id.bt_more));
    }

    /** The Sales team's members from its "more" sheet. */
    private View salesMembers() {
        MSTTeamsFragment teams = openTeams();
        more(teams, "Sales");
        option(teams.getChildFragmentManager(), "Manage members");
        // Waits for a known member as well as the screen, so the list has loaded.
        waitUntil(() -> screen(jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment.class) != null
                && withText(screen(jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment.class), "Chie Mori") != null);
        return screen(jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment.class);
    }

    private static String title(View screen) {
        // The title carries the member count, such as "4 members".
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void memberListMakesAnOwnerAndRemovesAMember() {
        View members = salesMembers();
        assertEquals("4 members", title(members));
        // The signed-in Demo User's row carries the "You" label.
        assertEquals(View.VISIBLE, withText(row(members, "Demo User"), "You").getVisibility());

        // A member row opens its options sheet in the activity's manager.
        click(row(members, "Ben Kato"));
        option(fragments(), "Make owner");
        waitUntil(() -> withText(row(members, "Ben Kato"), "Owner") != null);
        // roles maps user id to role; Ben Kato is user 3.
        assertEquals("owner", team(301).roles.get(3));
        // The owner filter leaves only owners, so the newly made owner stays and Aiko Sato, a
        // member, drops out.
        click(members.findViewById(R.id.tv_owner));
        assertTrue(withText(members, "Ben Kato") != null && withText(members, "Aiko Sato") == null);

        click(members.findViewById(R.id.tv_all));
        click(row(members, "Chie Mori"));
        option(fragments(), "Remove from team");
        // The count goes from 4 to 3 once the server has removed user 4.
        waitUntil(() -> "3 members".equals(title(members)));
        assertFalse(team(301).roles.containsKey(4));
        // Switching the filter away and back rebuilds the list, so the removal is checked beyond
        // the view that made it.
        click(members.findViewById(R.id.tv_owner));
        click(members.findViewById(R.id.tv_all));
        assertNull(withText(members, "Chie Mori"));
    }

    @Test
    public void addedMembersReachTheServerAndTheList() {
        View members = salesMembers();
        click(members.findViewById(R.id.ib_add));
        View add = screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class);
        // Aiko Sato is already in Sales, so she is not offered.
        assertNull(withText(add, "Aiko Sato"));
        // Done stays disabled until someone is picked.
        assertFalse(add.findViewById(R.id.ib_done).isEnabled());
        click(row(add, "Daichi Ono"));
        // The picked names are shown above the list.
        assertEquals("Daichi Ono", ((TextView) add.findViewById(R.id.tv_name)).getText().toString());
        click(add.findViewById(R.id.ib_done));

        // Adding user 5 takes the count from 4 to 5 and closes the add screen.
        waitUntil(() -> team(301).roles.containsKey(5) && withText(members, "Daichi Ono") != null);
        assertEquals("5 members", title(members));
        assertNull(screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class));
        // the bus logs, instead of throwing, what a subscriber throws (the new team was forgotten)
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));
    }

    @Test
    public void searchWithinMembersFiltersAndOpensTheProfile() {
        View members = salesMembers();
        click(members.findViewById(R.id.ib_search));
        View search = screen(jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment.class);
        // The signed-in user is left out of the search results.
        assertNull(withText(search, "Demo User"));
        ((EditText) search.findViewById(R.id.edt_search)).setText("KATO");
        waitUntil(() -> withText(search, "Aiko Sato") == null);
        click(row(search, "Ben Kato"));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MSTUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the chosen user as a serializable extra; Ben Kato is user 3.
        assertEquals(3, ((MSTUser) profile.getSerializableExtra("MST_USER_KEY")).getId());
    }

    @Test
    public void peopleListPagesThroughAllUsersAndSearchesByEmail() {
        open();
        main.findViewById(R.id.rlPeople).performClick();
        View people = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":1").requireView();
        RecyclerView users = people.findViewById(R.id.recycler_view);
        // All five users are listed before any search.
        waitUntil(() -> users.getAdapter().getItemCount() == 5);
        assertEquals("Search by name or e-mail", ((EditText) people.findViewById(R.id.edt_search_people)).getHint().toString());

        EditText search = people.findViewById(R.id.edt_search_people);
        // A part of an address is enough, and the search runs on the keyboard's done action.
        search.setText("chie.mori@");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> users.getAdapter().getItemCount() == 1 && withText(people, "Chie Mori") != null);
        assertEquals("chie.mori@example.com", ((TextView) people.findViewById(R.id.tv_people_email)).getText().toString());

        // a search left before its answer runs again on coming back
        search.setText("aiko");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Leaves for the teams tab and comes back before the answer is awaited.
        main.findViewById(R.id.rlTeams).performClick();
        idle(); // the tabs' click debouncing
        main.findViewById(R.id.rlPeople).performClick();
        waitUntil(() -> users.getAdapter().getItemCount() == 1 && withText(people, "Aiko Sato") != null);
    }

    @Test
    public void teamsExpandToChannelsSaveNotificationsAndLeave() {
        // Turns on channel push for chat function set 20, so each channel row shows its push
        // toggle.
        server.store.chatFunctions.get(20).put("channelPush", true);
        MSTTeamsFragment teams = openTeams();
        click(row(teams.getView(), "Sales"));
        waitUntil(() -> withText(teams.getView(), "Budget") != null);
        click(row(teams.getView(), "Leads").findViewById(R.id.iv_channel_push));
        // Turning push off for Leads, the second channel, records user 1 in its pushOff set.
        waitUntil(() -> team(301).channels.get(1).pushOff.contains(1));
        assertTrue(bold(withText(teams.getView(), "General")));
        // The reset-badge broadcast clears unread state, so General loses its bold.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("reset_all_badge_count_action"));
        idle();
        assertFalse(bold(withText(teams.getView(), "General")));

        more(teams, "Support");
        option(teams.getChildFragmentManager(), "Leave team");
        yes();
        waitUntil(() -> withText(teams.getView(), "Support") == null);
        // User 1, the signed-in user, is gone from Support's roles.
        assertFalse(team(302).roles.containsKey(1));
    }

    @Test
    public void aChannelOpenedFromTheListIsReadThereAndInTheBadge() {
        MSTTeamsFragment teams = openTeams();
        TextView badge = main.findViewById(R.id.team_badge);
        // The badge starts at two unread before any channel is opened.
        waitUntil(() -> "2".equals(badge.getText().toString()));
        click(row(teams.getView(), "Sales"));
        waitUntil(() -> withText(teams.getView(), "General") != null);
        assertTrue(bold(withText(teams.getView(), "General")));
        click(row(teams.getView(), "General"));
        assertEquals(MSTChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> badge.getVisibility() == View.GONE);
        // Opening General marks chat 3 read for user 1 on the server, and the badge then hides.
        assertEquals(0, (int) server.store.chats.get(3).unread.get(1));
        assertFalse(bold(withText(teams.getView(), "General")));
    }

    private View salesChannels() {
        MSTTeamsFragment teams = openTeams();
        more(teams, "Sales");
        option(teams.getChildFragmentManager(), "Manage channels");
        // Waits for the Leads channel, so the channel list has loaded.
        waitUntil(() -> screen(jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment.class) != null
                && withText(screen(jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment.class), "Leads") != null);
        return screen(jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment.class);
    }

    /** Fills the open team or channel form and taps Done. */
    private void submitForm(String name) {
        // The team and channel forms share CreateTeamFragment's tag.
        View form = screen(jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment.class);
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        click(form.findViewById(R.id.doneButton));
    }

    @Test
    public void channelsOfATeamAreDeletedAndCreated() {
        View channels = salesChannels();
        click(row(channels, "Leads"));
        // The channel options sheet opens in the channel list's child manager.
        Fragment list = fragments().findFragmentByTag(jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment.class.getSimpleName());
        option(list.getChildFragmentManager(), "Delete channel");
        yes();
        waitUntil(() -> withText(channels, "Leads") == null);
        // General and Budget remain, in that order.
        assertEquals(Arrays.asList("General", "Budget"), Arrays.asList(team(301).channels.get(0).name, team(301).channels.get(1).name));

        click(channels.findViewById(R.id.bt_create_channel));
        submitForm("Events");
        waitUntil(() -> withText(channels, "Events") != null);
        // A created channel opens its chat, carrying the Channel as an extra.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MSTChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Events", ((Channel) chat.getSerializableExtra("MST_CHANNEL")).getChannelName());
    }

    // a long press on the general channel opens its chat once (the release once opened it again)
    @Test
    public void aLongPressOnAChannelOpensItOnce() {
        View general = row(salesChannels(), "General");
        long down = SystemClock.uptimeMillis();
        // Presses, lets the looper pass the long-press timeout plus 200 ms so the long press
        // fires, then releases at the current time.
        general.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        general.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();

        assertEquals(MSTChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started, so the release opened nothing more.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewTeamGetsItsMembersAndOpensItsChat() {
        MSTTeamsFragment teams = openTeams();
        // The create button on the main screen opens the team form while the teams page shows.
        click(main.findViewById(R.id.iv_create_chat));
        View form = screen(jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment.class);
        assertEquals("Create team", ((TextView) form.findViewById(R.id.appbarTitle)).getText().toString());
        submitForm("Marketing");

        // Creating a team goes straight on to picking its members.
        waitUntil(() -> screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class) != null);
        View add = screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class);
        click(row(add, "Aiko Sato"));
        click(add.findViewById(R.id.ib_done));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The new team's first channel is named "<team>/General".
        assertEquals("Marketing/General", ((Channel) chat.getSerializableExtra("MST_CHANNEL")).getChannelName());
        // The new team is appended after the two seeded teams, at index 2.
        Store.Team marketing = server.store.teams.get(2);
        assertEquals("Marketing", marketing.name);
        // The creator, user 1, is owner, and the picked Aiko Sato, user 2, is a member.
        assertEquals(Map.of(1, "owner", 2, "member"), marketing.roles);
        // the teams list shows it (it was once inserted one row past the end)
        waitUntil(() -> withText(teams.getView(), "Marketing") != null);
    }

    @Test
    public void leavingANewTeamsMembersAfterTheScreenIsMadeAgainKeepsTheApp() {
        openTeams();
        click(main.findViewById(R.id.iv_create_chat));
        submitForm("Marketing");
        waitUntil(() -> screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class) != null);
        // recreate rebuilds the activity and restores its fragments, so main must be replaced for
        // later lookups.
        main = controller.recreate().get();
        // Backs out of the restored add screen, which must close.
        click(screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class).findViewById(R.id.ib_back));
        assertNull(screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class));
        // the bus logs, instead of throwing, what a subscriber throws (the new team was forgotten)
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));
    }

    @Test
    public void theLastOwnerCannotLeaveTheTeam() {
        MSTTeamsFragment teams = openTeams();
        more(teams, "Sales");
        option(teams.getChildFragmentManager(), "Leave team");
        yes();
        // Leaving as Sales's only owner is refused with this message.
        assertEquals("You are the only owner of Sales. Make another member an owner first.", alertMessage());
        // User 1 stays in Sales.
        assertTrue(team(301).roles.containsKey(1));
    }

    @Test
    public void aChannelCannotTakeTheNameOfAnother() {
        View channels = salesChannels();
        click(row(channels, "Leads"));
        Fragment list = fragments().findFragmentByTag(jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment.class.getSimpleName());
        option(list.getChildFragmentManager(), "Edit channel");
        // "budget" clashes with "Budget", so the name check ignores case.
        submitForm("budget");
        assertEquals("A channel with this name already exists.", alertMessage());
        // Leads keeps its name.
        assertEquals("Leads", team(301).channels.get(1).name);
    }

    @Test
    public void aChannelNameWithSpecialCharactersIsRefused() {
        View channels = salesChannels();
        click(channels.findViewById(R.id.bt_create_channel));
        // The ampersand is among the refused characters.
        submitForm("Q&A");
        assertEquals("A channel name cannot contain  ~ # % & * { } + / \\ : < > ? | ' \"..", alertMessage());
        // Sales still has its three channels.
        assertEquals(3, team(301).channels.size());
    }

    @Test
    public void aUsersFirstTeamIsListedAndGetsItsMembers() {
        // Clearing the store's teams leaves the user with none.
        server.store.teams.clear();
        open();
        main.findViewById(R.id.rlTeams).performClick();
        // Idles rather than using openTeams, which waits for Support, a team that no longer
        // exists.
        idle();
        click(main.findViewById(R.id.iv_create_chat));
        submitForm("Design");
        waitUntil(() -> screen(jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment.class) != null);
        MSTTeamsFragment teams = (MSTTeamsFragment) fragments().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":2");
        // The first team is listed while its member picker is still open.
        assertTrue(withText(teams.getView(), "Design") != null);
    }
}

