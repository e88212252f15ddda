package jp.selrerex.msteam.presentation.ui.chatdetail;

import androidx.fragment.app.Fragment;

/**
 * チャットの詳細のページ(FragmentModule が名前を挙げる)
 */
public class MSTChatDetailFragment extends Fragment {
}
