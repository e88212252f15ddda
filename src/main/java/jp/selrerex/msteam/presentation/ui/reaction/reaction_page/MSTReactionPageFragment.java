package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import androidx.fragment.app.Fragment;

/**
 * リアクション一つ分の、付けた人のページ(FragmentModule が名前を挙げる)
 */
public class MSTReactionPageFragment extends Fragment {
}
