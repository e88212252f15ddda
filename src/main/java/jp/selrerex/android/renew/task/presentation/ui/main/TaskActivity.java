/*
 * Task home screen that loads task titles from the server into a list. It also offers a drawer
 * with the user ID, settings and logout, plus buttons to add a task or reload. Each load goes
 * through the base class's network flow: fabReloadClicked starts work code NETACCESS_TASK_LIST,
 * doNetAccess calls TaskDataAccess.getTaskList for it, and postNetAccess puts the returned titles
 * into the list. Adding a task pushes a TaskModifyFragment into frag_container on the back stack.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.ui.MailSignatureSettingActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.task.TaskDataAccess;
import jp.selrerex.common.data.task.TaskListResponse;
import jp.selrerex.common.exception.RequestException;

/**
 * タスクのメイン画面: タスク一覧、ドロワー(設定・ログアウト)、追加と再読み込みのボタン
 */
public class TaskActivity extends TimerBaseActivity {
    /**
     * Work code that links the request started in fabReloadClicked to its handling in doNetAccess
     * and postNetAccess.
     */
    private static final int NETACCESS_TASK_LIST = 1;

    FrameLayout toolbarContainer;
    FrameLayout fragContainer;
    FrameLayout leftMenuContainer;
    DrawerLayout drawerLayout;
    RelativeLayout rlDrawer;
    FloatingActionButton fabAddTask;
    FloatingActionButton fabReload;
    RelativeLayout rlSetting;
    CoordinatorLayout rlContent;
    TextView tvProfileAvatar;
    TextView tvSlideAddress;
    ControllableAppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView ivInsideDrawerToggle;
    RelativeLayout rlGradientColor;

    private ListView taskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_main);
        // Binding must run right after setContentView, because no other code in this class assigns
        // the toolbar and drawer fields used below.
        new TaskActivity_ViewBinding(this);
        taskList = findViewById(R.id.lv_task);
        toolbar.setTitle(R.string.Task_Title);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        // The toolbar's navigation icon opens or closes the drawer through toggleClick.
        toolbar.setNavigationOnClickListener(v -> toggleClick(ivInsideDrawerToggle));
        String userId = mApplication.getAppPreferences().getString(getString(R.string.AppSharedPref_StoreUserId), "");
        tvSlideAddress.setText(userId);
        // The avatar is the user ID's first character in upper case, so "alice" shows "A". An
        // empty ID shows nothing, which also keeps substring from throwing.
        tvProfileAvatar.setText(userId.isEmpty() ? "" : userId.substring(0, 1).toUpperCase(Locale.ROOT));
        // The list is loaded on every onCreate, including after re-creation.
        fabReloadClicked();
    }

    void showCreateTaskScreen() {
        // The form goes on the back stack, so Back removes it and returns to the list.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_container, new TaskModifyFragment())
                .addToBackStack(null)
                .commit();
    }

    void fabReloadClicked() {
        startNetAccess(NETACCESS_TASK_LIST, new NetRequest(getSessionId()));
    }

    void showSettingScreen() {
        // The drawer is closed before leaving, so it is not still open when the user comes back.
        drawerLayout.closeDrawer(rlDrawer);
        startActivity(new Intent(this, MailSignatureSettingActivity.class));
    }

    void toggleClick(ImageView view) {
        if (drawerLayout.isDrawerOpen(rlDrawer)) {
            drawerLayout.closeDrawer(rlDrawer);
        } else {
            drawerLayout.openDrawer(rlDrawer);
        }
    }

    /** セッションを破棄してログイン画面に戻る */
    void logOut() {
        doLogout();
    }

    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
        if (workCode == NETACCESS_TASK_LIST) {
            return ((TaskDataAccess) getDataAccessInstance(TaskDataAccess.class)).getTaskList(request);
        }
        return super.doNetAccess(workCode, request);
    }

    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        if (!super.postNetAccess(workCode, response)) {
            return false;
        }
        // Each load replaces the adapter, so the list shows only the latest titles.
        taskList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                ((TaskListResponse) response).getTitles()));
        return true;
    }
}
