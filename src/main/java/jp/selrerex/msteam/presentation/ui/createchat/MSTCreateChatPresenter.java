/*
 * Sends the chosen user ids through CreateChatUseCase using the inherited fetch, and maps the
 * request's lifecycle onto the view: loading is shown on start, then hidden before the success or
 * the error callback.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.usecase.CreateChatUseCase;

/**
 * 選ばれたユーザーとのチャットをサーバーに作らせる
 */
public class MSTCreateChatPresenter extends MSTBaseApiPresenter<MSTCreateChatContract.View> implements MSTCreateChatContract.Presenter {
    private final CreateChatUseCase createChatUseCase;

    @Inject
    public MSTCreateChatPresenter(CreateChatUseCase createChatUseCase) {
        this.createChatUseCase = createChatUseCase;
    }

    @Override
    public void createChat(List<Integer> userIds) {
        fetch(createChatUseCase.createChat(userIds), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
                // Each callback checks isViewAttached first because the request can end after the
                // view has detached; in that case the result is dropped, and so is the call that
                // hides loading.
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MSTChat chat) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCreateChatSuccess(chat);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCreateChatError(throwable);
                }
            }
        });
    }
}
