package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.option.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.contract.ListContactPresenterBase;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressListRequest;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.address.SortHolder;
import jp.selrerex.common.exception.RequestException;

/**
 * Loads the contact lists from the server on a worker thread, keeps the sort choices the server
 * gave the folder last listed, and decides which sort/filter dialog and filter item the screen
 * shows.
 */
public class ListContactPresenter extends ListContactPresenterBase {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AddressClient addressClient;
    private SortHolder sortHolder;
    private boolean firstLoadSuccess;

    @Inject
    public ListContactPresenter(AddressClient addressClient) {
        this.addressClient = addressClient;
    }

    @Override
    public void getAddressList(final AddressListRequest request, final RequestCallback<AddressListResponse> callback) {
        callback.onRequestStart();
        EXECUTOR.execute(() -> {
            try {
                final AddressListResponse response = addressClient.getAddressList(request);
                mainHandler.post(() -> {
                    sortHolder = response.getSortHolder();
                    callback.onRequestSuccess(response);
                });
            } catch (final RequestException e) {
                mainHandler.post(() -> callback.onRequestError(e));
            }
        });
    }

    /** The server's sort choices for the folder last listed; null when it has none. */
    public SortHolder getSortHolder() {
        return sortHolder;
    }

    public void setFirstLoadSuccess(boolean firstLoadSuccess) {
        this.firstLoadSuccess = firstLoadSuccess;
    }

    /** The filter item shows only after a first load, and not when the server offers a single sort. */
    public void visibleItemFilter(boolean isVisibility) {
        if (getView() != null) {
            getView().showItemFilter(isVisibility && firstLoadSuccess
                    && (sortHolder == null || sortHolder.getSortItems().size() > 1));
        }
    }

    /** The server's sort choices when the folder has them; otherwise the app's sort and filter options. */
    public void showFilterSort(boolean isCompany) {
        if (getView() == null) {
            return;
        }
        if (sortHolder != null) {
            getView().showSortWithSortHolderDialog(sortHolder);
            return;
        }
        LinkedHashMap<String, List<SortFilterOption>> options = SortFilterOption.options(isCompany);
        List<Integer> typeSort = new ArrayList<>();
        List<String> typeNames = new ArrayList<>();
        for (SortFilterOption option : options.get(SortFilterOption.SORT_TITLE.name())) {
            typeSort.add(option.ordinal());
            typeNames.add(option.getKey());
        }
        getView().onChooseFilterSortOption(typeSort, typeNames, options);
    }

    /** Renames the folder (group) on the server; the screen hears the new name, or the server's message. */
    public void changeFolderName(final String sessionId, final int providerNo, final String folderId, final String name) {
        EXECUTOR.execute(() -> {
            try {
                addressClient.changeFolderName(sessionId, providerNo, folderId, name);
                mainHandler.post(() -> {
                    if (getView() != null) {
                        getView().onChangeNewGroupName(name);
                    }
                });
            } catch (final RequestException e) {
                mainHandler.post(() -> {
                    if (getView() != null) {
                        getView().onChangeNewGroupFail(e.getMessage());
                    }
                });
            }
        });
    }

    /** Fetches the template of a new contact; Step 7 adds the server call. */
    public void getNewInfoContact(String sessionId, int providerNo, String folderId) {
    }

    /** Step 7: business chat users of a contact. */
    @Override
    public void getBusinessChatData(String sessionId, int providerNo, String userId, boolean isOpenChat) {
    }

    /** Step 7: export to the device's contacts. */
    @Override
    public void exportAddresses(Account account, String groupName, List<AddressGroup> addressHolders, Context context) {
    }

    /** Step 7: import from the device's contacts. */
    @Override
    public void importAddresses(String sessionId, int providerNo, Context context) {
    }
}
