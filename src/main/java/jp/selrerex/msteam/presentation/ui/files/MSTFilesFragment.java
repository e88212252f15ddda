package jp.selrerex.msteam.presentation.ui.files;

import androidx.fragment.app.Fragment;

/**
 * チャットのファイルのページ(FragmentModule が名前を挙げる)
 */
public class MSTFilesFragment extends Fragment {
}
