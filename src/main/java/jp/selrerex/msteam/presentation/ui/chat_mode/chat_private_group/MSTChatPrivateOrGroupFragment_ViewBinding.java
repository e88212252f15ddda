/*
 * Wires a chat-list fragment to its layout and tears that wiring down again. The constructor looks
 * up each required view by id in the given root view and stores it in the fragment's fields. It
 * also attaches click, editor-action and text-change listeners that call the fragment's handler
 * methods. The view references and the text watcher are kept here so that unbind() can detach
 * exactly those listeners. unbind() is valid once per binding.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.core.res.R;

public class MSTChatPrivateOrGroupFragment_ViewBinding implements Unbinder {
  private MSTChatPrivateOrGroupFragment target;

  /**
   * Kept only so unbind() can remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View btnLoadMoreView;

  private View edtSearchChatView;

  /**
   * Held because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher edtSearchChatTextWatcher;

  private View ivClearSearchView;

  public MSTChatPrivateOrGroupFragment_ViewBinding(final MSTChatPrivateOrGroupFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout, rather than leaving the field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rcvChatList = Utils.findRequiredViewAsType(source, R.id.rcv_chat_list, "field 'rcvChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'btnLoadMore' and method 'onButtonLoadMore'");
    target.btnLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'btnLoadMore'", TextView.class);
    btnLoadMoreView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so rapid
    // taps trigger at most one load-more call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonLoadMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_search_chat, "field 'edtSearchChat', method 'editorAction', and method 'searchTextChange'");
    target.edtSearchChat = Utils.castView(view, R.id.edt_search_chat, "field 'edtSearchChat'", EditText.class);
    edtSearchChatView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The TextView passed in is cast back to EditText to match the handler's signature, and
        // the handler's boolean decides whether the editor action counts as consumed.
        return target.editorAction(Utils.castParam(p0, "onEditorAction", 0, "editorAction", 0, EditText.class), p1, p2);
      }
    });
    // Only onTextChanged is forwarded to the fragment; the before and after callbacks are left
    // empty.
    edtSearchChatTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.searchTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtSearchChatTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onClearSearch'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearch();
      }
    });
    target.tvMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg_empty, "field 'tvMsgEmpty'", TextView.class);
    target.layoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
  }

  @Override
  public void unbind() {
    MSTChatPrivateOrGroupFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvChatList = null;
    target.btnLoadMore = null;
    target.edtSearchChat = null;
    target.ivClearSearch = null;
    target.tvMsgEmpty = null;
    target.layoutSearch = null;

    // Listeners are cleared so the views no longer hold the anonymous callbacks, each of which
    // captures the fragment.
    btnLoadMoreView.setOnClickListener(null);
    btnLoadMoreView = null;
    ((TextView) edtSearchChatView).setOnEditorActionListener(null);
    ((TextView) edtSearchChatView).removeTextChangedListener(edtSearchChatTextWatcher);
    edtSearchChatTextWatcher = null;
    edtSearchChatView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
  }
}
