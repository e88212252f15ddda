/*
 * One process-wide map from string keys to any objects, with each method synchronized on the
 * instance. hasCacheFor followed by getCacheForKey takes two separate locks, so another thread can
 * clear the cache in between. hasCacheFor reports true for a key stored with a null value.
 */
package jp.selrerex.android.renew.core.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * アプリ全体で一つのメモリキャッシュ(キーごとに値を保持し、clearCache で全て捨てる)
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> cache = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public synchronized boolean hasCacheFor(String key) {
        return cache.containsKey(key);
    }

    public synchronized Object getCacheForKey(String key) {
        return cache.get(key);
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
