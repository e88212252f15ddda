/*
 * Connects MSTMemberSearchFragment's views and listeners to its fields and methods, and detaches
 * them again in unbind. The constructor looks up the three views by id, writes them into the
 * fragment's fields and routes events to fragment methods: editor actions go to editorAction,
 * finished text edits to onTextSearchChange, and debounced cancel clicks to clickCancel. It keeps
 * the edit text view, its watcher and the cancel view so that unbind can remove exactly those
 * listeners. unbind works once; a second call throws IllegalStateException.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.common.res.R;

public class MSTMemberSearchFragment_ViewBinding implements Unbinder {
  private MSTMemberSearchFragment target;

  private View edtSearchView;

  private TextWatcher edtSearchTextWatcher;

  private View btnCancelView;

  public MSTMemberSearchFragment_ViewBinding(final MSTMemberSearchFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent or the view has the wrong type, so a layout
    // without these ids fails at bind time.
    target.rvMemberSearch = Utils.findRequiredViewAsType(source, R.id.rv_member_search, "field 'rvMemberSearch'", RecyclerView.class);
    View view;
    // One lookup serves the field and both listeners; the description string names all three for
    // the error message.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch', method 'editorAction', and method 'onTextSearchChange'");
    target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", EditText.class);
    edtSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.editorAction(Utils.castParam(p0, "onEditorAction", 0, "editorAction", 0, EditText.class), p1, p2);
      }
    });
    // Only afterTextChanged forwards to the fragment; the other two callbacks are empty, so each
    // edit triggers one filter call on the finished text.
    edtSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextSearchChange(Utils.castParam(p0, "afterTextChanged", 0, "onTextSearchChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(edtSearchTextWatcher);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tvNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    btnCancelView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps runs clickCancel
    // once rather than popping the back stack repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before the rest of the teardown is what makes a second unbind call hit
    // the exception.
    MSTMemberSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMemberSearch = null;
    target.edtSearch = null;
    target.tvNotFound = null;

    ((TextView) edtSearchView).setOnEditorActionListener(null);
    ((TextView) edtSearchView).removeTextChangedListener(edtSearchTextWatcher);
    // Removal needs the same watcher object that was added, which is why it was kept in a field
    // until now.
    edtSearchTextWatcher = null;
    edtSearchView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
