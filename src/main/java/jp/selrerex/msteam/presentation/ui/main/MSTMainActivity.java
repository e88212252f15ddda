package jp.selrerex.msteam.presentation.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.AndroidInjection;
import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.AvailableFunctions;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.businesschat.models.UserModel;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.constant.PresenceAvailability;
import jp.selrerex.msteam.data.constant.PresenceType;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.main.adapter.PresenceAdapter;
import jp.selrerex.msteam.presentation.ui.main.adapter.PresenceListener;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * ビジネスチャットのメイン画面: チャット・ピープル・チームのページ、未読数、自分の在席状態とプロフィール(ドロワー)。
 * サインイン後のサービス一覧から、サービスのプロバイダ番号(ProviderNo)を付けて開かれる
 */
public class MSTMainActivity extends MSTBaseActivity implements MSTMainContract.View, PresenceListener,
        CreateTeamFragment.CreateTeamCallback {
    public static final String PEOPLE_MODE_ALL = "PEOPLE_MODE_ALL";
    public static final String PEOPLE_MODE_TEAMS = "PEOPLE_MODE_TEAMS";
    /** サービスの機能名(利用できる機能の一覧のうち、この画面と各ページが使うもの) */
    public static final String FUNCTION_PRESENCE = "presence";
    public static final String FUNCTION_TEAM_CHANNEL = "teamChannel";
    public static final String FUNCTION_TEAM_CHANNEL_MEMBER = "teamChannelMember";
    public static final String FUNCTION_LATEST_MESSAGE = "latestMessage";
    public static final String FUNCTION_PRIVATE_GROUP_NOTIFY = "privateGroupNotify";
    public static final String FUNCTION_CHANNEL_PUSH = "channelPush";
    /** 詳細画面(チャット)から戻る時の要求コード */
    public static final int REQUEST_DETAIL_CHAT = 1010;
    private static final String ACTION_RESET_BADGE_COUNT = "reset_badge_count_action";
    private static final String ACTION_RESET_ALL_BADGE_COUNT = "reset_all_badge_count_action";
    private static final int PAGE_CHAT = 0;
    private static final int PAGE_PEOPLE = 1;
    private static final int PAGE_TEAMS = 2;

    ImageView ivToggle, ivCreateChat, ivPeople, ivTeams, ivSwitchMode, ivChat, ivPresence, ivPresenceMenu;
    FrameLayout mstMainParent;
    DrawerLayout drawerTeam;
    RelativeLayout rlDrawer, mstContainer, rlRemainChatMode, rlChatGroup, rlCalendar;
    TextView tvUserStatus, tvPageName, tvSwitchPeopleMode, tvUserName, tvRemainingMode, tvRemainingModeOther, tvChatBadge, teamBadge, tvPresenceMenu;
    DisabledSwipeViewPager viewPager;
    LinearLayout llPeopleMode, llNotificationSetting, llPresenceMenu;
    CircleFallbackLabelImageView ivProfilePicture;
    RecyclerView rvPresence;
    ProgressBar progressBar;

    @Inject
    MSTMainPresenter presenter;

    private Unbinder unbinder;
    private ServiceItem serviceItem;
    private ServiceResponse serviceResponse;
    private PresenceAdapter presenceAdapter;
    private MainPagerAdapter pagerAdapter;
    private final List<Fragment> pages = Arrays.asList(new MSTChatModeFragment(), new MSTPeopleFragment(), MSTTeamsFragment.newInstance());
    private ChatModeTypes.ChatMode chatMode = ChatModeTypes.ChatMode.ALL;
    private String peopleMode = PEOPLE_MODE_ALL;

    /** 他の画面からの未読数のリセット(チャットIDがあればそのチャットを既読にしてから数え直す) */
    private final BroadcastReceiver resetBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPrivate = intent.getBooleanExtra("is_private", false);
            if (intent.hasExtra("chat_id")) {
                presenter.resetBadgeCount(intent.getIntExtra("chat_id", 0), isPrivate);
            } else if (isPrivate) {
                presenter.getPrivateBadgeCount();
            } else {
                presenter.getTeamBadgeCount();
            }
        }
    };

    /** チャット chatId を既読にし、未読数を数え直す(isPrivate: 個人・グループのチャットか、チームか)。一覧のページにもそのチャットが既読になったことを知らせる */
    public static void resetBadgeCount(Context context, int chatId, boolean isPrivate) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RESET_BADGE_COUNT)
                .putExtra("chat_id", chatId).putExtra("is_private", isPrivate));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RESET_ALL_BADGE_COUNT)
                .putExtra("chat_id", String.valueOf(chatId)).putExtra("is_private", isPrivate));
    }

    /** 未読数を数え直す(isPrivate: 個人・グループのチャットか、チームか) */
    public static void resetBadgeCount(Context context, boolean isPrivate) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RESET_BADGE_COUNT)
                .putExtra("is_private", isPrivate));
    }

    /** ピープルのモードの表示名 */
    public static String getPeopleModeText(Context context, String peopleMode) {
        return context.getString(PEOPLE_MODE_TEAMS.equals(peopleMode) ? R.string.mst_people_mode_teams : R.string.mode_all);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mst_main);
        unbinder = ButterKnife.bind(this);
        presenter.attachView(this);

        int providerNo = getIntent().getIntExtra("ProviderNo", 0);
        BusinessChatConfig.INSTANCE.setProviderNo(providerNo);
        for (ServiceItem item : mApplication.getServiceList()) {
            if (item.getProviderNo() == providerNo) {
                serviceItem = item;
            }
        }
        if (serviceItem == null) {
            serviceItem = new ServiceItem(providerNo, 0, null, null);
        }

        presenceAdapter = new PresenceAdapter(this);
        rvPresence.setLayoutManager(new LinearLayoutManager(this));
        rvPresence.setAdapter(presenceAdapter);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.notifyPageVisible(position);
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(resetBadgeCountReceiver, new IntentFilter(ACTION_RESET_BADGE_COUNT));
        showPage(PAGE_CHAT);
        changeChatMode(presenter.getRemainingModeText(chatMode));
        setTextPeopleMode(getPeopleModeText(this, peopleMode));

        presenter.getAvailableFunction(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), serviceItem);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetBadgeCountReceiver);
        presenter.detachView();
        presenter.onPresenterDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerTeam.isDrawerOpen(GravityCompat.START)) {
            drawerTeam.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL_CHAT) {
            presenter.getPrivateBadgeCount();
            // 詳細画面で変わったチャット(参加者)を一覧に
            MSTChat chat = data == null ? null : (MSTChat) data.getSerializableExtra("messages");
            if (chat != null) {
                ((MSTChatModeFragment) pages.get(PAGE_CHAT)).reloadData(chat);
            }
        }
    }

    //region 画面の部品から呼ばれる(ビューバインディング)
    void onToggleClick() {
        if (drawerTeam.isDrawerOpen(GravityCompat.START)) {
            drawerTeam.closeDrawer(GravityCompat.START);
        } else {
            drawerTeam.openDrawer(GravityCompat.START);
        }
    }

    /** 相手を選んでチャットを作る画面を重ねる(チームのページではチームを作る画面) */
    void onCreateChat() {
        if (viewPager.getCurrentItem() == PAGE_TEAMS) {
            FragmentUtils.add(getSupportFragmentManager(), R.id.mst_container, CreateTeamFragment.newInstance());
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mst_container, new MSTCreateChatFragment(), MSTCreateChatFragment.TAG)
                .addToBackStack(MSTCreateChatFragment.TAG)
                .commit();
    }

    /** 自分の在席状態を変える選択肢を開く */
    void onUserStatusClick(TextView view) {
        drawerTeam.openDrawer(GravityCompat.START);
        rvPresence.setVisibility(View.VISIBLE);
    }

    void onPresenceClick() {
        rvPresence.setVisibility(rvPresence.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onPeopleModeClick() {
        CustomBottomSheetPeopleModeDialog.newInstance(peopleMode)
                .show(getSupportFragmentManager(), CustomBottomSheetPeopleModeDialog.TAG);
    }

    /** 自分のプロフィールを開く */
    void onAvatarClick() {
        MSTUser user = ChatRequestUtils.getMSTUser();
        if (user == null) {
            return;
        }
        startActivity(new Intent(this, MSTUserProfileActivity.class)
                .putExtra("MST_USER_KEY", user)
                .putExtra("provider_no", String.valueOf(BusinessChatConfig.INSTANCE.getProviderNo())));
    }

    void onChangeModeChat() {
        changeChatMode(tvRemainingMode.getText().toString());
    }

    void onChangeModeOtherChat() {
        changeChatMode(tvRemainingModeOther.getText().toString());
    }

    /** チャットのページを開く。開いている時にもう一度押すと(サービスが許せば)すべてのチャットを既読にする */
    void onRlChatClick() {
        if (viewPager.getCurrentItem() == PAGE_CHAT && presenter.getBadgeCount(null) > 0
                && AvailableFunctions.isResetAllBadgeCount(getApplicationSharedPreference(), providerKey())) {
            showYesNoDialog(getString(R.string.mst_reset_all_badge_title), getString(R.string.mst_reset_all_badge_message),
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            presenter.resetAllBadgeCount();
                        }

                        @Override
                        public void performNo() {
                        }
                    });
            return;
        }
        showPage(PAGE_CHAT);
    }

    void onRlPeopleClick() {
        showPage(PAGE_PEOPLE);
    }

    void onRlTeamsClick() {
        showPage(PAGE_TEAMS);
    }

    /** このアプリの通知の設定を開く */
    void onNotificationSettingClick() {
        openOrAlert(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
    }

    /** 端末のカレンダーを今日の日付で開く */
    void onCalendarClick() {
        Uri today = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build();
        openOrAlert(new Intent(Intent.ACTION_VIEW, today));
    }

    void onBackButton() {
        onBackPressed();
    }
    //endregion

    private void openOrAlert(Intent intent) {
        if (checkImplicitIntent(this, intent)) {
            startActivity(intent);
        } else {
            showAlert(getString(R.string.Generic_Error), getString(R.string.mst_no_app));
        }
    }

    private void showPage(int page) {
        viewPager.setCurrentItem(page, false);
        pagerAdapter.notifyPageVisible(page);
        tvPageName.setText(page == PAGE_CHAT ? R.string.mst_page_chat : page == PAGE_PEOPLE ? R.string.mst_page_people : R.string.mst_page_teams);
        ivChat.setSelected(page == PAGE_CHAT);
        ivPeople.setSelected(page == PAGE_PEOPLE);
        ivTeams.setSelected(page == PAGE_TEAMS);
        rlRemainChatMode.setVisibility(page == PAGE_CHAT ? View.VISIBLE : View.INVISIBLE);
        llPeopleMode.setVisibility(page == PAGE_PEOPLE ? View.VISIBLE : View.GONE);
        showCreateButton();
    }

    //region チーム
    /** 作るボタン: チームのページではチーム(チャネルの機能がある時)、他のページではチャット */
    private void showCreateButton() {
        boolean canCreate = viewPager.getCurrentItem() == PAGE_TEAMS ? isEnableTeamChannel()
                : serviceResponse != null && AvailableFunctions.isCreatePrivateOrGroupChat(getApplicationSharedPreference(), providerKey());
        ivCreateChat.setVisibility(canCreate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateTeamSuccess(MSTChat chat) {
        ((MSTTeamsFragment) pages.get(PAGE_TEAMS)).onCreateNewTeam(chat);
    }

    @Override
    public void onUpdateTeamSuccess(MSTChat chat) {
        ((MSTTeamsFragment) pages.get(PAGE_TEAMS)).onUpdateTeam(chat);
    }
    //endregion

    private void changeChatMode(String modeLabel) {
        setDisplayChatMode(modeLabel);
        ((MSTChatModeFragment) pages.get(PAGE_CHAT)).showMode(chatMode);
    }

    /** 表示するチャットのモード(表示名)。残りの2つのモードを切り替え先に出し、そのモードの未読数を出す */
    public void setDisplayChatMode(String modeLabel) {
        chatMode = presenter.getModeChat(modeLabel);
        ChatModeTypes.ChatMode[] others = new ChatModeTypes.ChatMode[2];
        int i = 0;
        for (ChatModeTypes.ChatMode mode : new ChatModeTypes.ChatMode[]{ChatModeTypes.ChatMode.ALL,
                ChatModeTypes.ChatMode.PRIVATE, ChatModeTypes.ChatMode.GROUP}) {
            if (mode != chatMode) {
                others[i++] = mode;
            }
        }
        tvRemainingMode.setText(presenter.getRemainingModeText(others[0]));
        tvRemainingModeOther.setText(presenter.getRemainingModeText(others[1]));
        showBadge(tvChatBadge, presenter.getBadgeCount(modeLabel));
    }

    public void setTextPeopleMode(String text) {
        tvSwitchPeopleMode.setText(text);
    }

    /** ピープルのページのモード(PEOPLE_MODE_ALL / PEOPLE_MODE_TEAMS) */
    public void setDisplayMode(String peopleMode) {
        this.peopleMode = peopleMode;
    }

    /** ピープルのページをモード peopleMode に切り替える */
    public void performSwitchPeopleFragment(String peopleMode) {
        setDisplayMode(peopleMode);
        setTextPeopleMode(getPeopleModeText(this, peopleMode));
        ((MSTPeopleFragment) pages.get(PAGE_PEOPLE)).switchMode(peopleMode);
    }

    /** チャットを作る画面を閉じる */
    public void cancelCreateChat() {
        getSupportFragmentManager().popBackStack(MSTCreateChatFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** ページが隠れる時: 読み込み中の表示をやめる */
    public void doCancel() {
        hideProgressBarFragment();
    }

    public ServiceItem getServiceItem() {
        return serviceItem;
    }

    /** サービスがこの機能を使わせるかどうか(機能の一覧を受け取るまでは false) */
    public boolean isAvailableFunction(String function) {
        return serviceResponse != null && serviceResponse.getAvailableFunctions() != null
                && Boolean.TRUE.equals(serviceResponse.getAvailableFunctions().get(function));
    }

    public boolean isEnableTeamChannel() {
        return isAvailableFunction(FUNCTION_TEAM_CHANNEL);
    }

    public boolean isEnableTeamChannelMember() {
        return isAvailableFunction(FUNCTION_TEAM_CHANNEL_MEMBER);
    }

    public boolean isEnableLatestMessage() {
        return isAvailableFunction(FUNCTION_LATEST_MESSAGE);
    }

    public int getLatestMessagesChatsCount() {
        return serviceResponse == null ? 0 : serviceResponse.getLatestMessagesChatsCount();
    }

    private String providerKey() {
        return String.valueOf(serviceItem.getProviderNo());
    }

    private static void showBadge(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** 自分の在席状態(読み込んだもの)を表示する。失敗した変更の結果(code が 2000 以外)は在席状態ではない */
    private void showOwnPresence() {
        MSTUser user = ChatRequestUtils.getMSTUser();
        MSTPresence presence = user == null ? null : PresenceManager.getInstance().getPresence(String.valueOf(user.getId()));
        if (presence != null && presence.code == 2000) {
            showPresence(presence.activity);
        }
    }

    private void showPresence(String activity) {
        PresenceType type = PresenceManager.toType(activity);
        tvUserStatus.setText(PresenceUtils.getPresenceTextRes(type));
        ivPresence.setImageResource(PresenceUtils.getPresenceIconRes(type));
        ivPresenceMenu.setImageResource(PresenceUtils.getPresenceIconRes(type));
        presenceAdapter.updateCurrentType(activity);
    }

    //region PresenceListener
    @Override
    public void onPresenceChange(PresenceType type) {
        MSTUser user = ChatRequestUtils.getMSTUser();
        if (user == null) {
            return;
        }
        PresenceAvailability presence = PresenceAvailability.valueOf(type.name());
        presenter.updateUserPresence(String.valueOf(user.getId()), presence.getAvailability(), presence);
    }
    //endregion

    //region MSTMainContract.View
    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse availableFunctionRes, ServiceItem item) {
        serviceResponse = availableFunctionRes;
        SharedPreferences prefs = getApplicationSharedPreference();
        String key = String.valueOf(item.getProviderNo());
        AvailableFunctions.saveAvailableFunctions(prefs, key, availableFunctionRes.getAvailableFunctions());
        MSTUser user = availableFunctionRes.getUser();
        ChatRequestUtils.setMSTUser(user);
        PresenceManager.getInstance().setPresenceOnOff(isAvailableFunction(FUNCTION_PRESENCE));
        presenter.setPresenceOnOff(isAvailableFunction(FUNCTION_PRESENCE));
        showCreateButton();
        // ピープルとチームのページは、画面を作る時に機能(在席状態、チャネル、メンバー)を読むので作り直す
        for (Fragment page : pages.subList(PAGE_PEOPLE, pages.size())) {
            if (page.isAdded()) {
                getSupportFragmentManager().beginTransaction().detach(page).commitNowAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().attach(page).commitNowAllowingStateLoss();
            }
        }

        tvUserName.setText(user.getNameDisplay());
        ivProfilePicture.setContentDescription(user.getNameDisplay());
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.setAvatarUseCase(presenter.getAvatarUseCase);
        imageLoader.displayImage(ivProfilePicture, user.getAvatar());

        if (AvailableFunctions.isGetBadgeCount(prefs, key)) {
            presenter.getPrivateBadgeCount();
            presenter.getTeamBadgeCount();
        }
        PresenceManager.getInstance().setOnPresenceChange(this, this::showOwnPresence);
        presenter.getData();
        presenter.getUserPresence(String.valueOf(user.getId()));
        ((MSTChatModeFragment) pages.get(PAGE_CHAT)).onServiceReady();
    }

    @Override
    public void getPrivateBadgeCountSuccess() {
        showBadge(tvChatBadge, presenter.getBadgeCount(presenter.getRemainingModeText(chatMode)));
    }

    @Override
    public void getPrivateBadgeCountError() {
        tvChatBadge.setVisibility(View.GONE);
    }

    @Override
    public void getTeamBadgeCountSuccess(String count) {
        teamBadge.setText(count);
        teamBadge.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getTeamBadgeCountError() {
        teamBadge.setVisibility(View.GONE);
    }

    @Override
    public void onResetAllBadgeCountSuccess() {
        // 一覧のページにすべて既読になったことを知らせ、未読数を読み直す
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_RESET_ALL_BADGE_COUNT));
        presenter.getPrivateBadgeCount();
        presenter.getTeamBadgeCount();
    }

    @Override
    public void onResetAllBadgeCountError() {
        showAlert(getString(R.string.Generic_Error), getString(R.string.Alert_NetAlertDefault));
    }

    @Override
    public void updateUserPresenceSuccess(String availability, String activity) {
        showPresence(activity);
        rvPresence.setVisibility(View.GONE);
    }

    @Override
    public void updateUserPresenceError(int code, String message) {
        // -1 は要求自体の失敗で、アラートは handleError が出している
        if (code != -1) {
            showAlert(getString(R.string.Generic_Error), message);
        }
    }

    @Override
    public void showLoading() {
        showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        hideProgressBarFragment();
    }

    @Override
    public void showError(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public void updateData(UserModel userModel) {
    }
    //endregion
}
