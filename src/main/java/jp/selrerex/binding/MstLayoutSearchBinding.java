/*
 * Holds direct references to the views of the mst_layout_search layout: an EditText and a clear
 * icon inside a LinearLayout root. It is used on its own through inflate or, as in
 * FragmentMstSearchGroupBinding, through bind on an included view; bind throws if either child is
 * missing.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;

public final class MstLayoutSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearchChat;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  private MstLayoutSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearchChat,
      @NonNull AppCompatImageView ivClearSearch) {
    this.rootView = rootView;
    this.edtSearchChat = edtSearchChat;
    this.ivClearSearch = ivClearSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MstLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MstLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.mst_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MstLayoutSearchBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being checked, so breaking out reports the first missing child; when another
    // binding calls bind, this exception passes up through that binding's bind.
    missingId: {
      id = R.id.edt_search_chat;
      EditText edtSearchChat = rootView.findViewById(id);
      if (edtSearchChat == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      AppCompatImageView ivClearSearch = rootView.findViewById(id);
      if (ivClearSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new MstLayoutSearchBinding((LinearLayout) rootView, edtSearchChat, ivClearSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
