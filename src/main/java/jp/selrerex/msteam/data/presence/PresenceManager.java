/*
 * Keeps one shared map from user id to the latest presence, plus one change listener per lifecycle
 * owner. Every update stores the new entries and then runs all listeners. A listener is dropped
 * when its owner is destroyed, and icons are drawn from the stored state.
 */
package jp.selrerex.msteam.data.presence;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.msteam.data.constant.PresenceType;
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils;
import jp.selrerex.msteam.repository.MSTPresence;

/**
 * ユーザーごとの最新の在席状態と、その変化を待つ画面(画面が破棄されると外す)
 */
public class PresenceManager {
    private static final PresenceManager instance = new PresenceManager();
    private final Map<String, MSTPresence> presences = new HashMap<>();
    /**
     * The linked map runs listeners in registration order. Registering the same owner again
     * replaces its listener.
     */
    private final Map<LifecycleOwner, Runnable> listeners = new LinkedHashMap<>();
    private boolean presenceOnOff;

    public static PresenceManager getInstance() {
        return instance;
    }

    /** 在席状態を使うサービスかどうか */
    public boolean getPresenceOnOff() {
        return presenceOnOff;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        this.presenceOnOff = presenceOnOff;
    }

    public void updatePresenceList(List<MSTPresence> presenceList) {
        for (MSTPresence presence : presenceList) {
            // A later entry for the same user overwrites an earlier one, including entries from
            // the same list.
            presences.put(presence.userId, presence);
        }
        // Listeners run from a copied array, so a listener may add or remove entries during the
        // loop without breaking it.
        for (Runnable listener : listeners.values().toArray(new Runnable[0])) {
            listener.run();
        }
    }

    /** 読み込んだ在席状態(まだなら null) */
    public MSTPresence getPresence(String userId) {
        return presences.get(userId);
    }

    /** 在席状態のアイコンを表示する(隠れていれば見せる)。まだ読んでいないユーザーは defaultActivity の状態で表示する */
    public void displayPresence(ImageView imageView, String defaultActivity, String userId) {
        MSTPresence presence = presences.get(userId);
        imageView.setVisibility(View.VISIBLE);
        // A user not yet loaded uses defaultActivity, so "Away" shows the AWAY icon, while an
        // unknown activity string shows the NONE icon.
        imageView.setImageResource(PresenceUtils.getPresenceIconRes(toType(presence == null ? defaultActivity : presence.activity)));
    }

    /** activity の値に当たる選択肢(無ければ NONE) */
    public static PresenceType toType(String activity) {
        for (PresenceType type : PresenceType.values()) {
            // A null activity never matches, so it returns NONE.
            if (type.getValue().equals(activity)) {
                return type;
            }
        }
        return PresenceType.NONE;
    }

    public void setOnPresenceChange(final LifecycleOwner owner, Runnable listener) {
        listeners.put(owner, listener);
        // Each call adds a new observer, even when the owner is already registered.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removal on destroy keeps a finished screen from being run or kept alive by
                    // the shared manager.
                    listeners.remove(owner);
                }
            }
        });
    }
}
