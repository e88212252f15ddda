/*
 * Drives the main screen: it issues requests for badge counts, the team user list, user presence
 * and available functions, and routes each result to the attached view. Badge requests go through
 * the inherited fetch, while the rest use the injected fetcherV2, whose pending requests
 * onPresenterDestroy cancels after the base cleanup. Private and group badge counts are cached in
 * fields by getPrivateBadgeCount and later read by getBadgeCount, so that request must have
 * succeeded before the cached values mean anything. User data loads page by page, filling
 * MstUserCache and requesting presence for each page, and presence changes are pushed into
 * PresenceManager.
 */
package jp.selrerex.msteam.presentation.ui.main;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.fetcher.Fetcher2;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.renew.core.domain.usecase.service.AvailableFunctionUseCase;
import jp.selrerex.android.renew.core.base.util.ResourceUtil;
import jp.selrerex.businesschat.extendables.ApiResult;
import jp.selrerex.businesschat.utils.ChatModeTypes;
import jp.selrerex.businesschat.utils.ChatRequestUtils;
import jp.selrerex.android.R;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.DataException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.constant.PresenceAvailability;
import jp.selrerex.msteam.data.user.MstUserCache;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.BadgeCountResponse;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.user.UserListResponse;
import jp.selrerex.msteam.usecase.BadgeCountUseCase;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetUserPresenceUseCase;
import jp.selrerex.msteam.usecase.PresenceUpdater;

import org.apache.http.conn.HttpHostConnectException;

public class MSTMainPresenter extends MSTBaseApiPresenter<MSTMainContract.View> implements MSTMainContract.Presenter {
    private final BadgeCountUseCase badgeCountUseCase;
    /**
     * Injected fields are package-private so that MSTMainPresenter_MembersInjector, in the same
     * package, can assign them directly; they are null until injection runs after the constructor.
     */
    @Inject
    GetUserPresenceUseCase getUserPresenceUseCase;
    @Inject
    PresenceUpdater updateUserPresenceUseCase;
    @Inject
    Fetcher2 fetcherV2;
    @Inject
    GetAvatarUseCase getAvatarUseCase;
    @Inject
    GetAllUserUseCase getAllUserUseCase;
    @Inject
    AvailableFunctionUseCase availableFunctionUseCase;

    /**
     * Stays false unless setPresenceOnOff(true) is called, and while it is false getUserPresence
     * sends nothing.
     */
    private boolean isPresenceOnOff;
    /**
     * Both counts start at 0 and are overwritten together by each successful getPrivateBadgeCount.
     */
    private int groupChatBadgeCount;
    private int privateChatBadgeCount;

    @Inject
    public MSTMainPresenter(BadgeCountUseCase badgeCountUseCase) {
        this.badgeCountUseCase = badgeCountUseCase;
    }

    @Override
    public void getAvailableFunction(String deviceId, ServiceItem serviceItem) {
        // The loading indicator shown at start is hidden here on success and by handleError on
        // failure, so both paths end it.
        fetcherV2.fetch(availableFunctionUseCase.getAvailableFunction(deviceId, serviceItem.getProviderNo()), new RequestCallback<ServiceResponse>() {
            @Override
            public void onRequestStart() {
                // Each callback checks attachment because the view may be gone by the time the
                // response arrives.
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ServiceResponse result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onGetAvailableFunctionSuccess(result, serviceItem);

                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
            }
        });
    }


    /**
     * Returns the cached count for a mode label: PRIVATE and GROUP give their own field, while ALL
     * or a null mode falls through to the sum. For example, with 2 private and 3 group, a null
     * mode or the all label returns 5.
     */
    public int getBadgeCount(String mode) {
        if (mode != null) {
            ChatModeTypes.ChatMode chatMode = getModeChat(mode);
            switch (chatMode) {
                case PRIVATE:
                    return privateChatBadgeCount;
                case GROUP:
                    return groupChatBadgeCount;
                case ALL:
                    break;
            }
        }
        return privateChatBadgeCount + groupChatBadgeCount;
    }

    @Override
    public void getData() {
        getUserData("0");
    }

    /**
     * Compares against localized string resources, so the mode must be the exact displayed text.
     * Any string other than the all or private label maps to GROUP. A null mode would throw, which
     * getBadgeCount avoids by checking first.
     */
    public ChatModeTypes.ChatMode getModeChat(String mode) {
        if (mode.equals(ResourceUtil.getString(R.string.mode_all))) {
            return ChatModeTypes.ChatMode.ALL;
        }
        if (mode.equals(ResourceUtil.getString(R.string.mode_private))) {
            return ChatModeTypes.ChatMode.PRIVATE;
        }
        return ChatModeTypes.ChatMode.GROUP;
    }


    @Override
    public void getPrivateBadgeCount() {
        if (!isViewAttached()) {
            return;
        }
        // Despite the private name, it asks for the ALL mode so that one response carries both the
        // private and the group counts.
        fetch(badgeCountUseCase.getBadgeCount(ChatModeTypes.ChatMode.ALL.getValue()), new RequestCallback<BadgeCountResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BadgeCountResponse result) {
                // Reset before parsing so that an empty list or a missing type leaves 0 rather
                // than the previous figure.
                privateChatBadgeCount = 0;
                groupChatBadgeCount = 0;
                if (!CollectionUtils.isEmpty(result.getBadgeCountList())) {
                    // type 5 holds the private chat count, type 6 the group chat count
                    for (BadgeCountResponse.BadgeCountItem item : result.getBadgeCountList()) {
                        if (item.getType() == ChatModeTypes.ChatMode.PRIVATE.getValue()) {
                            privateChatBadgeCount = item.getBadgeCount();
                        } else if (item.getType() == ChatModeTypes.ChatMode.GROUP.getValue()) {
                            groupChatBadgeCount = item.getBadgeCount();
                        }
                    }
                }

                // Success is reported even when the list was empty, with both counts at 0.
                getView().getPrivateBadgeCountSuccess();
            }

            @Override
            public void onRequestError(Throwable throwable) {
                getView().getPrivateBadgeCountError();
            }
        });
    }

    /**
     * Maps a mode to its localized label, the same labels getModeChat reads back; a constant other
     * than these three yields an empty string.
     */
    public String getRemainingModeText(ChatModeTypes.ChatMode currentMode) {
        switch (currentMode) {
            case GROUP:
                return ResourceUtil.getString(R.string.mode_group);
            case PRIVATE:
                return ResourceUtil.getString(R.string.mode_private);
            case ALL:
                return ResourceUtil.getString(R.string.mode_all);
        }
        return "";
    }

    @Override
    public void getTeamBadgeCount() {
        if (!isViewAttached()) {
            return;
        }
        fetch(badgeCountUseCase.getBadgeCount(3), new RequestCallback<BadgeCountResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BadgeCountResponse result) {
                // Only the first item is read: a count of 1 or more is sent as its decimal text,
                // so 4 becomes "4", while an empty list or a count of 0 or less sends an empty
                // string.
                if (!CollectionUtils.isEmpty(result.getBadgeCountList()) && result.getBadgeCountList().get(0).getBadgeCount() >= 1) {
                    getView().getTeamBadgeCountSuccess(String.valueOf(result.getBadgeCountList().get(0).getBadgeCount()));
                } else {
                    getView().getTeamBadgeCountSuccess("");
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                getView().getTeamBadgeCountError();
            }
        });
    }


    /**
     * Paging ends when there is no response or the next token is null or empty.
     */
    private boolean isLoadEnd(UserListResponse res) {
        return (res == null || res.nextToken == null || res.nextToken.isEmpty());
    }

    /**
     * Requests presence for the ids derived from one user, with a callback that does nothing with
     * the result here.
     */
    public void getUserPresence(String userId) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromUserId
                    (userId), (extra, presence) -> {
            });
            presenceFetcher.getPresence();
        }
    }

    /**
     * Loads one page of team users for the given page token and, on success, calls itself with the
     * next token, so one getData call walks every page in sequence. A failed page stops the chain
     * without any view call.
     */
    public void getUserData(String token) {
        fetcherV2.fetch(getAllUserUseCase.getUserOfTeam("", token), new RequestCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListResponse result) {
                // Each page's users go into the shared cache before their presence is requested.
                MstUserCache.getInstance().updateUserList(result.getUserList());
                PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher
                        .getIdsFromMSTUser(result.getUserList()), (extra, presence) -> {
                });
                presenceFetcher.getPresence();
                // keep loading pages until the server returns no next token
                if (!isLoadEnd(result)) {
                    getUserData(result.nextToken);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {

            }
        });
    }

    /**
     * Maps an exception to an alert title and message, testing the exception's own type before its
     * cause. A DataException whose cause is HttpHostConnectException therefore still gets the
     * unknown host text. Anything unmatched, including an exception with a null cause, gets the
     * generic error.
     */
    public void handleError(Throwable e) {
        String title;
        String message;
        if (e instanceof DataException) {
            title = ResourceUtil.getString(R.string.Alert_NetAlertTitle);
            message = ResourceUtil.getString(R.string.Alert_UnknownHost);

        } else if (e instanceof SessionException || e instanceof AuthException) {
            title = ResourceUtil.getString(R.string.Alert_NetAlertTitle);
            message = ResourceUtil.getString(R.string.Alert_NetAlertDataTimeout);

        } else if (e.getCause() instanceof HttpHostConnectException) {
            title = ResourceUtil.getString(R.string.Alert_NetAlertTitle);
            message = ResourceUtil.getString(R.string.Alert_NetAlertConnTimeout);
        } else {
            title = ResourceUtil.getString(R.string.Generic_Error);
            message = ResourceUtil.getString(R.string.Alert_NetAlertDefault);
        }
        // Hiding loading here is what ends the indicator that getAvailableFunction shows when its
        // request fails.
        if (isViewAttached()) {

            getView().hideLoading();
            getView().showError(title, message);
        }
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // Cancels pending fetcherV2 requests once the base class cleanup has run.
        fetcherV2.cancelAllRequest();
    }


    @Override
    public void resetAllBadgeCount() {
        if (!isViewAttached()) {
            return;
        }
        fetch(badgeCountUseCase.resetAllBadgeCount(), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(ApiResult result) {
                // 2000 is the success code
                if (result.code == 2000) {
                    getView().onResetAllBadgeCountSuccess();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                getView().onResetAllBadgeCountError();
            }
        });
    }

    @Override
    public void resetBadgeCount(int chatId, boolean isPrivateChat) {
        // Has no attachment check of its own. On success it refreshes either the private or the
        // team count, and those calls return early if the view is gone. A failure is dropped
        // without a refresh.
        fetch(badgeCountUseCase.resetBadgeCount(chatId), new RequestCallback<ApiResult>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ApiResult result) {
                if (isPrivateChat) {
                    getPrivateBadgeCount();
                } else {
                    getTeamBadgeCount();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {

            }
        });
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    @Override
    public void updateUserPresence(String userId, String availability, PresenceAvailability presence) {
        // The request carries the availability string, the activity read from presence, and
        // presence itself.
        fetcherV2.fetch(updateUserPresenceUseCase.updateUserPresence(availability, presence.getActivity(), presence), new RequestCallback<MSTPresence>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTPresence result) {
                // The result is stamped with the id from ChatRequestUtils.getMSTUser() before it
                // reaches PresenceManager.
                result.userId = String.valueOf(ChatRequestUtils.getMSTUser().getId());
                if (isViewAttached()) {
                    if(result.code == 2000){
                        getView().updateUserPresenceSuccess(result.availability, result.activity);
                    }else {
                        getView().updateUserPresenceError(result.code,result.message);
                    }
                }
                // PresenceManager is updated even when the view is detached or the code is not the
                // success code.
                PresenceManager.getInstance().updatePresenceList(Collections.singletonList(result));
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // A failure shows the alert from handleError and also reports code -1 with the
                // exception message to the view.
                handleError(throwable);
                if (isViewAttached()) {
                    getView().updateUserPresenceError(-1, throwable.getMessage());
                }
            }
        });
    }
}
