/*
 * RecyclerView adapter that binds each user to a row with avatar, presence, name and email, and
 * passes row taps and more-button taps to the listener. The list is held by reference: setUserList
 * swaps it without any notify call, so the caller must notify afterwards. The image loader is
 * optional and set on its own, and presence is read from the shared PresenceManager on every bind.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * ピープルの行: アバター、在席状態、名前、メールアドレス、「その他」
 */
public class MSTPeopleModeAllAdapter extends RecyclerView.Adapter<MSTPeopleModeAllAdapter.ViewHolder> {
    public interface UserItemListener {
        void onClickItem(MSTUser user);

        /** yBottom: 押した行の下端(画面の座標) */
        void onClickMore(float yBottom, MSTUser user);
    }

    private List<MSTUser> userList;
    private final UserItemListener listener;
    /**
     * While this is null, onBindViewHolder skips loading avatars.
     */
    private ImageLoader imageLoader;

    public MSTPeopleModeAllAdapter(List<MSTUser> userList, UserItemListener listener) {
        this.userList = userList;
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUserList(List<MSTUser> userList) {
        this.userList = userList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mst_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both listeners are set again on every bind, so a recycled holder reports only the user
        // it currently shows.
        final MSTUser user = userList.get(position);
        holder.name.setText(user.getNameDisplay());
        holder.email.setText(user.getEmail());
        holder.avatar.setContentDescription(user.getNameDisplay());
        if (imageLoader != null) {
            imageLoader.displayImage(holder.avatar, user.getAvatar());
        }
        // Read on every bind, so a change in the presence setting shows up on rows bound after it;
        // GONE means the hidden icon takes no space.
        boolean presenceOn = PresenceManager.getInstance().getPresenceOnOff();
        holder.presence.setVisibility(presenceOn ? View.VISIBLE : View.GONE);
        if (presenceOn) {
            PresenceManager.getInstance().displayPresence(holder.presence, null, String.valueOf(user.getId()));
        }
        holder.itemView.setOnClickListener(v -> listener.onClickItem(user));
        holder.more.setOnClickListener(v -> {
            // The location is read at tap time, so scrolling after the bind is counted.
            // location[1] is the row's top on screen: a top of 400 plus a height of 120 gives a
            // yBottom of 520.
            int[] location = new int[2];
            holder.itemView.getLocationOnScreen(location);
            listener.onClickMore(location[1] + holder.itemView.getHeight(), user);
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor or to setUserList must not be null.
        return userList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleFallbackLabelImageView avatar;
        final ImageView presence;
        final TextView name;
        final TextView email;
        final View more;

        ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_people_avatar);
            presence = view.findViewById(R.id.iv_people_presence);
            name = view.findViewById(R.id.tv_people_name);
            email = view.findViewById(R.id.tv_people_email);
            more = view.findViewById(R.id.iv_people_more);
        }
    }
}
