package jp.selrerex.msteam.presentation.ui.member.search;

import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;

/**
 * メンバーの中を探す画面
 */
public interface MSTMemberSearchView extends BaseView {
}
