/*
 * Shows a list of Channel objects in a RecyclerView, one row per channel, and passes taps and long
 * presses to an ItemClickListener. onCreateViewHolder inflates the row layout and binds its views
 * through ButterKnife. onBindViewHolder then fills that row from the channel at the given
 * position. The list is kept by reference, so the owner changes it in place and then calls a
 * notify method to make the rows follow.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied. A null list counts as zero rows.
     */
    final List<Channel> channels;
    /**
     * May be null, in which case both row listeners do nothing.
     */
    final ItemClickListener callback;

    public ChannelListAdapter(List<Channel> channels, ItemClickListener callback) {
        this.channels = channels;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Channel data = channels.get(position);
        Context context = holder.rootView.getContext();
        // For a null entry nothing is set, so a recycled row keeps the content and listeners from
        // its earlier bind.
        if (data != null) {
            // The lock icon shows only for a channel that is neither public nor the general
            // channel. For example, a private, non-general channel gets VISIBLE.
            holder.imgPrivate.setVisibility(data.isPublic() || data.isGeneralChannel() ? View.GONE : View.VISIBLE);
            holder.teamChildName.setText(data.getChannelName());
            final int colorText;
            if (data.isGeneralChannel()) {
                colorText = ContextCompat.getColor(context, R.color.gray);
            } else {
                colorText = ContextCompat.getColor(context, R.color.black);
            }
            holder.teamChildName.setTextColor(colorText);

            // Listeners are set again on every bind and replace those of the row's previous
            // channel, because rows are recycled. Each lambda captures this bind's position and
            // channel.
            holder.rootView.setOnClickListener((v) -> {
                if (callback != null) {
                    callback.onClickItem(position, data);
                }
            });
            holder.rootView.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.onLongClickItem(position, data);
                }
                // The long press is consumed, so releasing it does not also click the row.
                return true;
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_channel_list, viewGroup, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ln_root)
        public LinearLayout rootView;
        @BindView(R.id.ln_right_icons)
        public LinearLayout lnRightIcons;
        @BindView(R.id.img_private)
        public ImageView imgPrivate;
        @BindView(R.id.team_child_name)
        public TextView teamChildName;
        @BindView(R.id.bt_more)
        public ImageView btMore;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    public interface ItemClickListener extends Serializable {
        void onClickItem(int position, Channel channel);

        void onLongClickItem(int position, Channel channel);
    }

}
