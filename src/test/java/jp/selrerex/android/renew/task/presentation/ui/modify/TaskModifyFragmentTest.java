/*
 * Tests the task edit form reached from the task screen's add button. Setup signs in, opens Tasks,
 * taps add and keeps the root view of the fragment placed in frag_container. One test picks, then
 * clears deadline, reminder and repeat, checking texts and delete-icon visibility. The other feeds
 * a multi-file result to the attachment picker and checks the attachment list.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.pickDate;
import static jp.selrerex.AppTest.pickTime;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.ui.LoginActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskModifyFragmentTest {
    private StubServer server;
    private TaskActivity task;
    private View form;

    @Before
    public void start() throws Exception {
        server = startServer();
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        task = Robolectric.buildActivity(TaskActivity.class, openService(login, "Tasks")).setup().get();
        // The form is read right after the click, so the fragment is in place by the time the
        // click returns.
        click(task.findViewById(R.id.fab_add_task));
        form = task.getSupportFragmentManager().findFragmentById(R.id.frag_container).requireView();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return form.findViewById(id).getVisibility();
    }

    @Test
    public void picksAndClearsDeadlineReminderAndRepeat() {
        assertEquals("No deadline", text(R.id.tv_pick_deadline));
        // The delete icon shows only once a value is set.
        assertEquals(View.GONE, visibility(R.id.iv_delete_deadline));

        click(form.findViewById(R.id.ll_pick_deadline));
        // The deadline picker asks only for a date.
        pickDate(2026, Calendar.MARCH, 31);
        assertEquals("2026/03/31", text(R.id.tv_pick_deadline));
        assertEquals(View.VISIBLE, visibility(R.id.iv_delete_deadline));

        click(form.findViewById(R.id.ll_pick_reminder));
        // The reminder asks for a date and then a time, and shows both.
        pickDate(2026, Calendar.MARCH, 30);
        pickTime(9, 30);
        assertEquals("2026/03/30 09:30", text(R.id.tv_pick_reminder));

        click(form.findViewById(R.id.ll_pick_repeat));
        // Position 1 of the repeat list is Weekly; the day shown, Tuesday, is the weekday of the
        // chosen deadline.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("Weekly", text(R.id.tv_repeat));
        assertEquals("Tuesday", text(R.id.tv_repeat_day));

        click(form.findViewById(R.id.iv_delete_deadline));
        click(form.findViewById(R.id.iv_delete_reminder));
        // Each delete icon clears its own field back to the placeholder text.
        click(form.findViewById(R.id.iv_delete_repeat));
        assertEquals("No deadline", text(R.id.tv_pick_deadline));
        assertEquals("No reminder", text(R.id.tv_pick_reminder));
        assertEquals("No repeat", text(R.id.tv_repeat));
        assertEquals("", text(R.id.tv_repeat_day));
        // With repeat cleared the day text is emptied and the repeat delete icon hidden.
        assertEquals(View.GONE, visibility(R.id.iv_delete_repeat));
    }

    @Test
    public void picksAttachmentsIntoTheList() {
        click(form.findViewById(R.id.ll_pick_attach_file));
        // The attach row opens a GET_CONTENT picker for a result.
        Intent picker = shadowOf(task).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // Two URIs in the ClipData stand for several files picked at once.
        ClipData files = ClipData.newRawUri("", Uri.parse("file:///sdcard/Download/minutes.pdf"));
        files.addItem(new ClipData.Item(Uri.parse("file:///sdcard/Download/budget.xlsx")));
        Intent result = new Intent();
        result.setClipData(files);
        shadowOf(task).receiveResult(picker, Activity.RESULT_OK, result);
        // Gives the list update posted after the result 100 ms of main-thread time before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView attached = form.findViewById(R.id.rv_file_attach);
        assertEquals(2, attached.getAdapter().getItemCount());
        // Rows follow the picked order and show each file's name without its path.
        assertEquals("budget.xlsx", ((TextView) attached.getChildAt(1)).getText().toString());
    }
}
