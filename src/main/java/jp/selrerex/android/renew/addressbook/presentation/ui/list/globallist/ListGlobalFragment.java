/*
 * Supplies the shared contact list with its server request for one global address list. The
 * provider number given to newInstance travels in the fragment arguments. Each search builds an
 * AddressListRequest for that provider, with an empty third argument and the keyword set.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import android.os.Bundle;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.common.data.address.AddressListRequest;

/**
 * The contacts of a global (company-wide) address list service.
 */
public class ListGlobalFragment extends BaseListContactFragment {
    private static final String PROVIDER_NO = "providerNo";

    public static ListGlobalFragment newInstance(int providerNo) {
        Bundle args = new Bundle();
        args.putInt(PROVIDER_NO, providerNo);
        ListGlobalFragment fragment = new ListGlobalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AddressListRequest createRequest(String sessionId, String keyword) {
        // requireArguments throws when the fragment was made without newInstance, so newInstance
        // is the way to create it.
        return new AddressListRequest(sessionId, requireArguments().getInt(PROVIDER_NO), "").set("keyword", keyword);
    }
}
