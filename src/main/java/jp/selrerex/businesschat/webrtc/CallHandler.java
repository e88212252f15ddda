/*
 * Runs one WebRTC call to a peer and uses a dialog as its visible state. startCall shows the
 * dialog and then starts the call with this object as listener. onCallStarted changes the message,
 * and onCallEnded dismisses the dialog. The dismiss listener is built with this handler and the
 * activity. callEnded hangs up and asks through a yes/no dialog, and onPerformYesOpenRecord
 * formats the peer and duration.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.device.webrtc.WebRtcCall;

/**
 * チャットの相手との通話(WebRTC)。通話中はダイアログを出し、ダイアログが閉じると(切る、戻る、相手が切った時)
 * 通話を終えて、通話の記録(相手と通話の長さ)を開くかを尋ねる
 */
public class CallHandler implements WebRtcCall.Listener {
    private final BaseActivity activity;
    private final WebRtcCall call;
    /**
     * Set in startCall. The listener callbacks write to it, so startCall must run before the call
     * reports anything.
     */
    private AlertDialog callDialog;

    public CallHandler(BaseActivity activity, String peer) {
        this.activity = activity;
        call = new WebRtcCall(peer);
    }

    public void startCall() {
        // The hang-up button has a null click listener, but it still dismisses the dialog. So a
        // local hang-up passes through the same dismiss listener as a remote end or a back press.
        callDialog = new AlertDialog.Builder(activity)
                .setTitle(call.getPeer())
                .setMessage(R.string.call_calling)
                .setNegativeButton(R.string.call_hang_up, null)
                .create();
        callDialog.setOnDismissListener(new CallEndedDismissListener(this, activity));
        callDialog.show();
        // The call starts only after the dialog exists and is showing, because the callbacks use
        // it.
        call.start(this);
    }

    @Override
    public void onCallStarted() {
        callDialog.setMessage(activity.getString(R.string.call_in_progress));
    }

    @Override
    public void onCallEnded() {
        // A remote end closes the dialog by dismissing it, so it also reaches the dismiss
        // listener.
        callDialog.dismiss();
    }

    /** 通話のダイアログが閉じた: 通話を終え、記録を開くかを尋ねる */
    void callEnded(BaseActivity baseActivity) {
        // The call is hung up before the question is asked.
        call.hangUp();
        baseActivity.showYesNoDialog(baseActivity.getString(R.string.call_ended),
                baseActivity.getString(R.string.call_open_record), new RecordPromptListener(this, baseActivity));
    }

    /** 通話の記録を開く */
    void onPerformYesOpenRecord(Activity activity) {
        // Integer division drops the fraction. Example: 125300 ms becomes 125 s, which the
        // division and remainder below show as 2 min 5 s.
        long seconds = call.getDurationMillis() / 1000;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.call_record)
                .setMessage(activity.getString(R.string.call_record_text, call.getPeer(), seconds / 60, seconds % 60))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
