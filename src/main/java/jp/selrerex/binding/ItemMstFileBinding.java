/*
 * Holds direct references to the views of the item_mst_file layout, among them a circular progress
 * bar, close and reload icons, a thumbnail, file name and description texts and a bottom spacer.
 * inflate creates the layout and passes its root to bind. bind finds all eight child views by ID
 * in a fixed order and throws on the first one that is missing.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.custom.CircularProgressBar;

public final class ItemMstFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar cpProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivFileThumbnail;

  @NonNull
  public final AppCompatImageView ivReload;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final View spaceBottom;

  @NonNull
  public final TextView tvFileDescription;

  @NonNull
  public final TextView tvFileName;

  private ItemMstFileBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar cpProgress, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivFileThumbnail, @NonNull AppCompatImageView ivReload,
      @NonNull LinearLayout llItemContainer, @NonNull View spaceBottom,
      @NonNull TextView tvFileDescription, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.ivClose = ivClose;
    this.ivFileThumbnail = ivFileThumbnail;
    this.ivReload = ivReload;
    this.llItemContainer = llItemContainer;
    this.spaceBottom = spaceBottom;
    this.tvFileDescription = tvFileDescription;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMstFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMstFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent only supplies layout parameters, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_mst_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMstFileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out leaves the ID of the first missing view
    // for the message below.
    missingId: {
      id = R.id.cp_progress;
      CircularProgressBar cpProgress = rootView.findViewById(id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_file_thumbnail;
      ImageView ivFileThumbnail = rootView.findViewById(id);
      if (ivFileThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      AppCompatImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
        break missingId;
      }

      // Unlike llItemFile in ItemFileAttachBinding, this container is a child found by ID, not the
      // root, so it can be missing and is checked like the rest.
      id = R.id.ll_item_container;
      LinearLayout llItemContainer = rootView.findViewById(id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      // Typed as a plain View, so any view type under this ID is accepted.
      View spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_file_description;
      TextView tvFileDescription = rootView.findViewById(id);
      if (tvFileDescription == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed, separately from the
      // llItemContainer child.
      return new ItemMstFileBinding((LinearLayout) rootView, cpProgress, ivClose, ivFileThumbnail,
          ivReload, llItemContainer, spaceBottom, tvFileDescription, tvFileName);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows the view's
    // ID name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
