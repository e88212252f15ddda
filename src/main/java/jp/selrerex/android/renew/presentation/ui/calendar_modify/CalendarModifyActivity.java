/*
 * Fetches the event form's choices from the server, then shows the form filled with them. onCreate
 * starts work code NETACCESS_CHOICES, and doNetAccess answers that code with
 * CalendarDataAccess.getModifyChoices. postNetAccess casts the reply to CalendarChoices and adds a
 * CalendarModifyFragment built from its four lists to the content view.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.os.Bundle;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.CalendarChoices;
import jp.selrerex.common.data.calendar.CalendarDataAccess;
import jp.selrerex.common.exception.RequestException;

/**
 * 予定フォームの画面: サーバーから選択肢を取得し、それを渡してフォームを表示する
 */
public class CalendarModifyActivity extends TimerBaseActivity {
    private static final int NETACCESS_CHOICES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.Calendar_Title);
        // The choices are fetched only on a fresh start. After re-creation the fragment manager
        // restores the form that was already added, so a second fetch would add a second form.
        if (savedInstanceState == null) {
            startNetAccess(NETACCESS_CHOICES, new NetRequest(getSessionId()));
        }
    }

    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
        if (workCode == NETACCESS_CHOICES) {
            return ((CalendarDataAccess) getDataAccessInstance(CalendarDataAccess.class)).getModifyChoices(request);
        }
        return super.doNetAccess(workCode, request);
    }

    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        // Only a response that the base class accepts reaches the cast and the form below.
        if (!super.postNetAccess(workCode, response)) {
            return false;
        }
        CalendarChoices choices = (CalendarChoices) response;
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CalendarModifyFragment.newInstance(choices.getRegisterTypes(),
                        choices.getGroups(), choices.getTimeZones(), choices.getResources()))
                .commit();
        return true;
    }
}
