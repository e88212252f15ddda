package jp.selrerex.msteam.presentation.ui.chattimeline;

import androidx.fragment.app.Fragment;

/**
 * チャットのメッセージの流れ(タイムライン)のページ(FragmentModule が名前を挙げる)
 */
public class MSTChatTimeLineFragment extends Fragment {
}
