/*
 * Renders user rows in a RecyclerView from two lists: users is the full set, and shown is what is
 * on screen. shown is either the very same list object or a filtered copy. getFilter narrows the
 * rows by name or email and keeps the filter text, so addData can apply it again. After removing,
 * adding or filtering, the shown count is also posted to an optional LiveData. Tags are a separate
 * list of users picked for adding, apart from the rows.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.R;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.ui.member.adapter.viewholder.MemberViewHolder;
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * メンバー(ユーザー)の行。mode 1: 検索、2: メンバーの一覧(所有者と自分の印)、3: 加えるユーザーの候補。
 * 渡された一覧をそのまま持つ(加える・外すと渡した側の一覧も変わる)。名前かメールアドレスで絞り込める
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> implements Filterable {
    /**
     * The only mode in which a row may show the "you" label.
     */
    private static final int MODE_MEMBER = 2;
    private List<MSTUser> users;
    /** 表示している行(絞り込んでいなければ users そのもの) */
    private List<MSTUser> shown;
    private final ImageLoader imageLoader;
    private final MemberAdapterListener listener;
    private final int mode;
    private boolean isAddScreen;
    private final List<MSTUser> tags = new ArrayList<>();
    private MutableLiveData<Integer> dataChangeEvent;
    /**
     * The last published filter text. addData uses it to filter again, and updateData resets it to
     * "".
     */
    private CharSequence constraint = "";

    public MemberAdapter(List<MSTUser> users, ImageLoader imageLoader, MemberAdapterListener listener, int mode) {
        this.users = users;
        this.shown = users;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Replaces both lists with the new list and drops any active filter text, so every row shows
     * again.
     */
    public void updateData(List<MSTUser> users, boolean isAllTab) {
        this.users = users;
        this.shown = users;
        constraint = "";
        notifyDataSetChanged();
    }

    /** サインインしているユーザーが一覧の中で所有者か */
    public boolean isCurrentOwner() {
        // With no signed-in user the loop never matches and the result is false. Otherwise the
        // role of the first entry with the same id is returned.
        MSTUser me = ChatRequestUtils.getMSTUser();
        for (MSTUser user : users) {
            if (me != null && user.getId() == me.getId()) {
                return user.isOwner();
            }
        }
        return false;
    }

    public void clearData() {
        // When shown is the same object as users, the second clear has nothing left to remove.
        // Either way, the caller's list is emptied too.
        users.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    public void updateRoles(MSTUser mstUser, List<String> roles) {
        // Every entry with that id gets the new roles. A filtered shown list holds the same user
        // objects, so its rows reflect the change too.
        for (MSTUser user : users) {
            if (user.getId() == mstUser.getId()) {
                user.setRoles(roles);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(MSTUser mstUser) {
        users.remove(mstUser);
        // Unfiltered, shown is users itself, so removing again could delete a second equal entry.
        // The identity check prevents that.
        if (shown != users) {
            shown.remove(mstUser);
        }
        changed();
    }

    public void addData(List<MSTUser> data) {
        users.addAll(data);
        // Filtered: the stored text is matched again, so newly added users that match appear.
        // Unfiltered, shown already sees the additions because it is the same list.
        if (shown != users) {
            shown = match(constraint);
        }
        changed();
    }

    public void setAddScreen(boolean addScreen) {
        isAddScreen = addScreen;
    }

    /** 絞り込んだ後の行の数を知らせる先 */
    public void setDataChangeEvent(MutableLiveData<Integer> dataChangeEvent) {
        this.dataChangeEvent = dataChangeEvent;
    }

    //region 加えるユーザー(タグ)
    public List<MSTUser> getUserTag() {
        return tags;
    }

    public boolean checkHasTag(MSTUser mstUser) {
        for (MSTUser tag : tags) {
            if (tag.getId() == mstUser.getId()) {
                return true;
            }
        }
        return false;
    }

    public void addTag(MSTUser mstUser) {
        tags.add(mstUser);
    }

    /** タグを外したユーザーは候補に戻す */
    public void removeTag(int userId) {
        // The loop walks a copy because removing from tags while iterating over it would throw
        // ConcurrentModificationException. The user goes back to the end of users, but no notify
        // call is made here.
        for (MSTUser tag : new ArrayList<>(tags)) {
            if (tag.getId() == userId) {
                tags.remove(tag);
                users.add(tag);
            }
        }
    }
    //endregion

    private void changed() {
        notifyDataSetChanged();
        if (dataChangeEvent != null) {
            // LiveData.setValue must run on the main thread. Both callers of changed run there,
            // since publishResults is delivered on the main thread.
            dataChangeEvent.setValue(shown.size());
        }
    }

    private List<MSTUser> match(CharSequence text) {
        // Matching ignores case under Locale.ROOT. Text that is blank after trimming returns users
        // itself, which is how shown becomes the full list again. Example: " Tan " becomes "tan"
        // and matches a display name "Tanaka".
        String key = text.toString().trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return users;
        }
        List<MSTUser> found = new ArrayList<>();
        // performFiltering runs off the main thread, so the loop walks a snapshot of users rather
        // than the live list.
        for (MSTUser user : new ArrayList<>(users)) {
            if (contains(user.getNameDisplay(), key) || contains(user.getEmail(), key)) {
                found.add(user);
            }
        }
        return found;
    }

    private static boolean contains(String value, String key) {
        // A null name or email never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(key);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                FilterResults results = new FilterResults();
                // Null text is treated as empty, which yields the full list.
                results.values = match(text == null ? "" : text);
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                constraint = text == null ? "" : text;
                shown = (List<MSTUser>) results.values;
                changed();
            }
        };
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        final MSTUser user = shown.get(position);
        MSTUser me = ChatRequestUtils.getMSTUser();
        holder.tvName.setText(user.getNameDisplay());
        holder.ivAvatar.setContentDescription(user.getNameDisplay());
        imageLoader.displayImage(holder.ivAvatar, user.getAvatar());
        // Presence is looked up by the user id as a string. When there is none, the icon is
        // hidden.
        MSTPresence presence = PresenceManager.getInstance().getPresence(String.valueOf(user.getId()));
        holder.ivPresence.setVisibility(presence == null ? View.GONE : View.VISIBLE);
        if (presence != null) {
            holder.ivPresence.setImageResource(PresenceUtils.getPresenceIconRes(PresenceManager.toType(presence.activity)));
        }
        // On the add screen the owner label is hidden whatever the user's role.
        holder.tvOwner.setVisibility(!isAddScreen && user.isOwner() ? View.VISIBLE : View.GONE);
        holder.tvYou.setVisibility(mode == MODE_MEMBER && me != null && me.getId() == user.getId() ? View.VISIBLE : View.GONE);
        // INVISIBLE hides the last row's divider but keeps its space, so all rows keep the same
        // height.
        holder.divider.setVisibility(position == shown.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The position is read at tap time, so it follows later changes. The user, though, is the
        // one captured at bind time.
        holder.lnContainer.setOnClickListener(v -> listener.onClickItem(holder.getAdapterPosition(), user));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
