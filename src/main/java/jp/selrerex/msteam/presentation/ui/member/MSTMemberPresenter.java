/*
 * Loads a team's members page by page, switches a member between owner and member, and removes
 * members. Each outcome is reported to the attached view. Every request goes through the base
 * class's fetch with a callback, and every callback checks that the view is still attached before
 * using it. The loaded field is shared across calls: it becomes true after the last page of a full
 * load arrives, and from then on new loads show pull-to-refresh style loading.
 */
package jp.selrerex.msteam.presentation.ui.member;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.msteam.data.response.ResultCodes;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.presentation.ui.member.contract.MemberPresenter;
import jp.selrerex.msteam.presentation.ui.member.contract.MemberView;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.user.UserListResponse;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;

/**
 * メンバーの一覧(ページごと)、役割の変更、メンバーを外す
 */
public class MSTMemberPresenter extends MSTBaseApiPresenter<MemberView> implements MemberPresenter {
    private final MemberUseCase memberUseCase;
    final GetAvatarUseCase getAvatarUseCase;
    /** 一度読み終えた後の読み直しは引っ張って更新する形で見せる */
    private boolean loaded;

    @Inject
    public MSTMemberPresenter(MemberUseCase memberUseCase, GetAvatarUseCase getAvatarUseCase) {
        this.memberUseCase = memberUseCase;
        this.getAvatarUseCase = getAvatarUseCase;
    }

    @Override
    public void getMemberOfTeam(final String chatId, String nextToken) {
        // The value is captured before the request, so all callbacks of this page use one loading
        // style even if loaded changes meanwhile. During a first load every page captures false
        // until the last page sets loaded.
        final boolean isPullToRefresh = loaded;
        fetch(memberUseCase.getMembersOfTeam(1, chatId, nextToken), new RequestCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading(isPullToRefresh);
                }
            }

            @Override
            public void onRequestSuccess(UserListResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // The owners list comes from this page alone. The view receives each page's users
                // and owners separately and has to accumulate them itself.
                List<MSTUser> owners = new ArrayList<>();
                for (MSTUser user : response.getUserList()) {
                    if (user.isOwner()) {
                        owners.add(user);
                    }
                }
                getView().onGetMemberOfTeamSuccess(response.getUserList(), owners);
                // TextUtils.isEmpty is true for null or "", which ends paging. Otherwise the next
                // page is requested, and hideLoading runs only after the last page. Example: pages
                // returning tokens "a", "b", null make three requests and three success calls, but
                // only one hideLoading. An error mid-way hides loading and leaves loaded false.
                if (TextUtils.isEmpty(response.nextToken)) {
                    loaded = true;
                    getView().hideLoading(isPullToRefresh);
                } else {
                    getMemberOfTeam(chatId, response.nextToken);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading(isPullToRefresh);
                    getView().onGetMemberOfTeamError();
                }
            }
        });
    }

    @Override
    public void updateMember(final MSTUser mstUser, String chatId) {
        // The role is flipped: an owner is sent "member" and anyone else "owner". The view then
        // receives the role list the server returns.
        fetch(memberUseCase.updateRole(chatId, mstUser.getUserId(), mstUser.isOwner() ? "member" : "owner"), new RequestCallback<List<String>>() {
            @Override
            public void onRequestSuccess(List<String> roles) {
                if (isViewAttached()) {
                    getView().onUpdateMemberSuccess(mstUser, roles);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onUpdateMemberError(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteMember(final MSTUser mstUser, String chatId) {
        fetch(memberUseCase.removeMember(chatId, mstUser.getUserId()), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isViewAttached()) {
                    getView().onDeleteMemberSuccess(mstUser);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    // The error code is read from the throwable by ResultCodes.codeOf and passed
                    // along with its message.
                    getView().onDeleteMemberError(ResultCodes.codeOf(throwable), throwable.getMessage());
                }
            }
        });
    }
}
