/*
 * Deletes a member from a group chat through GetAllUserUseCase and reports the result to the
 * detail chat mode view. deleteMember passes the request to the base presenter's fetch along with
 * a callback. Each of the callback's three hooks checks that a view is still attached before it
 * updates that view.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTDetailChatModePresenter extends MSTBaseApiPresenter<DetailChatMode.MSTDetailChatModeView>
        implements DetailChatMode.DetailChatModeContract {
    @Inject
    GetAllUserUseCase getAllUserUseCase;

    @Inject
    public MSTDetailChatModePresenter(GetAllUserUseCase getAllUserUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
    }

    @Override
    public void deleteMember(int groupId, int type, int fromUserId, Integer protocol) {
        // type and fromUserId are sent as strings, so type 3 becomes "3"; protocol is passed
        // through unchanged.
        fetch(getAllUserUseCase.deleteMember(groupId, String.valueOf(type), String.valueOf(fromUserId), protocol)
                , new RequestCallback<ApiResult>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        if (isViewAttached()) {
                            getView().deleteMemberFailed();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressBarLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ApiResult response) {
                        if (isViewAttached()) {
                            // fromUserId is sent back so the view can tell which member was
                            // removed.
                            getView().deleteMemberSuccess(fromUserId);
                        }
                    }
                });
    }
}
