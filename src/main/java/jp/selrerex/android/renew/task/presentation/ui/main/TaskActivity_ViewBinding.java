/*
 * Wires TaskActivity to its layout: it looks up each required view by id, stores it in the
 * activity's matching field and attaches click handlers that call activity methods. Five views get
 * click handlers, and each of those views is also kept in a field of this binder. unbind()
 * reverses the work by nulling the activity's fields and removing those five listeners. It may run
 * only once after construction, and a second call throws.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and handles the clicks; unbind sets it to null, and that is
   * how a repeated unbind is detected.
   */
  private jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity target;

  /**
   * Clickable views are held here as well as on the target, so unbind can still reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View viewFabAddTask;

  private View viewFabReload;

  private View viewRlSetting;

  private View viewIvSelectorToggle;

  private View viewRlLogOut;

  /**
   * Searches the window's decor view, so the lookups succeed only once the activity's layout is
   * attached to its window; any id not found there makes Utils throw.
   */
  public TaskActivity_ViewBinding(jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskActivity_ViewBinding(final jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity target,
                                  View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast into the target field, remembered for
    // unbind, then given its listener.
    View view;
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.leftMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'leftMenuContainer'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_mail, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    // The description names both the field and the method so that the exception thrown for a
    // missing id says which binding failed.
    view = Utils.findRequiredView(source, R.id.fab_add_task, "field 'fabAddTask' and method 'showCreateTaskScreen'");
    target.fabAddTask = Utils.castView(view, R.id.fab_add_task, "field 'fabAddTask'", FloatingActionButton.class);
    viewFabAddTask = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap calls showCreateTaskScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCreateTaskScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabReload, "field 'fabReload' and method 'fabReloadClicked'");
    target.fabReload = Utils.castView(view, R.id.fabReload, "field 'fabReload'", FloatingActionButton.class);
    viewFabReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabReloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'showSettingScreen'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSettingScreen();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, R.id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, R.id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.mail_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    viewIvSelectorToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to ImageView for toggleClick; if the view is of another
        // class it throws, naming doClick parameter 0 and toggleClick parameter 0.
        target.toggleClick(Utils.castParam(v, "doClick", 0, "toggleClick", 0, ImageView.class));
      }
    });
    target.rlGradientColor = Utils.findRequiredViewAsType(source, R.id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
    // The logout row has no field on the activity; it is looked up only to attach logOut and is
    // kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rlLogOut, "method 'logOut'");
    viewRlLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity target = this.target;
    // Clearing target before anything else means a second unbind call fails here instead of acting
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.fragContainer = null;
    target.leftMenuContainer = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.fabAddTask = null;
    target.fabReload = null;
    target.rlSetting = null;
    target.rlContent = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivInsideDrawerToggle = null;
    target.rlGradientColor = null;

    // Removing the listeners leaves the views with no reference to the anonymous classes, which
    // capture the activity.
    viewFabAddTask.setOnClickListener(null);
    viewFabAddTask = null;
    viewFabReload.setOnClickListener(null);
    viewFabReload = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewIvSelectorToggle.setOnClickListener(null);
    viewIvSelectorToggle = null;
    viewRlLogOut.setOnClickListener(null);
    viewRlLogOut = null;
  }
}
