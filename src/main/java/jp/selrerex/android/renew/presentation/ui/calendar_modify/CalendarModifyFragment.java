/*
 * Event form that keeps start and end in two Calendar fields. Register type, groups, time zones
 * and resources are picked from string lists that newInstance stores in the arguments. Date and
 * time pickers change a Calendar in place, and then showDateTime rewrites all four date and time
 * labels from both fields. A single choice goes straight into its TextView, while multiple choices
 * replace a TagView's tags only when OK is pressed. No code in this class assigns the view fields:
 * onCreateView hands the fragment and its view to the generated binding, and onDestroyView unbinds
 * it.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.Unbinder;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

/**
 * 予定の登録・編集フォーム。日時はピッカーで選び、登録種別・グループ・タイムゾーン・設備は
 * 引数で渡された選択肢から選ぶ
 */
public class CalendarModifyFragment extends Fragment {
    /**
     * Each key names one choice list both in the argument bundle and in the pickOne and pickSome
     * calls below, so a list must be stored under the same key it is read with.
     */
    private static final String ARG_REGISTER_TYPES = "registerTypes";
    private static final String ARG_GROUPS = "groups";
    private static final String ARG_TIME_ZONES = "timeZones";
    private static final String ARG_RESOURCES = "resources";

    SecureEditText etTitle;
    SwitchCompat switchAllDay;
    TextView tvBeginDate;
    TextView tvBeginTime;
    TextView tvEndDate;
    TextView tvEndTime;
    SecureEditText etLocation;
    SecureEditText etDescription;
    WebMenuCtrlView webViewComment;
    TextView tvUserGroupLabel;
    TextView tvRegisterTypeLabel;
    TextView tvRegisterType;
    ImageView switch_meeting_icon;
    LinearLayout layoutSwitch;
    TextView tvWebMeeting;
    SwitchCompat swMeeting;
    TextView tvGroup;
    View layoutTimezone;
    View ivTimezone;
    TextView tvTimezoneBegin;
    TextView tvTimezoneEnd;
    TextView tvResourceGroupLabel;
    TextView tvResourceGroup;
    TagView tagViewGroup;
    TagView tagViewResources;
    ImageView ivResources;
    View layoutResources;
    GridLayout gridLayout;

    /**
     * Start and end of the event, created at the current moment and then moved by onCreate and by
     * the pickers, which change these objects in place.
     */
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Unbinder unbinder;

    public static CalendarModifyFragment newInstance(ArrayList<String> registerTypes, ArrayList<String> groups,
                                                     ArrayList<String> timeZones, ArrayList<String> resources) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_REGISTER_TYPES, registerTypes);
        args.putStringArrayList(ARG_GROUPS, groups);
        args.putStringArrayList(ARG_TIME_ZONES, timeZones);
        args.putStringArrayList(ARG_RESOURCES, resources);
        CalendarModifyFragment fragment = new CalendarModifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 開始は次の正時、終了はその1時間後
        begin.set(Calendar.MINUTE, 0);
        // At 10:37 the minute is set to 0 (10:00) and an hour is added, so begin is 11:00 and end
        // is 12:00. At 23:37 the hour step carries begin over to 00:00 of the next day.
        begin.add(Calendar.HOUR_OF_DAY, 1);
        // End gets its own copy of begin's time, so later changes to begin do not move end.
        end.setTime(begin.getTime());
        end.add(Calendar.HOUR_OF_DAY, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_modify, container, false);
        unbinder = new CalendarModifyFragment_ViewBinding(this, view);
        // Labels are filled from the fields here, so a recreated view shows the current times
        // rather than the layout defaults.
        showDateTime();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onPickStartDate() {
        pickDate(begin);
    }

    void onPickStartTime() {
        pickTime(begin);
    }

    void onPickEndDate() {
        pickDate(end);
    }

    void onPickEndTime() {
        pickTime(end);
    }

    void onPickRegisterType() {
        pickOne(ARG_REGISTER_TYPES, tvRegisterType);
    }

    void onPickGroup() {
        pickSome(ARG_GROUPS, tagViewGroup);
    }

    void onPickTimezoneBegin() {
        pickOne(ARG_TIME_ZONES, tvTimezoneBegin);
    }

    void onPickTimezoneEnd() {
        pickOne(ARG_TIME_ZONES, tvTimezoneEnd);
    }

    void onPickResources() {
        pickSome(ARG_RESOURCES, tagViewResources);
    }

    /** 終日の予定には時刻が無い */
    void onSwitchAllDay() {
        // The switch is toggled by hand and then read, so the visibility below follows the new
        // state: checked hides both time labels, and unchecked shows them.
        switchAllDay.toggle();
        int visibility = switchAllDay.isChecked() ? View.GONE : View.VISIBLE;
        tvBeginTime.setVisibility(visibility);
        tvEndTime.setVisibility(visibility);
    }

    void onSwitchMeeting() {
        swMeeting.toggle();
    }

    private void showDateTime() {
        // New formatters are made on each call with the device locale. HH is the 24-hour hour, so
        // 9:05 pm shows as 21:05.
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        tvBeginDate.setText(date.format(begin.getTime()));
        tvBeginTime.setText(time.format(begin.getTime()));
        tvEndDate.setText(date.format(end.getTime()));
        tvEndTime.setText(time.format(end.getTime()));
    }

    /**
     * The dialog opens on value's current date. Calendar.MONTH and the picker both count months
     * from 0, so the month passes through unchanged.
     */
    private void pickDate(final Calendar value) {
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // Only year, month and day are replaced; the hour and minute already in value stay.
            value.set(year, month, day);
            showDateTime();
        }, value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(final Calendar value) {
        // Opens on value's current hour and minute in 24-hour mode (the final true), and changes
        // only hour and minute, leaving the date as it is.
        new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
            value.set(Calendar.HOUR_OF_DAY, hour);
            value.set(Calendar.MINUTE, minute);
            showDateTime();
        }, value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE), true).show();
    }

    private String[] choices(String key) {
        // Copies the argument list stored under key into an array for the dialog builders.
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        return requireArguments().getStringArrayList(key).toArray(new String[0]);
    }

    private void pickOne(String key, final TextView view) {
        final String[] values = choices(key);
        // Tapping an item sets the text at once and closes the dialog, with no OK step.
        new AlertDialog.Builder(requireContext())
                .setItems(values, (dialog, which) -> view.setText(values[which]))
                .show();
    }

    /** 選んだ項目をタグに並べる(今のタグは選択済みで開く) */
    private void pickSome(String key, final TagView view) {
        final String[] values = choices(key);
        // checked starts true for each value that is already a tag, so values [A, B, C] with tags
        // [B] give [false, true, false].
        final boolean[] checked = new boolean[values.length];
        List<String> tags = view.getTags();
        for (int i = 0; i < values.length; i++) {
            checked[i] = tags.contains(values[i]);
        }
        new AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(values, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; i < values.length; i++) {
                        if (checked[i]) {
                            chosen.add(values[i]);
                        }
                    }
                    view.setTags(chosen);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
