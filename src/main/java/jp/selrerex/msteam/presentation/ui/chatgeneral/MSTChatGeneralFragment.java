package jp.selrerex.msteam.presentation.ui.chatgeneral;

import androidx.fragment.app.Fragment;

/**
 * チャットの全般のページ(FragmentModule が名前を挙げる)
 */
public class MSTChatGeneralFragment extends Fragment {
}
