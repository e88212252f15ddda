/*
 * Holds direct references to the views of the item_media layout: a check card, an image and a
 * duration text inside a FrameLayout root. bind looks each one up by ID, throws if one is absent,
 * and reuses the root as flMedia.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvCheck;

  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final TextView tvDuration;

  private ItemMediaBinding(@NonNull FrameLayout rootView, @NonNull CardView cvCheck,
      @NonNull FrameLayout flMedia, @NonNull ImageView ivMedia, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cvCheck = cvCheck;
    this.flMedia = flMedia;
    this.ivMedia = ivMedia;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView attaches the view after inflation
    // rather than the inflater doing it.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so the exception below names the first view that was
    // not found.
    missingId: {
      id = R.id.cv_check;
      CardView cvCheck = rootView.findViewById(id);
      if (cvCheck == null) {
        break missingId;
      }

      // No lookup is needed here: the root itself is the media frame, so flMedia and getRoot
      // return the same view.
      FrameLayout flMedia = (FrameLayout) rootView;

      id = R.id.iv_media;
      ImageView ivMedia = rootView.findViewById(id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemMediaBinding((FrameLayout) rootView, cvCheck, flMedia, ivMedia, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
