/*
 * A started service that opens OverScreenActivity on each start command and offers no binding.
 */
package jp.selrerex.android.widget.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import jp.selrerex.android.widget.ui.OverScreenActivity;

/**
 * ロック画面の上に電話帳一覧を表示するサービス
 */
public class LockScreenService extends Service {

    public static void stopService(Context context) {
        context.stopService(new Intent(context, LockScreenService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OverScreenActivity.start(this);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
