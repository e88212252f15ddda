package jp.selrerex.msteam.presentation.ui.people.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ピープルのページの中のモード(すべての人、チームごと)のページ
 */
public class PeoplePagerAdapter extends FragmentPagerAdapter {
    /** モードのページ: ピープルのページが見えるか、その中で自分のモードが選ばれているか */
    public interface PeoplePageVisibilityListener {
        void setPeoplePageVisible(boolean isVisible);

        void setModePageInPeoplePageVisible(boolean isVisible);
    }

    private final List<Fragment> pages;

    public PeoplePagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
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
}
