package jp.selrerex.android.renew.addressbook.presentation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeColors;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.util.ViewScaler;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.result.ServiceResult;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.launch.PhoneLaunchFunctions;

/**
 * Base of the address book screens. onCreate injects the screen's fields from the app's graph,
 * sets the layout, binds the annotated views, attaches the presenter to this view and then calls
 * onViewReady; onDestroy detaches it.
 *
 * @param <V> the view contract this screen implements
 * @param <P> its presenter
 */
public abstract class BaseContactActivity<V, P extends BaseContactActivity.ContactPresenter<V>> extends TimerBaseActivity {

    /** What the base needs of a presenter: attaching and detaching the view. */
    public interface ContactPresenter<V> {
        void attachView(V view);

        void detachView();
    }

    protected P presenter;
    protected ProgressBar mPbLoading;
    protected SharedPreferences mAppPrefs;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppPrefs = mApplication.getAppPreferences();
        mApplication.getAppGraph().inject(this);
        setContentView(getResourceLayout());
        ButterKnife.bind(this);
        mPbLoading = findViewById(getResLayoutIndicator());
        presenter = initPresenter();
        presenter.attachView((V) this);
        onViewReady(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /** Runs once the layout is set and the presenter attached. */
    protected void onViewReady(Bundle savedInstanceState) {
    }

    protected abstract int getResourceLayout();

    /** The id of the loading indicator in the layout. */
    protected abstract int getResLayoutIndicator();

    protected abstract P initPresenter();

    public abstract int getPrimaryColor();

    /** The buttons of the floating menu. */
    public abstract List<SubActionButton> createDefaultSubActionButtonList();

    public abstract void onFabMenuStateChanged(boolean open, boolean immediately);

    public P getPresenter() {
        return presenter;
    }

    /** Shows or hides the loading indicator. */
    public void setLoading(boolean loading) {
        mPbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    protected SubActionButton createHomeSubActionButton() {
        return new SubActionButton(this);
    }

    protected SubActionButton createModernMenuSubActionButton() {
        return new SubActionButton(this);
    }

    public boolean isGalaho() {
        return mApplication.isGalaho();
    }

    public ViewScaler.ScaleSetting getScaleLevel() {
        return AddressSettings.getInstance().getScaleLevel();
    }

    /** The signed-in user's service with this provider number, or null. */
    public ServiceItem getServiceItem(int providerNo) {
        return AccountUtil.getServiceItem(getServiceList(), providerNo);
    }

    public void setGlobalObject(String key, Object value) {
        mApplication.setGlobalObject(key, value);
    }

    public int getDialogTheme() {
        return ThemeColors.getInstance().getDialogDatePickerTheme();
    }

    /** The screen's app bar, if its theme has one (the address book screens carry their own toolbar). */
    protected void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    protected void disableToolbar() {
        hideToolbar();
    }

    protected void enableToolbar() {
        showToolbar();
    }

    /** False, with the server's message in an alert, when the response is an error. */
    protected boolean checkResponseCode(NetResponse response) {
        if (response != null && response.getCode() == NetResponse.CODE_SUCCESS) {
            return true;
        }
        showAlert(getString(R.string.Alert_NetAlertTitle), response == null || response.getText() == null
                ? getString(R.string.Alert_NetAlertDefault) : response.getText());
        return false;
    }

    /** The cache directory, ending with a separator. */
    protected String getCacheDirPath() {
        return getCacheDir().getPath() + File.separator;
    }

    protected boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the user has a calendar service. */
    protected boolean isCalendarServiceAvailable() {
        for (ServiceItem item : getServiceList()) {
            if (item.getServiceUrl() != null && item.getServiceUrl().startsWith("Calendar")) {
                return true;
            }
        }
        return false;
    }

    /** Opens the mail form to these addresses (nothing opens when new mail is off for the user). */
    public void sendMail(List<String> addresses) {
        Intent intent = MailActionHelper.getPerformClickEmailIntent(this, TextUtils.join(",", addresses));
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** Calls the number through the app's phone screen. */
    public void callPhone(String number) {
        startActivity(new Intent(this, mApplication.dispatchActivity(SelrerexApplication.ActivityType.PHONE_CALL_ACTIVITY))
                .putExtra(PhoneLaunchFunctions.EXTRA_PHONE_NUMBER, number));
    }

    /**
     * The chosen contacts' schedule: this version's calendar is the modern one (its event form),
     * which takes no group-week data, so the classic hand-over below is not used.
     */
    public void goToSchedule() {
        willGoToModernCalendar();
        startActivity(new Intent(this, CalendarModifyActivity.class));
    }

    /** Hands group-week data to the classic calendar, which this version doesn't have. */
    protected void goToGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
    }

    protected <T> void goToGroupWeekClassic(int processTypeScheduler, T serviceData) {
    }

    protected void willGoToModernCalendar() {
    }
}
