/*
 * Contract between the all-people screen and its presenter: the view asks for one page of users
 * that match a search text, and gets back either that page with the token for the next page or an
 * error.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.BaseView;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * ピープル(すべての人)の画面と MSTPeopleModeAllPresenter の取り決め
 */
public interface MSTPeopleModeAllContract {
    interface PeopleModeAllView extends BaseView {
        /** 1ページ分のユーザー。nextToken が空なら最後のページ */
        void onGetUserDataSuccess(String nextToken, List<MSTUser> list);

        void onGetDataError();
    }

    interface PeopleModeAllPresenterContract extends BasePresenter<PeopleModeAllView> {
        /** 名前かメールアドレスに search を含むユーザーの、next("0" が最初)のページ */
        void getUserData(String search, String next);
    }
}
