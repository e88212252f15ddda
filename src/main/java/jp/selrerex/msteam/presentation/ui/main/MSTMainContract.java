/*
 * Declares the two sides of the main screen's MVP pairing. The presenter asks for badge counts,
 * presence updates, team user data and available functions. It reports each outcome back by
 * calling the matching success or error method on the view. The loading and error methods let the
 * presenter bracket a request, and the view is attached through the BasePresenter type.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.businesschat.models.UserModel;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.msteam.data.constant.PresenceAvailability;

public interface MSTMainContract {

    /***************************************************************************************************
     *                                            View                                                  *
     ***************************************************************************************************/
    public interface View extends BaseView {

        /**
         * Carries no value; in MSTMainPresenter the private and group counts stay on the presenter
         * and are read through its getBadgeCount.
         */
        void getPrivateBadgeCountSuccess();

        void getPrivateBadgeCountError();

        /**
         * The team count arrives as text, and MSTMainPresenter sends an empty string when there is
         * no count of 1 or more to show.
         */
        void getTeamBadgeCountSuccess(String count);

        void getTeamBadgeCountError();

        void updateUserPresenceSuccess(String availability, String activity);

        /**
         * MSTMainPresenter passes -1 with the exception message when the request itself failed,
         * rather than returning a non-success code.
         */
        void updateUserPresenceError(int code, String message);

        void showLoading();

        void hideLoading();

        void showError(String title, String message);

        void updateData(UserModel userModel);

        /**
         * Gets back the same ServiceItem that was handed to getAvailableFunction, so the view
         * knows which service the response belongs to.
         */
        void onGetAvailableFunctionSuccess(ServiceResponse availableFunctionRes, ServiceItem item);

        void onResetAllBadgeCountSuccess();

        void onResetAllBadgeCountError();
    }

    /***************************************************************************************************
     *                                            Presenter                                             *
     ***************************************************************************************************/
    public interface Presenter extends BasePresenter<MSTMainContract.View> {

        void getPrivateBadgeCount();

        void getTeamBadgeCount();

        void updateUserPresence(String id, String availability, PresenceAvailability presence);

        void getData();


        void getAvailableFunction(String deviceId, ServiceItem serviceItem);

        void resetAllBadgeCount();

        void resetBadgeCount(int chatId, boolean isPrivateChat);
    }
}
