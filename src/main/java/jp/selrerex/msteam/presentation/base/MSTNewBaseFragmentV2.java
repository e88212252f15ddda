/*
 * Base fragment that also keeps its Presenter in a typed field, presenter, for subclasses that use
 * view binding. It adds progress bar helpers that do nothing without a host activity.
 */
package jp.selrerex.msteam.presentation.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;

/**
 * ビューバインディングの画面も使う基底(onCreateView を上書きしても Presenter は onViewCreated で付く)。
 * Presenter を presenter に持つ
 */
public abstract class MSTNewBaseFragmentV2<V extends BaseView, P extends BasePresenter<V>> extends MSTNewBaseFragment<V, P> {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter is assigned before super.onViewCreated, so it is non-null when onViewReady
        // runs from the base class.
        presenter = (P) initPresenter();
        // The base class then calls initPresenter again and attaches the view to what that call
        // returns.
        super.onViewCreated(view, savedInstanceState);
    }

    public void showProgressBarFragment() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    public void hideProgressBarFragment() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }
}
