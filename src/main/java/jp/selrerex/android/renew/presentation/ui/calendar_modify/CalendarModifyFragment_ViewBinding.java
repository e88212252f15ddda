/*
 * Connects a CalendarModifyFragment to the views of its already-inflated layout and later detaches
 * it. The constructor looks up each required view under source by resource id and stores it in the
 * fragment's fields. For clickable views it also installs a listener that forwards to a
 * no-argument handler on the fragment. Views with listeners are kept in this object's own fields
 * so that unbind can remove those listeners. The constructor must run before the fragment touches
 * any bound field, and unbind may run only once per binding.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

/**
 * Implementing Unbinder lets the fragment hold this object and call unbind when its view is torn
 * down.
 */
public class CalendarModifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings were
   * already cleared.
   */
  private CalendarModifyFragment target;

  /**
   * Each view field below holds a view that received a click listener, kept only so unbind can
   * detach it; views bound without a listener are not kept here.
   */
  private View view2131361913;

  private View view2131361918;

  private View view2131361907;

  private View view2131361912;

  private View view2131361995;

  private View view2131361986;

  private View view2131361932;

  private View view2131361931;

  private View view2131361993;

  private View view2131361892;

  private View view2131361897;

  /**
   * Every lookup is required: if source lacks an id, or the view there has the wrong type, the
   * Utils call throws. A layout change that drops or retypes a view therefore fails here rather
   * than later as a null or mistyped field. The description strings only feed those error
   * messages.
   */
  public CalendarModifyFragment_ViewBinding(final CalendarModifyFragment target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", SecureEditText.class);
    target.switchAllDay = Utils.findRequiredViewAsType(source, R.id.switch_all_day, "field 'switchAllDay'", SwitchCompat.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field, so the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onPickStartDate'");
    target.tvBeginDate = Utils.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    // Saved before the listener is attached so unbind can later reach the exact view that holds
    // it.
    view2131361913 = view;
    // The listener calls the captured target parameter, not this.target, so it keeps the fragment
    // reachable until unbind removes it. DebouncingOnClickListener drops extra clicks that arrive
    // in quick succession, so a double tap runs the handler once rather than opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onPickStartTime'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    view2131361918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onPickEndDate'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view2131361907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onPickEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickEndTime();
      }
    });
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", SecureEditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", SecureEditText.class);
    target.webViewComment = Utils.findRequiredViewAsType(source, R.id.notes_webview, "field 'webViewComment'", WebMenuCtrlView.class);
    target.tvUserGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_group_label, "field 'tvUserGroupLabel'", TextView.class);
    target.tvRegisterTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_type_label, "field 'tvRegisterTypeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_type, "field 'tvRegisterType' and method 'onPickRegisterType'");
    target.tvRegisterType = Utils.castView(view, R.id.tv_register_type, "field 'tvRegisterType'", TextView.class);
    view2131361995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickRegisterType();
      }
    });
    target.switch_meeting_icon = Utils.findRequiredViewAsType(source, R.id.meeting_icon, "field 'switch_meeting_icon'", ImageView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.meeting_layout, "field 'layoutSwitch'", LinearLayout.class);
    target.tvWebMeeting = Utils.findRequiredViewAsType(source, R.id.tv_web_meeting, "field 'tvWebMeeting'", TextView.class);
    target.swMeeting = Utils.findRequiredViewAsType(source, R.id.switch_meeting, "field 'swMeeting'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onPickGroup'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickGroup();
      }
    });
    // Bound as a plain View with no type check, so any view class under this id is accepted; the
    // same holds for ivTimezone and layoutResources.
    target.layoutTimezone = Utils.findRequiredView(source, R.id.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredView(source, R.id.iv_timezone, "field 'ivTimezone'");
    view = Utils.findRequiredView(source, R.id.tv_timezone_begin, "field 'tvTimezoneBegin' and method 'onPickTimezoneBegin'");
    target.tvTimezoneBegin = Utils.castView(view, R.id.tv_timezone_begin, "field 'tvTimezoneBegin'", TextView.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickTimezoneBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timezone_end, "field 'tvTimezoneEnd' and method 'onPickTimezoneEnd'");
    target.tvTimezoneEnd = Utils.castView(view, R.id.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    view2131361931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickTimezoneEnd();
      }
    });
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resource_group, "field 'tvResourceGroup' and method 'onPickResources'");
    target.tvResourceGroup = Utils.castView(view, R.id.tv_resource_group, "field 'tvResourceGroup'", TextView.class);
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickResources();
      }
    });
    target.tagViewGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResources = Utils.findRequiredViewAsType(source, R.id.tag_resource, "field 'tagViewResources'", TagView.class);
    target.ivResources = Utils.findRequiredViewAsType(source, R.id.iv_resources, "field 'ivResources'", ImageView.class);
    target.layoutResources = Utils.findRequiredView(source, R.id.layout_resources, "field 'layoutResources'");
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    // This layout and the next are click targets only; no fragment field receives them, so only
    // this object references them.
    view = Utils.findRequiredView(source, R.id.layout_switch_all_day, "method 'onSwitchAllDay'");
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchAllDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_switch_meeting, "method 'onSwitchMeeting'");
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchMeeting();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before clearing so the rest of the method can still use it after
    // this.target is set to null.
    CalendarModifyFragment target = this.target;
    // A second unbind call reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the fragment's view is destroyed, even
    // if the fragment itself lives on. Any fragment code that reads these fields afterwards sees
    // null.
    target.etTitle = null;
    target.switchAllDay = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.etLocation = null;
    target.etDescription = null;
    target.webViewComment = null;
    target.tvUserGroupLabel = null;
    target.tvRegisterTypeLabel = null;
    target.tvRegisterType = null;
    target.switch_meeting_icon = null;
    target.layoutSwitch = null;
    target.tvWebMeeting = null;
    target.swMeeting = null;
    target.tvGroup = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneBegin = null;
    target.tvTimezoneEnd = null;
    target.tvResourceGroupLabel = null;
    target.tvResourceGroup = null;
    target.tagViewGroup = null;
    target.tagViewResources = null;
    target.ivResources = null;
    target.layoutResources = null;
    target.gridLayout = null;

    // Removing each listener breaks the reference from the view to the anonymous listener and,
    // through it, to the fragment. The order of these pairs does not matter. Each stored view is
    // non-null here because the constructor either set it or threw before returning.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    view2131361907.setOnClickListener(null);
    view2131361907 = null;
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131361932.setOnClickListener(null);
    view2131361932 = null;
    view2131361931.setOnClickListener(null);
    view2131361931 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
  }
}
