/*
 * Finds the main activity's views by resource id, stores each one in the activity's matching
 * field, and attaches debounced click listeners that forward taps to the activity's handler
 * methods. All binding happens inside the constructor. The layout must already be in place,
 * because a missing id or a wrong view type makes the lookup throw. Views that get a listener are
 * also kept in private fields here, so that unbind can detach those listeners after it has nulled
 * the activity's fields. unbind works once, and a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

/**
 * Holds the bound activity until unbind, plus one reference for each view that received a click
 * listener.
 */
public class MSTMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MSTMainActivity target;

  /**
   * Each ...View field keeps the view whose listener unbind must clear later. By then the
   * activity's own field is already null, so the reference has to be kept separately.
   */
  private View ivToggleView;

  private View ivCreateChatView;

  private View tvUserStatusView;

  private View llPeopleModeView;

  private View ivProfilePictureView;

  private View tvRemainingModeView;

  private View tvRemainingModeOtherView;

  private View rlChatGroupView;

  private View llNotificationSettingView;

  private View rlCalendarView;

  private View llPresenceMenuView;

  /**
   * rlPeopleView, rlTeamsView and rlBackView have no matching field on the activity, so these are
   * the only references to those views for clearing their listeners.
   */
  private View rlPeopleView;

  private View rlTeamsView;

  private View rlBackView;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window hierarchy. If
   * the content view has not been set yet, the ids are not found and the lookups throw.
   */
  public MSTMainActivity_ViewBinding(MSTMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The anonymous listeners capture target, which is why it is final. Through those listeners the
   * views keep the activity reachable until unbind removes them.
   */
  public MSTMainActivity_ViewBinding(final MSTMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error Butter Knife throws when the id is absent. It
    // names both the field and the handler method bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onToggleClick'");
    // castView checks the found view against ImageView and throws with the field description on a
    // mismatch, instead of failing later with a bare ClassCastException.
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    // Kept so unbind can remove the listener attached on the next line.
    ivToggleView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable has run,
    // so a quick double tap calls onToggleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_chat, "field 'ivCreateChat' and method 'onCreateChat'");
    target.ivCreateChat = Utils.castView(view, R.id.iv_create_chat, "field 'ivCreateChat'", ImageView.class);
    ivCreateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateChat();
      }
    });
    // Views without a handler are looked up and cast in one call. The same rule applies: a missing
    // id or a wrong type throws.
    target.mstMainParent = Utils.findRequiredViewAsType(source, R.id.mst_main_parent, "field 'mstMainParent'", FrameLayout.class);
    target.drawerTeam = Utils.findRequiredViewAsType(source, R.id.drawer_team, "field 'drawerTeam'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_status, "field 'tvUserStatus' and method 'onUserStatusClick'");
    target.tvUserStatus = Utils.castView(view, R.id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    tvUserStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on as a TextView. castParam throws if it is not one, and its
        // two index arguments (0 and 0) only identify the doClick parameter and the handler
        // parameter in that error message.
        target.onUserStatusClick(Utils.castParam(clicked, "doClick", 0, "onUserStatusClick", 0, TextView.class));
      }
    });
    // Bound as the project's DisabledSwipeViewPager, so the element under main_view_pager must be
    // that class or a subclass of it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", DisabledSwipeViewPager.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.ivTeams = Utils.findRequiredViewAsType(source, R.id.iv_teams, "field 'ivTeams'", ImageView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.mstContainer = Utils.findRequiredViewAsType(source, R.id.mst_container, "field 'mstContainer'", RelativeLayout.class);
    target.tvSwitchPeopleMode = Utils.findRequiredViewAsType(source, R.id.tv_people_mode, "field 'tvSwitchPeopleMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_people_mode, "field 'llPeopleMode' and method 'onPeopleModeClick'");
    target.llPeopleMode = Utils.castView(view, R.id.ll_people_mode, "field 'llPeopleMode'", LinearLayout.class);
    llPeopleModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPeopleModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile_picture, "field 'ivProfilePicture' and method 'onAvatarClick'");
    // The avatar must be a CircleFallbackLabelImageView in the layout, not just any ImageView, or
    // the cast throws.
    target.ivProfilePicture = Utils.castView(view, R.id.iv_profile_picture, "field 'ivProfilePicture'", CircleFallbackLabelImageView.class);
    ivProfilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivSwitchMode = Utils.findRequiredViewAsType(source, R.id.iv_swich_mode, "field 'ivSwitchMode'", ImageView.class);
    target.rlRemainChatMode = Utils.findRequiredViewAsType(source, R.id.rlRemainChatMode, "field 'rlRemainChatMode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRemainingMode, "field 'tvRemainingMode' and method 'onChangeModeChat'");
    target.tvRemainingMode = Utils.castView(view, R.id.tvRemainingMode, "field 'tvRemainingMode'", TextView.class);
    tvRemainingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeModeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemainingModeOther, "field 'tvRemainingModeOther' and method 'onChangeModeOtherChat'");
    target.tvRemainingModeOther = Utils.castView(view, R.id.tvRemainingModeOther, "field 'tvRemainingModeOther'", TextView.class);
    tvRemainingModeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeModeOtherChat();
      }
    });
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlChatGroup, "field 'rlChatGroup' and method 'onRlChatClick'");
    target.rlChatGroup = Utils.castView(view, R.id.rlChatGroup, "field 'rlChatGroup'", RelativeLayout.class);
    rlChatGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification_setting, "field 'llNotificationSetting' and method 'onNotificationSettingClick'");
    target.llNotificationSetting = Utils.castView(view, R.id.ll_notification_setting, "field 'llNotificationSetting'", LinearLayout.class);
    llNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotificationSettingClick();
      }
    });
    target.ivPresence = Utils.findRequiredViewAsType(source, R.id.iv_presence, "field 'ivPresence'", ImageView.class);
    target.tvChatBadge = Utils.findRequiredViewAsType(source, R.id.tv_chat_badge, "field 'tvChatBadge'", TextView.class);
    target.teamBadge = Utils.findRequiredViewAsType(source, R.id.team_badge, "field 'teamBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_calendar, "field 'rlCalendar' and method 'onCalendarClick'");
    target.rlCalendar = Utils.castView(view, R.id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
    rlCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCalendarClick();
      }
    });
    target.rvPresence = Utils.findRequiredViewAsType(source, R.id.rv_presence, "field 'rvPresence'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_presence_menu, "field 'llPresenceMenu' and method 'onPresenceClick'");
    target.llPresenceMenu = Utils.castView(view, R.id.ll_presence_menu, "field 'llPresenceMenu'", LinearLayout.class);
    llPresenceMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPresenceClick();
      }
    });
    target.tvPresenceMenu = Utils.findRequiredViewAsType(source, R.id.tv_presence_menu, "field 'tvPresenceMenu'", TextView.class);
    target.ivPresenceMenu = Utils.findRequiredViewAsType(source, R.id.iv_presence_menu, "field 'ivPresenceMenu'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Only a click handler is bound here, with no activity field, so rlPeopleView holds the sole
    // reference this class keeps.
    view = Utils.findRequiredView(source, R.id.rlPeople, "method 'onRlPeopleClick'");
    rlPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlPeopleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTeams, "method 'onRlTeamsClick'");
    rlTeamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlTeamsClick();
      }
    });
    // Same handler-only pattern as rlPeople and rlTeams. Taps on rlBack reach onBackButton through
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onBackButton'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first, while the rest of the method still has
    // the activity to work on.
    MSTMainActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view work, so even if a later step throws, this binding counts as unbound
    // and cannot be run again.
    this.target = null;

    // Nulling the activity's view fields releases its hold on the layout. Any code in the activity
    // that touches these fields after unbind will hit null.
    target.ivToggle = null;
    target.ivCreateChat = null;
    target.mstMainParent = null;
    target.drawerTeam = null;
    target.rlDrawer = null;
    target.tvUserStatus = null;
    target.viewPager = null;
    target.ivPeople = null;
    target.ivTeams = null;
    target.tvPageName = null;
    target.mstContainer = null;
    target.tvSwitchPeopleMode = null;
    target.llPeopleMode = null;
    target.ivProfilePicture = null;
    target.tvUserName = null;
    target.ivSwitchMode = null;
    target.rlRemainChatMode = null;
    target.tvRemainingMode = null;
    target.tvRemainingModeOther = null;
    target.ivChat = null;
    target.rlChatGroup = null;
    target.llNotificationSetting = null;
    target.ivPresence = null;
    target.tvChatBadge = null;
    target.teamBadge = null;
    target.rlCalendar = null;
    target.rvPresence = null;
    target.llPresenceMenu = null;
    target.tvPresenceMenu = null;
    target.ivPresenceMenu = null;
    target.progressBar = null;

    // Removing each listener drops the view's path back to the activity through the captured
    // target. The stored view reference is then released as well.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
    ivCreateChatView.setOnClickListener(null);
    ivCreateChatView = null;
    tvUserStatusView.setOnClickListener(null);
    tvUserStatusView = null;
    llPeopleModeView.setOnClickListener(null);
    llPeopleModeView = null;
    ivProfilePictureView.setOnClickListener(null);
    ivProfilePictureView = null;
    tvRemainingModeView.setOnClickListener(null);
    tvRemainingModeView = null;
    tvRemainingModeOtherView.setOnClickListener(null);
    tvRemainingModeOtherView = null;
    rlChatGroupView.setOnClickListener(null);
    rlChatGroupView = null;
    llNotificationSettingView.setOnClickListener(null);
    llNotificationSettingView = null;
    rlCalendarView.setOnClickListener(null);
    rlCalendarView = null;
    llPresenceMenuView.setOnClickListener(null);
    llPresenceMenuView = null;
    rlPeopleView.setOnClickListener(null);
    rlPeopleView = null;
    rlTeamsView.setOnClickListener(null);
    rlTeamsView = null;
    // Same clearing for the handler-only views, which have no activity field to null above.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
