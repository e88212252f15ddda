/*
 * Holds direct references to the views of the fragment_mst_search_group layout. The inflate
 * methods create the layout and pass its root to bind. bind finds each required view by ID in a
 * fixed order and wraps the search and toolbar sub-layouts in their own bindings. If any view is
 * absent, bind throws rather than returning a partly filled object, so every field is non-null
 * once built.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;

public final class FragmentMstSearchGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MstLayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ChatAppBarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvLoadMore;

  @NonNull
  public final AppCompatTextView tvNoItem;

  private FragmentMstSearchGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull MstLayoutSearchBinding layoutSearch, @NonNull RecyclerView recyclerView,
      @NonNull ChatAppBarBinding toolbar, @NonNull AppCompatTextView tvLoadMore,
      @NonNull AppCompatTextView tvNoItem) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvLoadMore = tvLoadMore;
    this.tvNoItem = tvNoItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMstSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMstSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent only supplies layout parameters, and
    // addView does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mst_search_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMstSearchGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the ID of the first
    // missing view for the error message.
    missingId: {
      id = R.id.layout_search;
      View layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }
      // The nested bind checks the search layout's own children and throws with their ID if one is
      // missing.
      MstLayoutSearchBinding binding_layoutSearch = MstLayoutSearchBinding.bind(layoutSearch);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ChatAppBarBinding binding_toolbar = ChatAppBarBinding.bind(toolbar);

      id = R.id.tv_load_more;
      AppCompatTextView tvLoadMore = rootView.findViewById(id);
      if (tvLoadMore == null) {
        break missingId;
      }

      id = R.id.tv_no_item;
      AppCompatTextView tvNoItem = rootView.findViewById(id);
      if (tvNoItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentMstSearchGroupBinding((RelativeLayout) rootView, binding_layoutSearch,
          recyclerView, binding_toolbar, tvLoadMore, tvNoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
