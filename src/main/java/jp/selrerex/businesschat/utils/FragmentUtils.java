/*
 * Pushes fragments on top of a container with back-stack entries, so back removes them, and pops
 * the last entry.
 */
package jp.selrerex.businesschat.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 画面(フラグメント)を重ねる・戻る
 */
public class FragmentUtils {
    /** containerId の上に重ね、戻るで外れるようにする */
    public static void add(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        // The tag and the back-stack name are both the simple class name, so two fragments of one
        // class share them. commit only schedules the change; it does not run at once.
        fragmentManager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public static void popBackStack(FragmentManager fragmentManager) {
        // This is asynchronous. It reverses the last back-stack transaction, which removes the
        // fragment that add put on top.
        fragmentManager.popBackStack();
    }
}
