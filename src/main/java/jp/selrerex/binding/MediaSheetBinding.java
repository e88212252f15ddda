/*
 * Binds the views of the view_bottom_sheet_media layout to typed fields. inflate inflates the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind looks up four
 * child views by id and throws on the first one missing. The root ConstraintLayout is held twice:
 * getRoot returns it from the private rootLayout field, and the public rootView field holds the
 * same object.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;

public final class MediaSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clAttachItem;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvMedia;

    @NonNull
    public final RecyclerView rvOption;

    @NonNull
    public final TextView tvAttach;

    private MediaSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAttachItem, @NonNull ImageView ivIcon,
            @NonNull ConstraintLayout rootView2, @NonNull RecyclerView rvMedia,
            @NonNull RecyclerView rvOption, @NonNull TextView tvAttach) {
        // The constructor parameter rootView goes to rootLayout, while rootView2 goes to the
        // public rootView field; bind passes the same view for both.
        this.rootLayout = rootView;
        this.clAttachItem = clAttachItem;
        this.ivIcon = ivIcon;
        this.rootView = rootView2;
        this.rvMedia = rvMedia;
        this.rvOption = rvOption;
        this.tvAttach = tvAttach;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MediaSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the inflated view rather than parent. Attaching
        // is done below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_bottom_sheet_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaSheetBinding bind(@NonNull View rootView) {
        // Leaving the labeled block means a required view is missing; id holds its resource id.
        int id;
        // Lookups go in order, and the first null leaves id at that view's resource id. For
        // example, a missing rv_option skips the tv_attach lookup and the error names rv_option.
        missingId: {
            id = R.id.cl_attach_item;
            ConstraintLayout clAttachItem = rootView.findViewById(id);
            if (clAttachItem == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that isn't a ConstraintLayout throws
            // ClassCastException before rv_media is checked.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.rv_media;
            RecyclerView rvMedia = rootView.findViewById(id);
            if (rvMedia == null) {
                break missingId;
            }

            id = R.id.rv_option;
            RecyclerView rvOption = rootView.findViewById(id);
            if (rvOption == null) {
                break missingId;
            }

            id = R.id.tv_attach;
            TextView tvAttach = rootView.findViewById(id);
            if (tvAttach == null) {
                break missingId;
            }

            return new MediaSheetBinding((ConstraintLayout) rootView, clAttachItem, ivIcon,
                    rootView2, rvMedia, rvOption, tvAttach);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
