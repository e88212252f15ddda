package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * チャットのページ: メイン画面で選んだモード(個人・グループ・すべて)のチャットを表示する。
 * 一覧はまだ無く、選ばれたモードの名前を表示する
 */
public class MSTChatModeFragment extends Fragment {
    private TextView modeView;
    private String modeLabel = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        modeView = new TextView(inflater.getContext());
        modeView.setGravity(Gravity.CENTER);
        showMode(modeLabel);
        return modeView;
    }

    /** modeLabel: モードの表示名 */
    public void showMode(String modeLabel) {
        this.modeLabel = modeLabel;
        if (modeView != null) {
            modeView.setText(modeLabel);
        }
    }
}
