/*
 * Loads member pages and adds members for the member-add screen, reporting results to the attached
 * view. getMemberOfTeam fetches one page and, while the response carries a non-empty next token,
 * calls itself with that token, passing each page to the view; an empty team id also refreshes the
 * user cache. addNewMember sends the chosen ids as one comma-separated string. On success it
 * copies roles and membership ids from the response onto the chosen users before returning them.
 * Every callback that touches the view first checks isViewAttached.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.user.UserListResponse;

public class MSTMemberAddPresenter extends MSTBaseApiPresenter<MemberAddContract.MemberAddView>
                                        implements MemberAddContract.MemberAddPresenterApi {
    @Inject
    MemberUseCase memberUseCase;
    @Inject
    GetAvatarUseCase getAvatarUseCase;
    @Inject
    Fetcher2 fetcherV2;

    @Inject
    public MSTMemberAddPresenter() { }

    @Override
    public void addNewMember(List<MSTUser> mstUserList, String chatId) {
        fetch(memberUseCase.addMemberOfTeam(3,
                chatId,
                normalizationDataRequest(mstUserList)), new RequestCallback<List<MSTUser>>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(List<MSTUser> mstUsers) {
                if (isViewAttached()) {
                    // The chosen users are updated in place, so the list handed to
                    // onAddMemberSuccess is the caller's own list, now carrying the server's roles
                    // and membership ids.
                    normalizationDataResponse(mstUserList, mstUsers);
                    getView().onAddMemberSuccess(mstUserList);
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onAddMemberError();
                }
            }
        });
    }

    @Override
    public void getMemberOfTeam(String teamId, String nextToken) {
        fetcherV2.fetch(memberUseCase.getMembersOfTeam(1, teamId, nextToken), new RequestCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(UserListResponse userListResponse) {
                // The cache refresh runs before the attachment check, so a page still lands in the
                // cache when the view is gone.
                if (TextUtils.isEmpty(teamId)) {
                    MstUserCache.getInstance().updateUserList(userListResponse.getUserList());
                }
                if (isViewAttached()) {
                    // Paging continues only while the view is attached. Each new request calls
                    // showLoading again in onRequestStart, and hideLoading runs once the last page
                    // arrives.
                    getView().getMemberOfTeamSuccess(userListResponse.nextToken, userListResponse.getUserList());
                    // Keep requesting pages until no next token is returned
                    if (!isLoadEnd(userListResponse)) {
                        getMemberOfTeam(teamId, userListResponse.nextToken);
                    } else {
                        getView().hideLoading();
                    }
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // The view first decides whether to close, and only then is the loading indicator
                // hidden.
                if (isViewAttached()) {
                    getView().getMemberOfTeamError();
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * A null response, a null token or an empty token ends paging. For example, a token of ""
     * stops, while any non-empty token triggers another request.
     */
    private boolean isLoadEnd(UserListResponse userListResponse) {
        if (userListResponse == null || userListResponse.nextToken == null) {
            return true;
        }
        return userListResponse.nextToken.isEmpty();
    }

    /**
     * Joins ids with commas and no trailing comma: ids 4, 7 and 9 give "4,7,9". A null or empty
     * list gives an empty string.
     */
    private String normalizationDataRequest(List<MSTUser> mstUserList) {
        if (CollectionUtils.isEmpty(mstUserList)) {
            return "";
        }
        StringBuilder output = new StringBuilder();
        for (int index = 0; index < mstUserList.size(); index++) {
            output.append(mstUserList.get(index).getId());
            if (index < mstUserList.size() - 1) {
                output.append(",");
            }
        }
        return output.toString();
    }

    /**
     * Matches users by id with nested loops. A chosen user missing from the response keeps its
     * roles and membership id, and a response user that matches nobody is ignored.
     */
    private void normalizationDataResponse(List<MSTUser> mstUserList, List<MSTUser> responseUsers) {
        for (MSTUser user : responseUsers) {
            for (MSTUser mstUser : mstUserList) {
                if (user.getId() == mstUser.getId()) {
                    mstUser.setRoles(user.getRoles());
                    mstUser.setMembershipId(user.getMembershipId());
                }
            }
        }
    }

}
