/*
 * Receives a tapped row's adapter position and the user bound to it.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter;

import jp.selrerex.msteam.repository.MSTUser;

public interface MemberAdapterListener {
    void onClickItem(int position, MSTUser item);
}
