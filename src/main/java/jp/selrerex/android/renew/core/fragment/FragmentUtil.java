/*
 * Swaps fragments in an activity's container through its support fragment manager with no
 * transition animation: replacing with a back-stack entry, replacing without one, or removing a
 * fragment found by tag. Each change is committed with commit, which schedules the transaction, so
 * the new fragment is not yet in place when the method returns.
 */
package jp.selrerex.android.renew.core.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * アニメーション無しのフラグメント切り替え
 */
public class FragmentUtil {
    /** 置き換える(バックスタックに積む: 戻るで元の画面に戻る) */
    public static void replaceFragmentNoAnim(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        // The tag serves both as the fragment's tag and as the back-stack entry name, so Back
        // undoes this replace.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    /** 開く(バックスタックに積まない) */
    public static void openFragmentNoAnim(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag).commit();
    }

    /**
     * Does nothing when no fragment carries the tag, and the removal is not put on the back stack.
     */
    public static void closeFragmentNoAnim(FragmentActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
        }
    }
}
