/*
 * Connects MSTMemberAddFragment to its layout. The constructor looks up each required view,
 * assigns it to the fragment's fields, and routes the input's editor actions and text changes,
 * plus the done and back clicks, to the fragment's methods. unbind reverses this by nulling the
 * fields and detaching each listener, so it must follow the constructor and may run only once.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.main.custom.MaxHeightNestedScrollView;

public class MSTMemberAddFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks that unbind has already run.
   */
  private MSTMemberAddFragment target;

  /**
   * The input, done and back views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled. The back button has no fragment field at all.
   */
  private View edtInputView;

  private TextWatcher edtInputTextWatcher;

  private View ibDoneView;

  private View ibBackView;

  public MSTMemberAddFragment_ViewBinding(final MSTMemberAddFragment target, View source) {
    this.target = target;

    target.cgMember = Utils.findRequiredViewAsType(source, R.id.cg_member, "field 'cgMember'", ChipGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edt_input, "field 'edtInput', method 'editorAction', and method 'onTextSearchChange'");
    target.edtInput = Utils.castView(view, R.id.edt_input, "field 'edtInput'", EditText.class);
    edtInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // The fragment's return value decides whether the editor action is consumed.
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.editorAction(Utils.castParam(textView, "onEditorAction", 0, "editorAction", 0, EditText.class), actionId, event);
      }
    });
    // Only afterTextChanged forwards the text, so the fragment filters once per finished edit.
    edtInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextSearchChange(Utils.castParam(editable, "afterTextChanged", 0, "onTextSearchChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(edtInputTextWatcher);
    target.rvMemberSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_member_suggestion, "field 'rvMemberSuggestion'", RecyclerView.class);
    target.svMemberTag = Utils.findRequiredViewAsType(source, R.id.sv_member_tag, "field 'svMemberTag'", MaxHeightNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ib_done, "field 'ibDone' and method 'clickDone'");
    target.ibDone = Utils.castView(view, R.id.ib_done, "field 'ibDone'", AppCompatImageButton.class);
    ibDoneView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a double tap on
    // Done doesn't run clickDone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDone();
      }
    });
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tvNotFound'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'clickBack'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSTMemberAddFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first; then the listeners are removed from the saved views so
    // they no longer call into the fragment.
    target.cgMember = null;
    target.edtInput = null;
    target.rvMemberSuggestion = null;
    target.svMemberTag = null;
    target.ibDone = null;
    target.tvNotFound = null;
    target.tvSuggestion = null;

    ((TextView) edtInputView).setOnEditorActionListener(null);
    ((TextView) edtInputView).removeTextChangedListener(edtInputTextWatcher);
    edtInputTextWatcher = null;
    edtInputView = null;
    ibDoneView.setOnClickListener(null);
    ibDoneView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
