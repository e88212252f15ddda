package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactListItem;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.contract.ListContactPresenterBase;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeColors;
import jp.selrerex.android.renew.addressbook.presentation.util.AddressSettings;
import jp.selrerex.android.renew.addressbook.presentation.util.BusinessChatUtil;
import jp.selrerex.android.renew.core.data.cache.CacheManager;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressListRequest;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.result.ServiceResult;

/**
 * A contact list inside ListContactActivity. It lists what the server holds for its request
 * (built by the subclass from its arguments, with the keyword and the sort and filter in
 * AddressSettings) through the screen's presenter, and keeps each answer in CacheManager, so the
 * same request is served from there until the cache is cleared.
 */
public abstract class BaseListContactFragment extends Fragment {
    public static final String TAG = "BaseListContactFragment";
    private static final String CACHE_KEY = "key_cache_list_contact_";

    private ArrayAdapter<ContactListItem> adapter;
    /** Counts the requests; an answer to an earlier one than the last is dropped. */
    private int requestCount;

    /** The request for this list; keyword is null or empty when not searching. */
    protected abstract AddressListRequest createRequest(String sessionId, String keyword);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setId(R.id.list_contact);
        adapter = new ArrayAdapter<ContactListItem>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ContactListItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.getItem().getValue("company"));
                return row;
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host().updateColorThemeForView(ThemeColors.getInstance().getPrimaryColorRes());
        getListAddress();
    }

    private ListContactActivity host() {
        return (ListContactActivity) requireActivity();
    }

    /** Lists again with the keyword in AddressSettings. */
    public void getListAddress() {
        load(AddressSettings.getInstance().getKeyWordSearch());
    }

    public void onSearchByKeyWord(String keyword) {
        load(keyword);
    }

    /** After a failed load: asks the server again. */
    public void reloadData() {
        getListAddress();
    }

    public void resetData() {
        adapter.clear();
    }

    /** The whole list comes in one answer, so there is no page to go back to. */
    public void setLoadMoreMode() {
    }

    public void cancelPreviousRequestIfNeed() {
        requestCount++;
    }

    /** Keeps the contacts chosen in select mode across a new search; Step 7 adds the choosing. */
    public void setChosenContact() {
    }

    /** Whether contacts are being chosen for a group action; Step 7 adds group mode. */
    public boolean isGrouping() {
        return false;
    }

    public void onCloseGroupMode() {
    }

    /** Step 7: hands the chosen contacts to a service (select mode). */
    public void goToService(BusinessChatUtil.ServiceType type) {
    }

    /** Step 7: starts choosing contacts for a service. */
    public void chooseServiceWithGroup(BusinessChatUtil.ServiceType type) {
    }

    /** Step 7: group-week data for the chosen contacts. */
    public void getDataGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
    }

    public <T> void getDataGroupWeekClassic(String sessionId, int processTypeScheduler, T serviceData) {
    }

    /** The contacts listed now. */
    public List<ContactListItem> getAllCurrentContacts() {
        List<ContactListItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private void load(String keyword) {
        final ListContactActivity activity = host();
        ListContactPresenterBase presenter = activity.getPresenter();
        AddressListRequest request = createRequest(activity.getSessionId(), keyword)
                .set("sort", AddressSettings.getInstance().getTypeSort())
                .set("filter", AddressSettings.getInstance().getTypeFilter());
        final String cacheKey = CACHE_KEY + request.getParameters();
        if (CacheManager.getInstance().hasCacheFor(cacheKey)) {
            show((AddressListResponse) CacheManager.getInstance().getCacheForKey(cacheKey));
            return;
        }
        final int requestNumber = ++requestCount;
        presenter.getAddressList(request, new RequestCallback<AddressListResponse>() {
            @Override
            public void onRequestStart() {
                activity.setLoading(true);
            }

            @Override
            public void onRequestSuccess(AddressListResponse response) {
                if (requestNumber != requestCount || !isAdded()) {
                    return;
                }
                activity.setLoading(false);
                CacheManager.getInstance().put(cacheKey, response);
                show(response);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (requestNumber != requestCount || !isAdded()) {
                    return;
                }
                activity.setLoading(false);
                activity.changeStatusLoadList(true);
                activity.visibleReloadButton(true);
                activity.showAlert(getString(R.string.Alert_NetAlertTitle), throwable.getMessage());
            }
        });
    }

    private void show(AddressListResponse response) {
        ListContactActivity activity = host();
        adapter.clear();
        for (AddressGroup contact : response.getContacts()) {
            adapter.add(new ContactListItem(contact));
        }
        activity.changeStatusLoadList(false);
        activity.visibleReloadButton(false);
        activity.setReadOnly(!response.getFolder().isCanNew());
        activity.setIsFirstLoadSuccess();
        activity.setToolbarLayout(!activity.isSelectedMode(), activity.isSelectedMode(), false);
        activity.setVisibilityItemMenu(true);
    }
}
