/*
 * Fetches one page of users for a search keyword and a page token, and reports it to the attached
 * view. After each successful page it requests presence for that page's users when presence is
 * enabled. The fragment sets that flag before any load starts.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTUser;
import jp.selrerex.msteam.repository.user.UserListResponse;

public class MSTPeopleModeAllPresenter extends MSTBaseApiPresenter<MSTPeopleModeAllContract.PeopleModeAllView>
        implements MSTPeopleModeAllContract.PeopleModeAllPresenterContract {

    @Inject
    GetAllUserUseCase getAllUserUseCase;

    @Inject
    GetUserPresenceUseCase getUserPresenceUseCase;
    @Inject
    Fetcher2 fetcherV2;

    @Inject
    GetAvatarUseCase getAvatarUseCase;
    /**
     * false until setPresenceOnOff is called, and presence is not requested while it is false.
     */
    private boolean isPresenceOnOff;

    @Inject
    public MSTPeopleModeAllPresenter(GetAllUserUseCase getAllUserUseCase, GetUserPresenceUseCase getUserPresenceUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
        this.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    @Override
    public void getUserData(String search, String next) {
        // fetch comes from the base presenter. Both callbacks check isViewAttached, so results for
        // a detached view are not delivered.
        fetch(getAllUserUseCase.getUserOfTeam(search, next), new RequestCallback<UserListResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetDataError();
                }
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(UserListResponse data) {
                if (isViewAttached()) {
                    getView().onGetUserDataSuccess(data.nextToken, data.getUserList());
                }
                // Presence is requested once per page, after the view gets the page, and even when
                // no view is attached.
                getUserPresence(data.getUserList());
            }
        });
    }

    public void getUserPresence(List<MSTUser> users) {
        if (isPresenceOnOff()) {
            PresenceFetcher fetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTUser(users),
                    (trackNumber, presences) -> {
                    });
            fetcher.getPresence();
        }
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // The presence requests go through fetcherV2, so it is cancelled in addition to the base
        // cleanup.
        fetcherV2.cancelAllRequest();
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }
}
