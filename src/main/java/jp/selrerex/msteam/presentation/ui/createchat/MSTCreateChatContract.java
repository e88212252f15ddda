/*
 * Pairs the chat creation screen with its presenter: the presenter receives the ids of the chosen
 * users and answers through the view's loading pair, then either the success or the error
 * callback.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * チャットを作る画面と MSTCreateChatPresenter の取り決め
 */
public interface MSTCreateChatContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onCreateChatSuccess(MSTChat chat);

        void onCreateChatError(Throwable throwable);
    }

    interface Presenter extends BasePresenter<View> {
        /** userIds: 自分以外の参加者 */
        void createChat(List<Integer> userIds);
    }
}
