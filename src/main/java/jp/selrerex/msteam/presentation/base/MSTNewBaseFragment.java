/*
 * Base fragment for the chat screens. In onAttach it injects its fields, then it inflates
 * getResourceLayout, binds the views with ButterKnife, and attaches itself to the Presenter from
 * initPresenter before onViewReady runs. On view teardown it detaches the presenter and unbinds
 * the views. On destroy it calls onPresenterDestroy. The helpers below go through the host
 * activity and do nothing when it is missing.
 */
package jp.selrerex.msteam.presentation.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.support.AndroidSupportInjection;
import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * ビジネスチャットの画面(フラグメント)の基底: 取り付け時にオブジェクトグラフから注入し、
 * getResourceLayout() のレイアウトを表示して ButterKnife で結び、initPresenter() の Presenter に自分を付ける
 */
public abstract class MSTNewBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {
    /**
     * Set in onViewCreated; stays null if the view is never created, so the teardown methods check
     * it.
     */
    private BasePresenter<V> basePresenter;
    private Unbinder unbinder;

    /** この画面の Presenter(P。上書きする側は P か、その上の型を返してよい) */
    protected abstract BasePresenter<V> initPresenter();

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        // Injects before super.onAttach, so fields are set before onCreate and handleArguments
        // run.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be null; subclasses that override handleArguments must allow for that.
        handleArguments(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getResourceLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        basePresenter = initPresenter();
        // The unchecked cast works only if the subclass implements V; otherwise the presenter gets
        // a wrong-typed view.
        basePresenter.attachView((V) this);
        // onViewReady runs after attachView, so the presenter already has its view when the
        // subclass starts requests.
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (basePresenter != null) {
            // The view is detached when the view goes away, but the presenter is destroyed only in
            // onDestroy, so it can outlive a view that is recreated.
            basePresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so that a later call does not unbind twice.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (basePresenter != null) {
            basePresenter.onPresenterDestroy();
        }
        super.onDestroy();
    }

    public MSTBaseActivity getMSTBaseActivity() {
        // The cast throws ClassCastException if the host is not an MSTBaseActivity; it returns
        // null once detached.
        return (MSTBaseActivity) getActivity();
    }

    /** チャットのメイン画面の上に無ければ null */
    public MSTMainActivity getMSTMainActivity() {
        return getActivity() instanceof MSTMainActivity ? (MSTMainActivity) getActivity() : null;
    }

    public boolean isPresenceOnOff() {
        return PresenceManager.getInstance().getPresenceOnOff();
    }

    public boolean isPrivateGroupNotify() {
        // Both feature checks are false whenever the host is not the main chat screen.
        return getMSTMainActivity() != null && getMSTMainActivity().isAvailableFunction(MSTMainActivity.FUNCTION_PRIVATE_GROUP_NOTIFY);
    }

    public boolean isChannelPushOnOff() {
        return getMSTMainActivity() != null && getMSTMainActivity().isAvailableFunction(MSTMainActivity.FUNCTION_CHANNEL_PUSH);
    }

    /** 画面の引数(getArguments())を読む */
    protected void handleArguments(Bundle args) {
    }

    /** 読み込み中の表示(メイン画面の progress_bar) */
    public void showLoading() {
        // Loading changes are skipped when the fragment has no activity.
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    public void hideLoading() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    public void showAlert(String title, String message) {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showAlert(title, message);
        }
    }
}
