package jp.selrerex.msteam.presentation.ui.more;

import androidx.fragment.app.Fragment;

/**
 * メイン画面の「その他」のページ(FragmentModule が名前を挙げる)
 */
public class MSTMoreFragment extends Fragment {
}
