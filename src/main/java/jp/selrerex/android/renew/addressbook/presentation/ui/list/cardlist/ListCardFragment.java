/*
 * Lists the business cards of one folder. newInstance keeps the provider number and folder id in
 * the fragment arguments, and createRequest builds a request from them and the session id.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import android.os.Bundle;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressListRequest;

/**
 * The business cards of a folder.
 */
public class ListCardFragment extends BaseListContactFragment {
    private static final String PROVIDER_NO = "providerNo";
    private static final String FOLDER_ID = "folderId";

    public static ListCardFragment newInstance(int providerNo, String folderId, FolderType folderType, String url) {
        Bundle args = new Bundle();
        args.putInt(PROVIDER_NO, providerNo);
        args.putString(FOLDER_ID, folderId);
        ListCardFragment fragment = new ListCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AddressListRequest createRequest(String sessionId, String keyword) {
        // There is no search field here, so the keyword always goes in as "keyword", even when it
        // is null or empty.
        return new AddressListRequest(sessionId, requireArguments().getInt(PROVIDER_NO),
                requireArguments().getString(FOLDER_ID)).set("keyword", keyword);
    }
}
