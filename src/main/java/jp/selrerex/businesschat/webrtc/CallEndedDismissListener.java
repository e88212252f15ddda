/*
 * Ends the call through the handler whenever the dialog this listener is set on is dismissed,
 * passing along the activity given at construction.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.DialogInterface;

import jp.selrerex.android.ui.BaseActivity;

class CallEndedDismissListener implements DialogInterface.OnDismissListener {
    final CallHandler callHandler;
    final BaseActivity baseActivity;

    CallEndedDismissListener(CallHandler callHandler, BaseActivity baseActivity) {
        this.callHandler = callHandler;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callHandler.callEnded(baseActivity);
    }
}
