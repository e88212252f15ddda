/*
 * Runs each server or contacts-provider task on a shared background pool and posts the outcome to
 * the main thread through one Handler, where the attached view, if any, is told. A successful list
 * load replaces the stored sort choices before its callback runs. visibleItemFilter and
 * showFilterSort read that stored value together with the first-load flag the screen sets. Export
 * turns all contacts into one batch of provider inserts that refer to earlier inserts by index.
 * Import groups the device's data rows by contact id into AddressGroups before sending one import
 * request. Caught failures are posted the same way: to the list callback, the rename-failure call,
 * an alert, or the import/export error.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.model.option.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.contract.ListContactPresenterBase;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressDetail;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressListRequest;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.address.SortHolder;
import jp.selrerex.common.data.chat.BusinessChatUser;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.util.TextUtil;

/**
 * Loads the contact lists from the server on a worker thread, keeps the sort choices the server
 * gave the folder last listed, and decides which sort/filter dialog and filter item the screen
 * shows. Also fetches a new contact's template and a contact's business chat users, and copies
 * contacts between the service and the device's contacts provider.
 */
public class ListContactPresenter extends ListContactPresenterBase {
    /**
     * Static, so every presenter shares it. A cached pool runs tasks on idle or new threads with
     * no ordering, so two list loads started one after the other may finish in either order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Results are posted here so that view calls and writes to sortHolder happen on the main
     * thread only.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AddressClient addressClient;
    /**
     * Replaced on each successful list load, and becomes null when that response carries none;
     * showFilterSort and visibleItemFilter branch on it.
     */
    private SortHolder sortHolder;
    /**
     * Stays false until the screen sets it, which keeps the filter item hidden.
     */
    private boolean firstLoadSuccess;

    @Inject
    public ListContactPresenter(AddressClient addressClient) {
        this.addressClient = addressClient;
    }

    @Override
    public void getAddressList(final AddressListRequest request, final RequestCallback<AddressListResponse> callback) {
        // Called on the caller's thread before the work is queued, so the screen can show loading
        // at once.
        callback.onRequestStart();
        EXECUTOR.execute(() -> {
            try {
                final AddressListResponse response = addressClient.getAddressList(request);
                mainHandler.post(() -> {
                    // Stored before the callback so that code run from onRequestSuccess already
                    // sees the new sort choices.
                    sortHolder = response.getSortHolder();
                    callback.onRequestSuccess(response);
                });
            } catch (final RequestException e) {
                // Only RequestException reaches onRequestError; this is the failure the client
                // declares.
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
            // Example: with isVisibility and firstLoadSuccess both true, a holder with one sort
            // item gives false, while two items or a null holder give true.
            getView().showItemFilter(isVisibility && firstLoadSuccess
                    && (sortHolder == null || sortHolder.getSortItems().size() > 1));
        }
    }

    /** The server's sort choices when the folder has them; otherwise the app's sort and filter options. */
    public void showFilterSort(boolean isCompany) {
        if (getView() == null) {
            return;
        }
        // Server-given sort choices take precedence; the app's own options are used only when
        // there are none.
        if (sortHolder != null) {
            getView().showSortWithSortHolderDialog(sortHolder);
            return;
        }
        // The map is keyed by option-group names; the SORT_TITLE entry lists the sort options.
        LinkedHashMap<String, List<SortFilterOption>> options = SortFilterOption.options(isCompany);
        List<Integer> typeSort = new ArrayList<>();
        List<String> typeNames = new ArrayList<>();
        // typeSort and typeNames are filled in step, so index i of each describes the same option.
        for (SortFilterOption option : options.get(SortFilterOption.SORT_TITLE.name())) {
            typeSort.add(option.ordinal());
            typeNames.add(option.getKey());
        }
        getView().onChooseFilterSortOption(typeSort, typeNames, options);
    }

    /** Renames the folder (group) on the server; the screen hears the new name, or the server's message. */
    public void changeFolderName(final String sessionId, final int providerNo, final String folderId, final String name) {
        // Success and failure are both posted to the main thread and dropped if the screen has
        // detached by then.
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

    /** Fetches the template of a new contact for the folder; the screen opens the add screen with it. */
    public void getNewInfoContact(final String sessionId, final int providerNo, final String folderId) {
        EXECUTOR.execute(() -> {
            try {
                final AddressDetail detail = addressClient.getNewContact(sessionId, providerNo, folderId);
                mainHandler.post(() -> {
                    if (getView() != null) {
                        // The first address in the returned detail is the template the add screen
                        // receives.
                        getView().onOpenAddScreen(detail.getAddresses().getAddress().get(0));
                    }
                });
            } catch (RequestException e) {
                // Posted to the main thread by showRequestError, which shows the server's message
                // as an alert.
                showRequestError(e);
            }
        });
    }

    /** The business chat users the contact's chat user is; the screen starts the chat with them. */
    @Override
    public void getBusinessChatData(final String sessionId, final int providerNo, final String userId, boolean isOpenChat) {
        EXECUTOR.execute(() -> {
            try {
                final List<BusinessChatUser> users = addressClient.getBusinessChatUsers(sessionId, providerNo, userId);
                mainHandler.post(() -> {
                    // With isOpenChat false the users are still fetched, but nothing is delivered
                    // to the screen.
                    if (getView() != null && isOpenChat) {
                        getView().onGetBusinessChatSuccess(users);
                    }
                });
            } catch (RequestException e) {
                showRequestError(e);
            }
        });
    }

    /**
     * Writes the contacts into the device's contacts as the account's (null: the device's own), in
     * the group of that name (made when the account has none).
     */
    @Override
    public void exportAddresses(final Account account, final String groupName, final List<AddressGroup> addressHolders, Context context) {
        // The resolver is taken on the caller's thread, so the worker never touches the Context.
        final ContentResolver resolver = context.getContentResolver();
        EXECUTOR.execute(() -> {
            // A null account gives null name and type, which stands for device-local groups and
            // raw contacts.
            String accountName = account == null ? null : account.name;
            String accountType = account == null ? null : account.type;
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            try {
                Long groupId = null;
                if (!TextUtil.isEmpty(groupName)) {
                    // "=?" never matches NULL, so the no-account case needs IS NULL. With an
                    // account the selection is "title=? AND account_name=? AND account_type=?"
                    // with arguments [groupName, name, type].
                    String selection = Groups.TITLE + "=? AND " + (account == null ? Groups.ACCOUNT_NAME + " IS NULL AND "
                            + Groups.ACCOUNT_TYPE + " IS NULL" : Groups.ACCOUNT_NAME + "=? AND " + Groups.ACCOUNT_TYPE + "=?");
                    String[] arguments = account == null ? new String[]{groupName} : new String[]{groupName, accountName, accountType};
                    // Only the first matching group's _ID is used; the cursor is closed by
                    // try-with-resources.
                    try (Cursor groups = resolver.query(Groups.CONTENT_URI, new String[]{Groups._ID}, selection, arguments, null)) {
                        if (groups != null && groups.moveToFirst()) {
                            groupId = groups.getLong(0);
                        }
                    }
                    // The list is still empty here, so the new group's insert is always operation
                    // 0, and the membership rows below refer back to index 0 for its id.
                    if (groupId == null) {
                        operations.add(ContentProviderOperation.newInsert(Groups.CONTENT_URI).withValue(Groups.TITLE, groupName)
                                .withValue(Groups.ACCOUNT_NAME, accountName).withValue(Groups.ACCOUNT_TYPE, accountType).build());
                    }
                }
                for (AddressGroup contact : addressHolders) {
                    // raw is the batch index of this contact's raw-contact insert. Example: with a
                    // new group at 0, the first contact's raw is 1 and its name row is 2. The next
                    // contact's raw follows that contact's last row.
                    int raw = operations.size();
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType).build());
                    // The name row is always added, even when both names are empty.
                    operations.add(data(raw, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.FAMILY_NAME, contact.getValue("lastname"))
                            .withValue(StructuredName.GIVEN_NAME, contact.getValue("firstname")).build());
                    if (!TextUtil.isEmpty(contact.getValue("phone1"))) {
                        operations.add(data(raw, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, contact.getValue("phone1"))
                                .withValue(Phone.TYPE, Phone.TYPE_WORK).build());
                    }
                    if (!TextUtil.isEmpty(contact.getValue("mail1"))) {
                        operations.add(data(raw, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, contact.getValue("mail1"))
                                .withValue(Email.TYPE, Email.TYPE_WORK).build());
                    }
                    // One organization row when either company or department has a value.
                    if (!TextUtil.isEmpty(contact.getValue("company")) || !TextUtil.isEmpty(contact.getValue("department"))) {
                        operations.add(data(raw, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, contact.getValue("company"))
                                .withValue(Organization.DEPARTMENT, contact.getValue("department")).build());
                    }
                    // An existing group is referenced by its id, a new group through the back
                    // reference to operation 0, and no group name means no membership row.
                    if (groupId != null) {
                        operations.add(data(raw, GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
                    } else if (!TextUtil.isEmpty(groupName)) {
                        operations.add(data(raw, GroupMembership.CONTENT_ITEM_TYPE).withValueBackReference(GroupMembership.GROUP_ROW_ID, 0).build());
                    }
                }
                resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            } catch (Exception e) {
                // Any exception, from the group query or from the batch, is reported as a general
                // failure rather than the no-data error.
                showImportExportError(false);
            }
        });
    }

    /**
     * Reads the device's contacts (name, first phone and mail, company and department) and adds
     * them to the service; none is the no-data error.
     */
    @Override
    public void importAddresses(final String sessionId, final int providerNo, Context context) {
        final ContentResolver resolver = context.getContentResolver();
        EXECUTOR.execute(() -> {
            Map<Long, AddressGroup> contacts = new LinkedHashMap<>();
            // Columns by index: 0 contact id, 1 mimetype, 2 DATA1, 3 DATA2, 4 DATA3, 5 DATA5.
            // Sorting by contact id lets the map keep contacts in id order.
            try (Cursor data = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA5},
                    Data.MIMETYPE + " IN (?,?,?,?)", new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
                            Email.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE}, Data.CONTACT_ID)) {
                // A null cursor skips the loop, leaves the map empty and leads to the no-data
                // error.
                while (data != null && data.moveToNext()) {
                    AddressGroup contact = contacts.get(data.getLong(0));
                    if (contact == null) {
                        contact = new AddressGroup(null);
                        contacts.put(data.getLong(0), contact);
                    }
                    switch (data.getString(1)) {
                        case StructuredName.CONTENT_ITEM_TYPE:
                            // For a name row DATA3 holds the family name and DATA2 the given name,
                            // so index 4 becomes lastname and index 3 firstname.
                            addItem(contact, "lastname", data.getString(4));
                            addItem(contact, "firstname", data.getString(3));
                            break;
                        case Phone.CONTENT_ITEM_TYPE:
                            addItem(contact, "phone1", data.getString(2));
                            break;
                        case Email.CONTENT_ITEM_TYPE:
                            addItem(contact, "mail1", data.getString(2));
                            break;
                        // Organization is the only other mimetype the selection admits; there
                        // DATA1 is the company and DATA5 the department.
                        default:
                            addItem(contact, "company", data.getString(2));
                            addItem(contact, "department", data.getString(5));
                            break;
                    }
                }
            }
            // A contact whose rows held only empty values stays in the map with no items, so it
            // still counts as data here.
            if (contacts.isEmpty()) {
                showImportExportError(true);
                return;
            }
            try {
                // Contacts are sent in the map's insertion order, which is ascending contact id.
                addressClient.importContacts(sessionId, providerNo, new ArrayList<>(contacts.values()));
                mainHandler.post(() -> {
                    if (getView() != null) {
                        getView().onGetImportAddressesSuccess();
                    }
                });
            } catch (RequestException e) {
                // A refused import shows the general import/export error, not the server's
                // message.
                showImportExportError(false);
            }
        });
    }

    /**
     * Starts a data-row insert tied to the raw contact inserted at that batch index; the caller
     * adds the columns for the kind and builds it.
     */
    private static ContentProviderOperation.Builder data(int rawContactIndex, String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, rawContactIndex).withValue(Data.MIMETYPE, mimeType);
    }

    /** Adds the item unless the value is empty or the contact has it already (the first phone, the first mail). */
    private static void addItem(AddressGroup contact, String id, String value) {
        // The first value wins: if a contact's cursor rows give two phone numbers, phone1 keeps
        // the one the cursor returned first.
        if (!TextUtil.isEmpty(value) && contact.getValue(id) == null) {
            AddressItem item = new AddressItem();
            item.setId(id);
            item.setType("TEXT");
            item.setTextValue(value);
            contact.getItems().add(item);
        }
    }

    /** A refused request: the screen's error alert with the server's message, as a failed list load shows it. */
    private void showRequestError(final RequestException e) {
        // Posted to the main thread and dropped if no view is attached.
        mainHandler.post(() -> {
            if (getView() != null) {
                getView().showAlert(SelrerexRenewApplicationCore.getInstance().getString(R.string.Alert_NetAlertTitle), e.getMessage());
            }
        });
    }

    private void showImportExportError(final boolean showNoDataError) {
        // true selects the no-data message, false the general failure; both are dropped when no
        // view is attached.
        mainHandler.post(() -> {
            if (getView() != null) {
                getView().showImportExportError(showNoDataError);
            }
        });
    }
}
