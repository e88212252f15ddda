package jp.selrerex.android.renew.addressbook.presentation.ui.list.contract;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.option.SortFilterOption;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.SortHolder;
import jp.selrerex.common.data.chat.BusinessChatUser;

/**
 * What the contact list presenter calls back on its screen.
 */
public interface ListContactView {
    void onChangeNewGroupFail(String message);

    void onChangeNewGroupName(String newGroupName);

    /** Sort and filter without server-side sort choices: the sort types, their keys, and the options under each title. */
    void onChooseFilterSortOption(List<Integer> typeSort, List<String> listTypeNameSort, LinkedHashMap<String, List<SortFilterOption>> hashMapResults);

    void onGetBusinessChatSuccess(List<BusinessChatUser> userIds);

    void onGetImportAddressesSuccess();

    void onOpenAddScreen(AddressGroup addressHolder);

    void showImportExportError(boolean showNoDataError);

    void showItemFilter(boolean isVisibility);

    /** The screen's error alert. */
    void showAlert(String title, String message);

    /** Sort with the choices the server gave the folder. */
    void showSortWithSortHolderDialog(SortHolder sortHolder);
}
