/*
 * Drives the lock-screen flow through Robolectric. Screen-off and screen-on broadcasts make the
 * app schedule a job, and running the job started by screen on starts the lock-screen service.
 * That service in turn opens the overlay activity. Stopping the lock screen then empties the
 * scheduler. Stored phone entries decide whether anything is scheduled at all, and the jobs,
 * started services and activities are read back from Robolectric's shadows.
 */
package jp.selrerex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import jp.selrerex.android.widget.lockscreen.LockScreenJobManager;
import jp.selrerex.android.widget.lockscreen.LockScreenJobService;
import jp.selrerex.android.widget.lockscreen.LockScreenService;
import jp.selrerex.android.widget.ui.OverScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class LockScreenJobManagerTest {

    /** The screen turning off or on, as Android tells the running app. */
    private static void screen(Application app, String action) {
        // Idling the main looper delivers the broadcast to its receivers before the caller
        // inspects the scheduler.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffAndOnScheduleTheListAndStopCancelsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);

        screen(app, Intent.ACTION_SCREEN_OFF);
        // With no stored phone entries, screen off schedules nothing.
        assertTrue("no entries, no job", scheduler.getAllPendingJobs().isEmpty());

        PhoneEntries.put(app, "A", "1", "tel://");
        screen(app, Intent.ACTION_SCREEN_OFF);
        // The scheduled job is looked up under id 0, as is the screen-on job later.
        JobInfo offJob = scheduler.getPendingJob(0);
        assertEquals(LockScreenJobService.class.getName(), offJob.getService().getClassName());
        // the job scheduled as the screen goes off shows nothing (it once always reported the screen on)
        Robolectric.setupService(LockScreenJobService.class).onStartJob(new JobParameters(null, null, 0, offJob.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // Running the screen-off job's extras starts no service, so nothing is shown for the
        // screen going off.
        assertNull(shadowOf(app).getNextStartedService());
        // Clearing the off job first means the job found next under id 0 is the one scheduled by
        // screen on.
        scheduler.cancelAll();
        screen(app, Intent.ACTION_SCREEN_ON);
        JobInfo job = scheduler.getPendingJob(0);
        assertEquals(LockScreenJobService.class.getName(), job.getService().getClassName());

        // The job's stored extras go to the service unchanged, which is how it tells screen on
        // from screen off.
        LockScreenJobService jobService = Robolectric.setupService(LockScreenJobService.class);
        jobService.onStartJob(new JobParameters(null, null, 0, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // After screen on, the job starts the lock-screen service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        // The recorded intent is replayed into a real service instance with flags 0 and start id
        // 1.
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
        // The lock-screen service opens the overlay activity.
        assertEquals(OverScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Reporting the job service as running gives stopServiceLockScreen the state it runs
        // against.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenJobService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        LockScreenJobManager.stopServiceLockScreen(app);
        // Stopping leaves no pending job behind.
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
