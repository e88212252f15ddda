/*
 * Task form that keeps its state in fields rather than in the views: a deadline and a reminder
 * that are null while unset, a repeat rule index, and a list of attachment URIs. Pickers work on a
 * copy from copyOrNow and store it only when a choice is completed, while delete icons reset a
 * field; each change is followed by the matching show method. showDeadline also calls showRepeat,
 * because the repeat day is drawn from the deadline. Attachments come from the system content
 * picker and are listed by AttachAdapter, with names looked up through the content resolver.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.Unbinder;
import jp.selrerex.android.R;

/**
 * タスクの作成・編集フォーム: 期限、リマインダー、繰り返しの設定と解除、添付ファイルの追加
 */
public class TaskModifyFragment extends Fragment {
    /**
     * Marks "no repeat". Any other value of repeat is an index into R.array.Task_RepeatRules and
     * into dayPatterns in showRepeat.
     */
    private static final int NO_REPEAT = -1;

    RecyclerView rvFileAttach;
    EditText edSubjectName;
    LinearLayout llContainer;
    ImageView ivDeleteDeadline;
    ImageView ivDeleteReminder;
    ImageView ivDeleteRepeat;
    LinearLayout llPickDeadline;
    TextView tvPickDeadline;
    LinearLayout llPickReminder;
    TextView tvPickReminder;
    ImageView ivReminder;
    EditText edMemo;
    TextView tvRepeat;
    TextView tvRepeatDay;

    /** 未設定なら null */
    private Calendar deadline;
    private Calendar reminder;
    /** 繰り返しの種類(R.array.Task_RepeatRules の位置) */
    private int repeat = NO_REPEAT;
    /**
     * Chosen attachments in pick order. Each pick adds to this list, and AttachAdapter reads it
     * directly.
     */
    private final List<Uri> attachments = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Registered in a field initializer because a result launcher has to be registered before the
     * fragment is created.
     */
    private final ActivityResultLauncher<String> pickFiles = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), uris -> {
                // Cancelling the picker yields an empty list, which adds nothing. The adapter is
                // then told to redraw all rows.
                attachments.addAll(uris);
                rvFileAttach.getAdapter().notifyDataSetChanged();
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_modify, container, false);
        unbinder = new TaskModifyFragment_ViewBinding(this, view);
        rvFileAttach.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFileAttach.setAdapter(new AttachAdapter());
        showDeadline();
        showReminder();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onPickDeadLineAreaClick() {
        // The dialog edits a copy, so dismissing it leaves deadline as it was. With no deadline,
        // the picker opens on today.
        final Calendar value = copyOrNow(deadline);
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // The copy keeps its time of day; only the date changes.
            value.set(year, month, day);
            deadline = value;
            showDeadline();
        }, value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)).show();
    }

    void onDeleteDeadLine() {
        deadline = null;
        showDeadline();
    }

    /** 日付、続いて時刻を選ぶ */
    void onPickReminderAreaClick() {
        // reminder changes only after both the date and the following time are chosen. Cancelling
        // either dialog leaves it unset or as it was before.
        final Calendar value = copyOrNow(reminder);
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            value.set(year, month, day);
            new TimePickerDialog(requireContext(), (timePicker, hour, minute) -> {
                value.set(Calendar.HOUR_OF_DAY, hour);
                value.set(Calendar.MINUTE, minute);
                reminder = value;
                showReminder();
            }, value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE), true).show();
        }, value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)).show();
    }

    void onDeleteReminder() {
        reminder = null;
        showReminder();
    }

    void onPickRepeatAreaClick() {
        new AlertDialog.Builder(requireContext())
                .setItems(R.array.Task_RepeatRules, (dialog, which) -> {
                    // which is the position of the tapped item in R.array.Task_RepeatRules.
                    repeat = which;
                    showRepeat();
                })
                .show();
    }

    void onDeleteRepeat() {
        repeat = NO_REPEAT;
        showRepeat();
    }

    void onPickAttachFileAreaClick() {
        pickFiles.launch("*/*");
    }

    /**
     * Returns a new Calendar set to value's moment, or to now when value is null, so callers can
     * change it without touching the field.
     */
    private static Calendar copyOrNow(Calendar value) {
        Calendar copy = Calendar.getInstance();
        if (value != null) {
            copy.setTime(value.getTime());
        }
        return copy;
    }

    private void showDeadline() {
        tvPickDeadline.setText(deadline == null ? getString(R.string.Task_NoDeadline)
                : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(deadline.getTime()));
        ivDeleteDeadline.setVisibility(deadline == null ? View.GONE : View.VISIBLE);
        // 繰り返しの日は期限の日から決まる
        showRepeat();
    }

    private void showReminder() {
        tvPickReminder.setText(reminder == null ? getString(R.string.Task_NoReminder)
                : new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(reminder.getTime()));
        ivDeleteReminder.setVisibility(reminder == null ? View.GONE : View.VISIBLE);
    }

    /** 繰り返しの種類と、その日(毎週は曜日、毎月は日、毎年は月日; 期限が無ければ今日から) */
    private void showRepeat() {
        ivDeleteRepeat.setVisibility(repeat == NO_REPEAT ? View.GONE : View.VISIBLE);
        if (repeat == NO_REPEAT) {
            tvRepeat.setText(R.string.Task_NoRepeat);
            tvRepeatDay.setText("");
            return;
        }
        tvRepeat.setText(getResources().getStringArray(R.array.Task_RepeatRules)[repeat]);
        // Pattern per repeat index: 0 shows no day, 1 the weekday name, 2 the day of month and 3
        // month/day, so repeat must lie in 0..3 here. For a deadline on day 15 of month 3, index 2
        // shows "15" and index 3 shows "03/15".
        String[] dayPatterns = {"", "EEEE", "d", "MM/dd"};
        tvRepeatDay.setText(new SimpleDateFormat(dayPatterns[repeat], Locale.getDefault())
                .format(copyOrNow(deadline).getTime()));
    }

    /** 添付ファイルの表示名(取得できなければ URI の末尾) */
    private String displayName(Uri uri) {
        // try-with-resources closes the cursor. query may return null, which falls through to the
        // URI fallback.
        try (Cursor cursor = requireContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME, the only column requested.
                return cursor.getString(0);
            }
        }
        // Used when no name row is found. getLastPathSegment returns null for a URI without a
        // path.
        return uri.getLastPathSegment();
    }

    private class AttachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * The root of simple_list_item_1 is a TextView, and the name is queried again on each
         * bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(displayName(attachments.get(position)));
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }
}
