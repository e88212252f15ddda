package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;

/**
 * ビューバインディングの画面も使う基底(onCreateView を上書きしても Presenter は onViewCreated で付く)
 */
public abstract class MSTNewBaseFragmentV2<V extends BaseView, P extends BasePresenter<V>> extends MSTNewBaseFragment<V, P> {
}
