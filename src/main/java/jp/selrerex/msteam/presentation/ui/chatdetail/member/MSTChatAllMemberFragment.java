package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import androidx.fragment.app.Fragment;

/**
 * チャットの参加者全員のページ(FragmentModule が名前を挙げる)
 */
public class MSTChatAllMemberFragment extends Fragment {
}
