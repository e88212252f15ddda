/*
 * Holds the views of one member row for a RecyclerView adapter. The avatar, presence icon, name,
 * owner and "you" labels, row container and divider are public fields that ButterKnife fills when
 * the holder is built.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    @BindView(7090)
    public CircleFallbackLabelImageView ivAvatar;
    @BindView(7158)
    public ImageView ivPresence;
    @BindView(8303)
    public TextView tvName;
    @BindView(8317)
    public TextView tvOwner;
    @BindView(8437)
    public TextView tvYou;
    @BindView(7412)
    public LinearLayout lnContainer;
    @BindView(6716)
    public View divider;
    public MemberViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding in the constructor fills every field before the holder reaches the adapter.
        ButterKnife.bind(this, itemView);
    }
}
