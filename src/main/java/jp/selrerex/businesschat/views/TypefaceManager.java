/*
 * Keeps one process-wide instance that hands out the regular sans-serif typeface, which is created
 * once when the instance is built.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;

/**
 * ビジネスチャットの部品の書体。Regular は Android の標準の sans-serif(Roboto Regular)
 */
public class TypefaceManager {
    private static TypefaceManager instance;

    private final Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TypefaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceManager();
        }
        return instance;
    }

    public Typeface getTypefaceRegular() {
        return regular;
    }
}
