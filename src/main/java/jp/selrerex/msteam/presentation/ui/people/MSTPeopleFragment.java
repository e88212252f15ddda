/*
 * Shows the People page as a ViewPager over two mode pages, all people and by team, and keeps them
 * in step with the chosen mode and with whether the People page itself is shown. setPageVisible
 * and switchMode each store their state and then call notifyModePages, which tells every mode page
 * whose view exists whether it is the visible, current one.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

/**
 * ピープルのページ: モード(PEOPLE_MODE_ALL すべての人、PEOPLE_MODE_TEAMS チームごと)のページを切り替えて表示し、
 * 見えているモードのページにそれを知らせる(知らされたページが読み込む)
 */
public class MSTPeopleFragment extends Fragment implements MainPagerAdapter.PageListener {
    /**
     * Index 0 is the all-people page and index 1 the teams page, which is the order currentPage()
     * relies on.
     */
    private final List<Fragment> modePages = Arrays.asList(MSTPeopleModeAllFragment.newInstance(), new MSTPeopleModeTeamsFragment());
    private ViewPager pager;
    private String peopleMode = MSTMainActivity.PEOPLE_MODE_ALL;
    private boolean visible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = (ViewPager) inflater.inflate(R.layout.fragment_mst_people, container, false);
        pager.setAdapter(new PeoplePagerAdapter(getChildFragmentManager(), modePages));
        // A limit equal to the page count keeps every mode page's view alive, so notifyModePages
        // can reach both.
        pager.setOffscreenPageLimit(modePages.size());
        pager.setCurrentItem(currentPage(), false);
        return pager;
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        visible = isVisible;
        notifyModePages();
    }

    public void switchMode(String peopleMode) {
        this.peopleMode = peopleMode;
        // switchMode may run before onCreateView; the stored mode is then applied when the pager
        // is created.
        if (pager != null) {
            pager.setCurrentItem(currentPage(), false);
        }
        notifyModePages();
    }

    private int currentPage() {
        return MSTMainActivity.PEOPLE_MODE_TEAMS.equals(peopleMode) ? 1 : 0;
    }

    private void notifyModePages() {
        for (int i = 0; i < modePages.size(); i++) {
            // Pages without a view are skipped. Example: visible with mode teams tells page 0
            // false and page 1 true; when not visible, both get false.
            if (modePages.get(i).getView() != null) {
                PeoplePagerAdapter.PeoplePageVisibilityListener page = (PeoplePagerAdapter.PeoplePageVisibilityListener) modePages.get(i);
                page.setPeoplePageVisible(visible && i == currentPage());
                page.setModePageInPeoplePageVisible(visible && i == currentPage());
            }
        }
    }
}
