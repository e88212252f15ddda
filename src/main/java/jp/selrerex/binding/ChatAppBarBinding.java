/*
 * Binds the views of the mst_new_chat_app_bar layout to typed fields so callers reach each app-bar
 * widget without repeated lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up eight child views by id, stops at the first one missing, and otherwise
 * builds a binding whose fields can no longer change. The root itself doubles as layoutHeader, so
 * the layout's top element must be a RelativeLayout.
 */
package jp.selrerex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.android.R;

public final class ChatAppBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDone;

    @NonNull
    public final AppCompatImageView ivNextDetail;

    @NonNull
    public final RelativeLayout layoutHeader;

    @NonNull
    public final ConstraintLayout layoutPageName;

    @NonNull
    public final ProgressBar prgLoading;

    @NonNull
    public final AppCompatTextView tvBack;

    @NonNull
    public final AppCompatTextView tvPageName;

    @NonNull
    public final AppCompatTextView tvTotalMember;

    /**
     * Only bind calls this constructor, so every field is non-null once an instance exists;
     * rootView and layoutHeader receive the same object.
     */
    private ChatAppBarBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDone,
            @NonNull AppCompatImageView ivNextDetail, @NonNull RelativeLayout layoutHeader,
            @NonNull ConstraintLayout layoutPageName, @NonNull ProgressBar prgLoading,
            @NonNull AppCompatTextView tvBack, @NonNull AppCompatTextView tvPageName,
            @NonNull AppCompatTextView tvTotalMember) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.ivNextDetail = ivNextDetail;
        this.layoutHeader = layoutHeader;
        this.layoutPageName = layoutPageName;
        this.prgLoading = prgLoading;
        this.tvBack = tvBack;
        this.tvPageName = tvPageName;
        this.tvTotalMember = tvTotalMember;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatAppBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the inflated root; with true,
        // LayoutInflater returns the parent instead and bind would search the wrong view. Passing
        // parent still lets the root's layout params be generated from it.
        View root = inflater.inflate(R.layout.mst_new_chat_app_bar, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatAppBarBinding bind(@NonNull View rootView) {
        // Leaving the labeled block means a required view is missing; id holds its resource id.
        int id;
        // Lookups run in field order and stop at the first null. For example, if iv_done is
        // absent, id is left as R.id.iv_done and the block exits, so the error names iv_done and
        // no later view is checked.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_done;
            AppCompatImageView ivDone = rootView.findViewById(id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.iv_next_detail;
            AppCompatImageView ivNextDetail = rootView.findViewById(id);
            if (ivNextDetail == null) {
                break missingId;
            }

            // The root is cast here, not looked up, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            RelativeLayout layoutHeader = (RelativeLayout) rootView;

            id = R.id.layout_page_name;
            ConstraintLayout layoutPageName = rootView.findViewById(id);
            if (layoutPageName == null) {
                break missingId;
            }

            id = R.id.prg_loading;
            ProgressBar prgLoading = rootView.findViewById(id);
            if (prgLoading == null) {
                break missingId;
            }

            id = R.id.tv_back;
            AppCompatTextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_page_name;
            AppCompatTextView tvPageName = rootView.findViewById(id);
            if (tvPageName == null) {
                break missingId;
            }

            id = R.id.tv_total_member;
            AppCompatTextView tvTotalMember = rootView.findViewById(id);
            if (tvTotalMember == null) {
                break missingId;
            }

            return new ChatAppBarBinding((RelativeLayout) rootView, ivBack, ivDone, ivNextDetail,
                    layoutHeader, layoutPageName, prgLoading, tvBack, tvPageName, tvTotalMember);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
