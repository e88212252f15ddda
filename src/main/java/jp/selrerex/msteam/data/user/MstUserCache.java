/*
 * Holds one process-wide map of loaded users keyed by ID, merged one page at a time and read back
 * as a snapshot list. Every method synchronizes on the single instance.
 */
package jp.selrerex.msteam.data.user;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.msteam.repository.MSTUser;

/**
 * 読み込んだチームのユーザー(IDごとに最新のものを、読み込んだ順に持つ)
 */
public class MstUserCache {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final MstUserCache instance = new MstUserCache();
    /**
     * LinkedHashMap keeps first-insertion order, so replacing a key does not move it: a user first
     * loaded on page 1 and updated on page 3 keeps its page-1 position.
     */
    private final Map<Integer, MSTUser> users = new LinkedHashMap<>();

    public static MstUserCache getInstance() {
        return instance;
    }

    /** ページごとに呼ばれる: 同じIDのユーザーは置き換え、新しいユーザーは後ろに加える */
    public synchronized void updateUserList(List<MSTUser> userList) {
        // A null page is ignored and the cache is left unchanged.
        if (userList == null) {
            return;
        }
        for (MSTUser user : userList) {
            users.put(user.getId(), user);
        }
    }

    public synchronized List<MSTUser> getMstUserListValue() {
        // Returns a copy, so callers can iterate or modify it without holding the lock or altering
        // the cache.
        return new ArrayList<>(users.values());
    }

    /** ピープル(チームのユーザー)を読み込んであるか */
    public synchronized boolean hasPeopleData() {
        return !users.isEmpty();
    }
}
