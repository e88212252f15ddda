/*
 * A job that starts LockScreenService when its extras report the screen on.
 */
package jp.selrerex.android.widget.lockscreen;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * 画面点灯後に予約されたジョブ。ロック画面に電話帳を出すサービスを起動する
 */
public class LockScreenJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // A missing KEY_SCREEN_STATE reads as false.
        if (params.getExtras().getBoolean("KEY_SCREEN_STATE")) {
            startService(new Intent(this, LockScreenService.class));
        }
        // false: the work is finished once startService returns, and onStopJob's false asks for no
        // reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
