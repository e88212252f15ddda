package jp.selrerex.android.renew.addressbook.presentation.ui.list.contract;

import android.accounts.Account;
import android.content.Context;

import java.util.List;

import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressListRequest;
import jp.selrerex.common.data.address.AddressListResponse;

/**
 * The contact list presenter as its screen and list fragments see it. Holds the attached view;
 * getView() is null once the screen is gone.
 */
public abstract class ListContactPresenterBase implements BaseContactActivity.ContactPresenter<ListContactView> {
    private ListContactView view;

    @Override
    public void attachView(ListContactView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    protected ListContactView getView() {
        return view;
    }

    /** The contacts the request asks for; the answer comes back on the main thread. */
    public abstract void getAddressList(AddressListRequest request, RequestCallback<AddressListResponse> callback);

    public abstract void getBusinessChatData(String sessionId, int providerNo, String userId, boolean isOpenChat);

    public abstract void exportAddresses(Account account, String groupName, List<AddressGroup> addressHolders, Context context);

    public abstract void importAddresses(String sessionId, int providerNo, Context context);
}
