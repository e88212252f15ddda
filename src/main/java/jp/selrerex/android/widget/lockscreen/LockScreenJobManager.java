/*
 * Schedules or cancels lock-screen work depending on whether there are phone entries to show.
 * startServiceLockScreen reads the entries from WidgetDataProvider and schedules a job for
 * LockScreenJobService only when there is at least one. That job carries the screen state, and
 * when the screen is on any running work is stopped first. stopServiceLockScreen looks up running
 * services by class name before cancelling jobs or stopping LockScreenService.
 */
package jp.selrerex.android.widget.lockscreen;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.List;

import jp.selrerex.common.data.ad.PhoneEntry;
import jp.selrerex.common.data.ad.WidgetDataProvider;

public final class LockScreenJobManager {

    /**
     * Compares each running service's class name with the fully qualified name of serviceClass;
     * Integer.MAX_VALUE asks for every running service rather than a capped number.
     */
    private static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void scheduleJob(Context context, boolean isScreenOn) {
        ComponentName serviceComponent = new ComponentName(context, LockScreenJobService.class);
        // The job id is always 0, so scheduling again replaces a pending job with that id instead
        // of queuing a second one.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);
        // The job runs between 1 and 3 seconds after scheduling, and the service can read the
        // screen flag under "KEY_SCREEN_STATE".
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(3000);
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean("KEY_SCREEN_STATE", isScreenOn);
        builder.setExtras(extras);

        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(builder.build());
    }

    public static void startServiceLockScreen(Context context, boolean isScreenOn) {
        // With the screen on, running work is stopped first. A job is then scheduled again only if
        // entries exist, so an empty list leaves everything stopped.
        if (isScreenOn) {
            stopServiceLockScreen(context);
        }

        WidgetDataProvider dataCallProvider = new WidgetDataProvider(context);
        List<PhoneEntry> dataForWidget = dataCallProvider.getDataForWidget();
        if (dataForWidget != null && !dataForWidget.isEmpty()) {
            scheduleJob(context, isScreenOn);
        }
    }

    public static void stopServiceLockScreen(Context context) {
        if (isServiceRunning(context, LockScreenJobService.class)) {
            // cancelAll drops every job this app has scheduled, not only id 0.
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancelAll();
        }

        if (isServiceRunning(context, LockScreenService.class)) {
            LockScreenService.stopService(context);
        }
    }
}
