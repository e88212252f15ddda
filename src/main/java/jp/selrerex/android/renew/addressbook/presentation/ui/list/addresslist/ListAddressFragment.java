/*
 * Lists the contacts of one address book folder. newInstance stores the provider number, folder id
 * and search field in the fragment arguments. The base list calls createRequest with the session
 * id and keyword each time it loads. The request names the provider and folder, and the keyword
 * goes in as "keyword" when there is no search field, or as "searchKey" beside "searchField" when
 * there is one.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import android.os.Bundle;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.common.data.address.AddressListRequest;
import jp.selrerex.common.util.TextUtil;

/**
 * The contacts of an address book folder. With a search field (view mode 1) the keyword is looked
 * for in that field only.
 */
public class ListAddressFragment extends BaseListContactFragment {
    private static final String PROVIDER_NO = "providerNo";
    private static final String FOLDER_ID = "folderId";
    private static final String SEARCH_FIELD = "searchField";

    public static ListAddressFragment newInstance(int providerNo, String folderId, String folderName, String selectMode,
                                                  boolean canEditGroup, String searchField, String searchKey) {
        Bundle args = new Bundle();
        args.putInt(PROVIDER_NO, providerNo);
        args.putString(FOLDER_ID, folderId);
        args.putString(SEARCH_FIELD, searchField);
        ListAddressFragment fragment = new ListAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AddressListRequest createRequest(String sessionId, String keyword) {
        // requireArguments throws IllegalStateException if the fragment got no arguments, so
        // instances must come from newInstance.
        AddressListRequest request = new AddressListRequest(sessionId, requireArguments().getInt(PROVIDER_NO),
                requireArguments().getString(FOLDER_ID));
        String searchField = requireArguments().getString(SEARCH_FIELD);
        // For example, with no field stored, keyword "abc" is sent as keyword=abc; with field
        // "name" it is sent as searchField=name and searchKey=abc.
        if (TextUtil.isEmpty(searchField)) {
            return request.set("keyword", keyword);
        }
        return request.set("searchField", searchField).set("searchKey", keyword);
    }
}
