/*
 * Pager adapter for the People page's mode pages that passes the page list straight to
 * MainPagerAdapter. MSTPeopleFragment casts each mode page to the nested listener, so every page
 * given here must implement it.
 */
package jp.selrerex.msteam.presentation.ui.people.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;

/**
 * ピープルのページの中のモード(すべての人、チームごと)のページ
 */
public class PeoplePagerAdapter extends MainPagerAdapter {
    /** モードのページ: ピープルのページが見えるか、その中で自分のモードが選ばれているか */
    public interface PeoplePageVisibilityListener {
        void setPeoplePageVisible(boolean isVisible);

        void setModePageInPeoplePageVisible(boolean isVisible);
    }

    public PeoplePagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
        super(fragmentManager, pages);
    }
}
