/*
 * A bitmap cache keyed by string ID, wrapping an LruCache.
 */
package jp.selrerex.businesschat.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 画像のメモリキャッシュ(アプリが使えるメモリの1/8まで、古いものから捨てる)
 */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Sizes in bytes, so the limit of maxMemory / 8 is a byte budget; e.g. a 256 MB heap
            // allows 32 MB of bitmaps.
            return bitmap.getByteCount();
        }
    };

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
