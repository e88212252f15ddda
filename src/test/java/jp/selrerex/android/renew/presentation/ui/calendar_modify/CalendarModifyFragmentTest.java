/*
 * Checks the calendar edit form's pickers, switches and choice lists. Setup signs in, opens the
 * Calendar service, waits for the fragment to be attached to the content view and keeps its root
 * view in form. The test then drives date and time pickers through pickDate and pickTime, toggles
 * switch rows, and picks from list dialogs through choose. It asserts on the texts, visibilities
 * and tag lists the form shows. The choice lists come from server.store.calendarChoices, so
 * expected values are read from there or match its entries.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.click;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.pickDate;
import static jp.selrerex.AppTest.pickTime;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.startServer;
import static jp.selrerex.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.LoginActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarModifyFragmentTest {
    private StubServer server;
    /**
     * Root view of the fragment in android.R.id.content; every lookup in the test goes through it.
     */
    private View form;

    @Before
    public void start() throws Exception {
        server = startServer();
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        CalendarModifyActivity screen = Robolectric.buildActivity(CalendarModifyActivity.class,
                openService(login, "Calendar")).setup().get();
        // The fragment is not yet in place when setup returns, so the form is read only after it
        // appears.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        form = screen.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps the view, then the given items of the list it opens (and OK for a multiple choice). */
    private void choose(int id, int... positions) {
        // Opens the list dialog the view shows; the latest dialog is taken to be that one.
        click(form.findViewById(id));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) {
            shadowOf(dialog.getListView()).performItemClick(position);
        }
        // A single-choice pick closes the dialog itself, so OK is pressed only when it is still
        // open, as it is for a multiple choice.
        if (dialog.isShowing()) {
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    @Test
    public void pickersWriteTheChoiceAndSwitchesToggleTheirRows() {
        click(form.findViewById(R.id.tv_begin_date));
        // pickDate and pickTime answer the picker the preceding click opened.
        pickDate(2026, Calendar.APRIL, 1);
        click(form.findViewById(R.id.tv_begin_time));
        pickTime(9, 5);
        click(form.findViewById(R.id.tv_end_date));
        pickDate(2026, Calendar.APRIL, 2);
        click(form.findViewById(R.id.tv_end_time));
        pickTime(18, 30);
        // Dates and times show zero-padded, so 9:05 appears as 09:05.
        assertEquals("2026/04/01 09:05 2026/04/02 18:30", text(R.id.tv_begin_date) + " " + text(R.id.tv_begin_time)
                + " " + text(R.id.tv_end_date) + " " + text(R.id.tv_end_time));

        // Tapping the row, not the switch itself, toggles the switch.
        click(form.findViewById(R.id.layout_switch_all_day));
        assertTrue(((Checkable) form.findViewById(R.id.switch_all_day)).isChecked());
        // All-day hides the time fields, and turning it off shows them again.
        assertEquals(View.GONE, form.findViewById(R.id.tv_begin_time).getVisibility());
        click(form.findViewById(R.id.layout_switch_all_day));
        assertFalse(((Checkable) form.findViewById(R.id.switch_all_day)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_end_time).getVisibility());
        click(form.findViewById(R.id.layout_switch_meeting));
        assertTrue(((Checkable) form.findViewById(R.id.switch_meeting)).isChecked());

        // the choices are the stand-in's
        choose(R.id.tv_register_type, 1);
        choose(R.id.tv_timezone_begin, 0);
        choose(R.id.tv_timezone_end, 2);
        // The register type shown is the store's second choice, so the list is filled from the
        // server.
        assertEquals(server.store.calendarChoices.get("registerType").get(1), text(R.id.tv_register_type));
        assertEquals("Asia/Tokyo", text(R.id.tv_timezone_begin));
        assertEquals("America/New_York", text(R.id.tv_timezone_end));

        // Ticking positions 0 and 2 of the group list gives the Sales and Support tags in list
        // order.
        choose(R.id.tv_group, 0, 2);
        choose(R.id.tv_resource_group, 1);
        assertEquals(Arrays.asList("Sales", "Support"), ((TagView) form.findViewById(R.id.tag_group)).getTags());
        assertEquals(Arrays.asList("Meeting room B"), ((TagView) form.findViewById(R.id.tag_resource)).getTags());
        // reopened, the group list starts from the tags: unticking one drops it
        choose(R.id.tv_group, 0);
        assertEquals(Arrays.asList("Support"), ((TagView) form.findViewById(R.id.tag_group)).getTags());
    }
}
