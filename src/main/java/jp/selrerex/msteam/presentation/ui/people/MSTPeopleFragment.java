package jp.selrerex.msteam.presentation.ui.people;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * ピープルのページ: モード(PEOPLE_MODE_ALL すべての人、PEOPLE_MODE_TEAMS チームごと)で人を表示する。
 * 一覧はまだ無く、選ばれたモードを表示する
 */
public class MSTPeopleFragment extends Fragment {
    private TextView modeView;
    private String peopleMode = MSTMainActivity.PEOPLE_MODE_ALL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        modeView = new TextView(inflater.getContext());
        modeView.setGravity(Gravity.CENTER);
        switchMode(peopleMode);
        return modeView;
    }

    public void switchMode(String peopleMode) {
        this.peopleMode = peopleMode;
        if (modeView != null) {
            modeView.setText(MSTMainActivity.getPeopleModeText(modeView.getContext(), peopleMode));
        }
    }
}
