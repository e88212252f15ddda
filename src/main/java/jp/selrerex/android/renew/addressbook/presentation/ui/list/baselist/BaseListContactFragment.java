package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactListItem;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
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
import jp.selrerex.common.data.chat.BusinessChatUser;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.link.LinkData;
import jp.selrerex.common.data.result.ServiceResult;
import jp.selrerex.common.util.TextUtil;

/**
 * A contact list inside ListContactActivity. It lists what the server holds for its request
 * (built by the subclass from its arguments, with the keyword and the sort and filter in
 * AddressSettings) through the screen's presenter, and keeps each answer in CacheManager, so the
 * same request is served from there until the cache is cleared.
 * <p>
 * A tap opens the contact's link overlay. A long press starts group mode: taps then choose
 * contacts, and the screen's service icons hand the chosen ones to the schedule, phone, mail or
 * business chat (each icon enabled only when the choice has what it needs). In the "Select"
 * picker, taps choose and Ok returns the chosen contacts as the "Result-List" of LinkData. A
 * company folder's rows show who is online, as CheckPresenceService reports it.
 */
public abstract class BaseListContactFragment extends Fragment {
    public static final String TAG = "BaseListContactFragment";
    private static final String CACHE_KEY = "key_cache_list_contact_";
    /** The company folders' ids contain this; their contacts have presence. */
    private static final String COMPANY_FOLDER = "CompanyContacts";

    private ArrayAdapter<ContactListItem> adapter;
    private ListView listView;
    /** Counts the requests, those the cache answers too; an answer to an earlier one than the last is dropped. */
    private int requestCount;
    /** Choosing contacts for a group action (outside the picker). */
    private boolean grouping;
    /** The chosen contacts by contact id, kept across new lists (searches). */
    private final Map<String, AddressGroup> chosen = new LinkedHashMap<>();
    /** Presence of the listed company contacts (contact id to online), once known. */
    private final Map<String, Boolean> presence = new HashMap<>();
    private boolean presenceStarted;
    private final BroadcastReceiver presenceReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            presence.putAll((Map<String, Boolean>) intent.getSerializableExtra(CheckPresenceService.EXTRA_PRESENCE));
            adapter.notifyDataSetChanged();
        }
    };

    /** The request for this list; keyword is null or empty when not searching. */
    protected abstract AddressListRequest createRequest(String sessionId, String keyword);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(R.id.list_contact);
        adapter = new ArrayAdapter<ContactListItem>(inflater.getContext(), android.R.layout.simple_list_item_activated_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ContactListItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
                Boolean online = presence.get(item.getItem().getContactId());
                String company = item.getItem().getValue("company");
                ((TextView) row.findViewById(android.R.id.text2)).setText(online == null ? company
                        : getString(online ? R.string.filter_by_user_online : R.string.filter_by_user_offline));
                return row;
            }
        };
        listView.setAdapter(adapter);
        if (host().isSelectedMode()) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (host().isSelectedMode() || grouping) {
                toggle(position);
            } else {
                host().showLinkServiceFragment(AddressSettings.getInstance().getScaleLevel().getRate(), adapter.getItem(position).getItem());
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (host().isSelectedMode() || grouping) {
                return false;
            }
            grouping = true;
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            host().setToolbarLayout(false, true, false);
            host().setVisibilityItemMenu(false);
            toggle(position);
            return true;
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(presenceReceiver, new IntentFilter(CheckPresenceService.ACTION_PRESENCE));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(presenceReceiver);
        super.onStop();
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

    /** The chosen contacts are kept by contact id as they are chosen, so they outlast a new search already. */
    public void setChosenContact() {
    }

    /** Whether contacts are being chosen for a group action. */
    public boolean isGrouping() {
        return grouping;
    }

    /** Leaves group mode: nothing chosen, the folder's toolbar and menu back. */
    public void onCloseGroupMode() {
        grouping = false;
        chosen.clear();
        listView.clearChoices();
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        adapter.notifyDataSetChanged();
        host().setToolbarLayout(true, false, false);
        host().setVisibilityItemMenu(true);
    }

    /** The picker's answer: the chosen contacts as the "Result-List" of LinkData, and the screen closes. */
    public void goToService(BusinessChatUtil.ServiceType type) {
        ArrayList<LinkData> result = new ArrayList<>();
        for (AddressGroup contact : chosen.values()) {
            result.add(new LinkData(contact.getContactId(), new ContactListItem(contact).getName(), contact.getValue("mail1"), contact.getValue("phone1")));
        }
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Result-List", result));
        requireActivity().finish();
    }

    /** Hands the chosen contacts to the service, then leaves group mode. */
    public void chooseServiceWithGroup(BusinessChatUtil.ServiceType type) {
        ListContactActivity host = host();
        List<String> values = new ArrayList<>();
        AddressGroup chatContact = null;
        for (AddressGroup contact : chosen.values()) {
            String value = contact.getValue(type == BusinessChatUtil.ServiceType.phone ? "phone1" : "mail1");
            if (!TextUtil.isEmpty(value)) {
                values.add(value);
            }
            if (chatContact == null && !contact.getBusinessChats().isEmpty()) {
                chatContact = contact;
            }
        }
        switch (type) {
            case schedule:
                host.goToSchedule();
                break;
            case phone:
                host.callPhone(values.get(0));
                break;
            case mail:
                host.sendMail(values);
                break;
            case chat:
                BusinessChatUser user = chatContact.getBusinessChats().get(0);
                BusinessChatUtil.startBizChat(host, user.getProviderNo(), user.getUserID(), chatContact);
                break;
        }
        host.closeGroupContact();
    }

    /** Group-week data comes only with a calendar of the classic kind, which this version doesn't have. */
    public void getDataGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
    }

    public <T> void getDataGroupWeekClassic(String sessionId, int processTypeScheduler, T serviceData) {
    }

    /**
     * Chooses the contact, or unchooses it. The picker's Ok needs one chosen contact; phone needs
     * exactly one with a number, mail one with an address, chat one with a chat user, schedule any.
     */
    private void toggle(int position) {
        AddressGroup contact = adapter.getItem(position).getItem();
        if (chosen.remove(contact.getContactId()) == null) {
            chosen.put(contact.getContactId(), contact);
        }
        listView.setItemChecked(position, chosen.containsKey(contact.getContactId()));
        updateGroupIcons();
    }

    private void updateGroupIcons() {
        boolean phone = false;
        boolean mail = false;
        boolean chat = false;
        for (AddressGroup contact : chosen.values()) {
            phone = chosen.size() == 1 && !TextUtil.isEmpty(contact.getValue("phone1"));
            mail |= !TextUtil.isEmpty(contact.getValue("mail1"));
            chat |= !contact.getBusinessChats().isEmpty();
        }
        ListContactActivity host = host();
        host.onUpdateNumberOfContact(chosen.size());
        host.setIconGroupVisible(BusinessChatUtil.ServiceType.schedule, !chosen.isEmpty());
        host.setIconGroupVisible(BusinessChatUtil.ServiceType.phone, phone);
        host.setIconGroupVisible(BusinessChatUtil.ServiceType.mail, mail);
        host.setIconGroupVisible(BusinessChatUtil.ServiceType.chat, chat);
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
        final int requestNumber = ++requestCount;
        if (CacheManager.getInstance().hasCacheFor(cacheKey)) {
            activity.setLoading(false);
            show((AddressListResponse) CacheManager.getInstance().getCacheForKey(cacheKey));
            return;
        }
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
        listView.clearChoices();
        for (AddressGroup contact : response.getContacts()) {
            adapter.add(new ContactListItem(contact));
            listView.setItemChecked(adapter.getCount() - 1, chosen.containsKey(contact.getContactId()));
        }
        activity.changeStatusLoadList(false);
        activity.visibleReloadButton(false);
        activity.setListedFolder(response.getFolder());
        activity.setReadOnly(!response.getFolder().isCanNew());
        activity.setIsFirstLoadSuccess();
        activity.setToolbarLayout(!activity.isSelectedMode(), activity.isSelectedMode(), false);
        activity.setVisibilityItemMenu(true);
        if (activity.isSelectedMode()) {
            updateGroupIcons();
        }
        String folderId = response.getFolder().getFolderId();
        if (!presenceStarted && folderId != null && folderId.contains(COMPANY_FOLDER)) {
            presenceStarted = true;
            activity.startCheckPresence(folderId);
        }
    }
}
