/*
 * Holds direct references to the views of the item_file_attach layout: a circular progress bar,
 * close and reload icons, an icon image, and name and status texts. inflate creates the layout and
 * hands the root to bind. bind checks every view in turn and throws if one is absent, so a
 * returned object has no null fields.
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

public final class ItemFileAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar cpProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivReload;

  @NonNull
  public final LinearLayout llItemFile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemFileAttachBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar cpProgress, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull AppCompatImageView ivReload,
      @NonNull LinearLayout llItemFile, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivReload = ivReload;
    this.llItemFile = llItemFile;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; addView does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileAttachBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and set id first, so on failure only the first missing ID is
    // reported, even if others are also absent.
    missingId: {
      id = R.id.cp_progress;
      // The found view must be a CircularProgressBar; a different view type under this ID makes
      // the assignment throw ClassCastException.
      CircularProgressBar cpProgress = rootView.findViewById(id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      AppCompatImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
        break missingId;
      }

      // The root doubles as the item container, so llItemFile and getRoot return the same view and
      // this step cannot fail.
      LinearLayout llItemFile = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reaching here means all lookups succeeded; the root must also be a LinearLayout or the
      // cast throws.
      return new ItemFileAttachBinding((LinearLayout) rootView, cpProgress, ivClose, ivIcon,
          ivReload, llItemFile, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
