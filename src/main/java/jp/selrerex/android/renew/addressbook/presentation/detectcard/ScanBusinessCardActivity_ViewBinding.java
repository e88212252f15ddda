/*
 * Binds the scan-card activity's view fields to views found by id under a root view, and sends
 * taps on five of them to the activity's handler methods, under ButterKnife's Unbinder contract.
 * The constructor looks up every view at once and stores it on the activity, keeping each
 * clickable view in a field of its own as well. unbind is meant to be called once, after use: it
 * nulls the activity's view fields, then removes the click listeners so the views stop referring
 * back to the activity.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;

public class ScanBusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is how unbind detects a second call.
   */
  private ScanBusinessCardActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; the close view has no
   * activity field, so closeView is its only reference.
   */
  private View takePhotoView;

  private View flashView;

  private View switchCameraView;

  private View nextScreenView;

  private View closeView;

  public ScanBusinessCardActivity_ViewBinding(ScanBusinessCardActivity target) {
    // The root is the window's decor view, so ids are searched across the whole window; the
    // content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ScanBusinessCardActivity_ViewBinding(final ScanBusinessCardActivity target, View source) {
    this.target = target;

    // A missing id fails with an exception quoting this description, which names both the field
    // and the handler it feeds.
    View view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivPhoto' and method 'takePhoto'");
    target.ivPhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivPhoto'", ShutterButtonImageView.class);
    takePhotoView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // second tap on any bound view before the first is handled is dropped, e.g. shutter and close
    // tapped together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'turnOnOffFlash'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turnOnOffFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSwitchCamera, "field 'rlSwitchCamera' and method 'switchCamera'");
    target.rlSwitchCamera = Utils.castView(view, R.id.rlSwitchCamera, "field 'rlSwitchCamera'", RelativeLayout.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    // Views with no click handler are found and cast in one call; a view of another class fails
    // here rather than at first use.
    target.tvSwitchCamera = Utils.findRequiredViewAsType(source, R.id.tvSwitchCamera, "field 'tvSwitchCamera'", TextView.class);
    target.tvCardSide = Utils.findRequiredViewAsType(source, R.id.tvCardSide, "field 'tvCardSide'", TextView.class);
    target.rlCameraFocus = Utils.findRequiredViewAsType(source, R.id.rlCameraFocus, "field 'rlCameraFocus'", RelativeLayout.class);
    target.tvCountImage = Utils.findRequiredViewAsType(source, R.id.tvCountImage, "field 'tvCountImage'", TextView.class);
    target.rlScanCard = Utils.findRequiredViewAsType(source, R.id.rlScanCard, "field 'rlScanCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next_screen, "field 'ivNextScreen' and method 'nextScreenScan'");
    target.ivNextScreen = Utils.castView(view, R.id.iv_next_screen, "field 'ivNextScreen'", ImageView.class);
    nextScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreenScan();
      }
    });
    target.ivLastTakenPhoto = Utils.findRequiredViewAsType(source, R.id.iv_last_taken_photo, "field 'ivLastTakenPhoto'", ImageView.class);
    target.labeledSwitch = Utils.findRequiredViewAsType(source, R.id.switch_label, "field 'labeledSwitch'", LabeledSwitch.class);
    target.rlImageCardView = Utils.findRequiredViewAsType(source, R.id.rlImageCard, "field 'rlImageCardView'", LinearLayout.class);
    target.headerCameraBar = Utils.findRequiredViewAsType(source, R.id.headerCameraBar, "field 'headerCameraBar'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view_bussniess_card, "field 'rootView'", LinearLayout.class);
    target.rlCameraView = Utils.findRequiredViewAsType(source, R.id.rl_cameraview, "field 'rlCameraView'", FrameLayout.class);
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'flRootView'", FrameLayout.class);
    target.containerPreview = Utils.findRequiredViewAsType(source, R.id.container_preview, "field 'containerPreview'", LinearLayout.class);
    // Only a handler is bound for the close view, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ScanBusinessCardActivity target = this.target;
    // unbind is not idempotent: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a call that fails partway still counts as unbound.
    this.target = null;

    target.ivPhoto = null;
    target.ivFlash = null;
    target.rlSwitchCamera = null;
    target.tvSwitchCamera = null;
    target.tvCardSide = null;
    target.rlCameraFocus = null;
    target.tvCountImage = null;
    target.rlScanCard = null;
    target.ivNextScreen = null;
    target.ivLastTakenPhoto = null;
    target.labeledSwitch = null;
    target.rlImageCardView = null;
    target.headerCameraBar = null;
    target.pbLoading = null;
    target.rootView = null;
    target.rlCameraView = null;
    target.flRootView = null;
    target.containerPreview = null;

    // The anonymous listeners capture the activity; leaving them attached would keep it reachable
    // through these views after the fields are nulled.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    nextScreenView.setOnClickListener(null);
    nextScreenView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
