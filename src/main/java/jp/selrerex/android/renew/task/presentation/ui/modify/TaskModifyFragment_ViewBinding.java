/*
 * Connects TaskModifyFragment to the views under a supplied root: each required id is looked up,
 * cast into the fragment's field, and given a click handler where the fragment has one. The
 * clickable views fall into two groups, delete icons for the deadline, the reminder and the repeat
 * setting, and pick areas for the deadline, the reminder, the repeat setting and file attachments.
 * Seven clickable views are also kept in this binder's fields so unbind() can detach their
 * listeners after nulling the fragment's fields. unbind() may be called only once.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.R;

public class TaskModifyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is nulled by unbind, and a second unbind call detects that and
   * throws.
   */
  private TaskModifyFragment target;

  /**
   * References to the clickable views, kept apart from the fragment's fields because two of them
   * have no fragment field and all are needed to remove listeners.
   */
  private View viewIvDeleteDeadline;

  private View viewIvDeleteReminder;

  private View viewIvDeleteRepeat;

  private View viewLlPickDeadline;

  private View viewLlPickReminder;

  private View viewLlPickRepeat;

  private View viewLlPickAttachFile;

  /**
   * source must contain every id below with the expected view class; otherwise Utils throws
   * IllegalStateException naming the field or method. target is final because the anonymous
   * listeners capture it.
   */
  public TaskModifyFragment_ViewBinding(final TaskModifyFragment target, View source) {
    this.target = target;

    View view;
    target.rvFileAttach = Utils.findRequiredViewAsType(source, R.id.rv_file_attach, "field 'rvFileAttach'", RecyclerView.class);
    target.edSubjectName = Utils.findRequiredViewAsType(source, R.id.ed_subject_name, "field 'edSubjectName'", EditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // Each delete icon is both a fragment field and a click target, so it is found untyped first
    // and then cast with castView.
    view = Utils.findRequiredView(source, R.id.iv_delete_deadline, "field 'ivDeleteDeadline' and method 'onDeleteDeadLine'");
    target.ivDeleteDeadline = Utils.castView(view, R.id.iv_delete_deadline, "field 'ivDeleteDeadline'", ImageView.class);
    viewIvDeleteDeadline = view;
    // Debouncing drops a click that arrives right after a handled one, so a double tap calls
    // onDeleteDeadLine only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteDeadLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_reminder, "field 'ivDeleteReminder' and method 'onDeleteReminder'");
    target.ivDeleteReminder = Utils.castView(view, R.id.iv_delete_reminder, "field 'ivDeleteReminder'", ImageView.class);
    viewIvDeleteReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_repeat, "field 'ivDeleteRepeat' and method 'onDeleteRepeat'");
    target.ivDeleteRepeat = Utils.castView(view, R.id.iv_delete_repeat, "field 'ivDeleteRepeat'", ImageView.class);
    viewIvDeleteRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteRepeat();
      }
    });
    // The deadline pick area opens the deadline picker through onPickDeadLineAreaClick; the text
    // showing the value is a separate field bound next.
    view = Utils.findRequiredView(source, R.id.ll_pick_deadline, "field 'llPickDeadline' and method 'onPickDeadLineAreaClick'");
    target.llPickDeadline = Utils.castView(view, R.id.ll_pick_deadline, "field 'llPickDeadline'", LinearLayout.class);
    viewLlPickDeadline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickDeadLineAreaClick();
      }
    });
    // Display-only views get a typed lookup and no listener, so unbind only nulls them.
    target.tvPickDeadline = Utils.findRequiredViewAsType(source, R.id.tv_pick_deadline, "field 'tvPickDeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_reminder, "field 'llPickReminder' and method 'onPickReminderAreaClick'");
    target.llPickReminder = Utils.castView(view, R.id.ll_pick_reminder, "field 'llPickReminder'", LinearLayout.class);
    viewLlPickReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickReminderAreaClick();
      }
    });
    target.tvPickReminder = Utils.findRequiredViewAsType(source, R.id.tv_pick_reminder, "field 'tvPickReminder'", TextView.class);
    target.ivReminder = Utils.findRequiredViewAsType(source, R.id.iv_reminder, "field 'ivReminder'", ImageView.class);
    target.edMemo = Utils.findRequiredViewAsType(source, R.id.ed_memo, "field 'edMemo'", EditText.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, R.id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    // The repeat and attachment areas have no fragment field; they are found only to attach
    // listeners, and the local reference is saved for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pick_repeat, "method 'onPickRepeatAreaClick'");
    viewLlPickRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickRepeatAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_attach_file, "method 'onPickAttachFileAreaClick'");
    viewLlPickAttachFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickAttachFileAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskModifyFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views stored on the fragment are nulled here; the repeat and attachment areas never had
    // fragment fields.
    target.rvFileAttach = null;
    target.edSubjectName = null;
    target.llContainer = null;
    target.ivDeleteDeadline = null;
    target.ivDeleteReminder = null;
    target.ivDeleteRepeat = null;
    target.llPickDeadline = null;
    target.tvPickDeadline = null;
    target.llPickReminder = null;
    target.tvPickReminder = null;
    target.ivReminder = null;
    target.edMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;

    // Detaching each listener removes the link from the view to the captured fragment, and then
    // the binder's own reference is dropped.
    viewIvDeleteDeadline.setOnClickListener(null);
    viewIvDeleteDeadline = null;
    viewIvDeleteReminder.setOnClickListener(null);
    viewIvDeleteReminder = null;
    viewIvDeleteRepeat.setOnClickListener(null);
    viewIvDeleteRepeat = null;
    viewLlPickDeadline.setOnClickListener(null);
    viewLlPickDeadline = null;
    viewLlPickReminder.setOnClickListener(null);
    viewLlPickReminder = null;
    viewLlPickRepeat.setOnClickListener(null);
    viewLlPickRepeat = null;
    viewLlPickAttachFile.setOnClickListener(null);
    viewLlPickAttachFile = null;
  }
}
