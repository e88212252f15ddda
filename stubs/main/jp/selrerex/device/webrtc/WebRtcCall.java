package jp.selrerex.device.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for a WebRTC call to a chat's other member (signalling, audio and video), which can't
 * be had here; a real build puts the WebRTC session behind these calls. The other side answers
 * after ANSWER_MILLIS and hangs up CALL_MILLIS later, unless this side hangs up first; both are
 * reported on the main thread, as the call's events would be.
 */
public class WebRtcCall {
    public static final long ANSWER_MILLIS = 2000;
    public static final long CALL_MILLIS = 65000;

    /** The call's events. */
    public interface Listener {
        void onCallStarted();

        void onCallEnded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String peer;
    private Listener listener;
    private long startedAt;
    private long endedAt;

    public WebRtcCall(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    /** Calls the peer. */
    public void start(Listener listener) {
        this.listener = listener;
        handler.postDelayed(this::answered, ANSWER_MILLIS);
    }

    private void answered() {
        startedAt = SystemClock.uptimeMillis();
        listener.onCallStarted();
        handler.postDelayed(this::hangUp, CALL_MILLIS);
    }

    /** Ends the call (this side, or the other side when its time is up); reports it once. */
    public void hangUp() {
        if (endedAt != 0 || listener == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        endedAt = SystemClock.uptimeMillis();
        listener.onCallEnded();
    }

    /** How long the call was connected (0 if it never was). */
    public long getDurationMillis() {
        return startedAt == 0 ? 0 : endedAt - startedAt;
    }
}
