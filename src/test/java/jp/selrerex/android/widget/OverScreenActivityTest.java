/*
 * Opens the overlay activity with four stored phone entries and checks three things: it lists all
 * of them, it hides the empty view, and a tap on a row starts a direct call to that row's number.
 */
package jp.selrerex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.selrerex.android.R;
import jp.selrerex.android.widget.ui.OverScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class OverScreenActivityTest {

    @Test
    public void listsEveryEntryAndTapCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneEntries.put(app, "A", "1", "tel://", "B", "2", "tel://", "C", "3", "tel://", "D", "0399", "tel://");
        OverScreenActivity activity = Robolectric.buildActivity(OverScreenActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.listview);
        // Four entries give four rows, unlike the notification's three slots.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Taps the fourth row, whose number is 0399.
        shadowOf(list).performItemClick(3);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to tel: plus the row's number, not to the stored url as written.
        assertEquals(Uri.parse("tel:0399"), call.getData());
    }
}
