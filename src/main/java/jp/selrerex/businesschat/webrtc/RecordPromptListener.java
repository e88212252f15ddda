/*
 * Answers a yes/no prompt: yes hands the stored activity to the call handler's
 * onPerformYesOpenRecord, while no does nothing.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

import jp.selrerex.android.ui.BaseActivity;

class RecordPromptListener implements BaseActivity.YesNoListener {
    final CallHandler callHandler;
    final Activity activity;

    RecordPromptListener(CallHandler callHandler, Activity activity) {
        this.callHandler = callHandler;
        this.activity = activity;
    }

    @Override
    public void performYes() {
        callHandler.onPerformYesOpenRecord(activity);
    }

    @Override
    public void performNo() {

    }

}
