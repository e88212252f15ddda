/*
 * Serves a fixed list of fragments as pager pages, one per position, so the page count is the list
 * size. It also tells pages that implement PageListener whether they are now the one on screen.
 */
package jp.selrerex.msteam.presentation.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * メイン画面のページ(チャット、ピープル、チーム)
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /** 表示されているページかどうかを知らされるページ */
    public interface PageListener {
        void setPageVisible(boolean isVisible);
    }

    private final List<Fragment> pages;

    public MainPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
        // With this behaviour only the current page is moved to the resumed state, while the other
        // pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /** position のページに表示中であることを、他のページに非表示であることを知らせる */
    public void notifyPageVisible(int position) {
        for (int i = 0; i < pages.size(); i++) {
            // Pages not yet added to a FragmentManager are skipped, and so are pages that do not
            // implement PageListener. Example: with three listening pages and position 1, the
            // pages are told false, true, false.
            if (pages.get(i) instanceof PageListener && pages.get(i).isAdded()) {
                ((PageListener) pages.get(i)).setPageVisible(i == position);
            }
        }
    }
}
