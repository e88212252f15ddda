/*
 * Builds a white vertical panel of tappable text rows in code for one contact, with no layout
 * file. Most rows hand the contact to a method of the hosting ListContactActivity. A caller passes
 * either an AddressGroup or a ready LinkData through newInstance, and the arguments Bundle carries
 * it with the text scale, provider number and folder id until onCreateView reads them back. A
 * holder is turned into LinkData from its contact id, display name and its mail1 and phone1
 * values. Only a holder enables the chat and detail rows. The host activity must be a
 * ListContactActivity, or the cast in onCreateView throws.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;

import jp.selrerex.android.R;
import jp.selrerex.android.data.settings.groupweek.GroupWeekData;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactListItem;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.util.BusinessChatUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.groupweek.GroupWeekOption;
import jp.selrerex.common.data.link.LinkData;
import jp.selrerex.common.data.result.ServiceResult;
import jp.selrerex.common.util.TextUtil;

/**
 * The overlay linking a contact (or a contact's link data) to the other services, over the list
 * of ListContactActivity: its name, then a row per service it can be handed to (mail, phone,
 * business chat when the contact has a chat user and the user has the service), its detail, and
 * close. Texts are scaled by the given rate.
 */
public class LinkServiceFragment extends Fragment {
    public static final String TAG = "LinkServiceFragment";
    private static final String SCALE = "scale";
    private static final String PROVIDER_NO = "providerNo";
    private static final String FOLDER_ID = "folderId";
    private static final String HOLDER = "holder";
    private static final String LINK_DATA = "linkData";

    /**
     * The holder is stored under HOLDER, which onCreateView checks before LINK_DATA.
     */
    public static LinkServiceFragment newInstance(float scaleLevel, int providerNo, String folderId, AddressGroup holder) {
        return newInstance(scaleLevel, providerNo, folderId, HOLDER, holder);
    }

    /**
     * folderType is not stored; only the link data goes into the arguments, so a panel made this
     * way has no chat or detail row.
     */
    public static LinkServiceFragment newInstance(float scaleLevel, int providerNo, String folderId, FolderType folderType, LinkData linkData) {
        return newInstance(scaleLevel, providerNo, folderId, LINK_DATA, linkData);
    }

    /**
     * key picks whether the data lands under HOLDER or LINK_DATA. The other key stays absent, so
     * onCreateView tells the two cases apart with a null check on HOLDER.
     */
    private static LinkServiceFragment newInstance(float scaleLevel, int providerNo, String folderId, String key, java.io.Serializable data) {
        Bundle args = new Bundle();
        args.putFloat(SCALE, scaleLevel);
        args.putInt(PROVIDER_NO, providerNo);
        args.putString(FOLDER_ID, folderId);
        args.putSerializable(key, data);
        LinkServiceFragment fragment = new LinkServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final ListContactActivity host = (ListContactActivity) requireActivity();
        final AddressGroup holder = (AddressGroup) args.getSerializable(HOLDER);
        // Without a holder, the LinkData stored by the second factory is used as is; the public
        // factories each store only one of the two.
        LinkData link = holder == null ? (LinkData) args.getSerializable(LINK_DATA)
                : new LinkData(holder.getContactId(), new ContactListItem(holder).getName(), holder.getValue("mail1"), holder.getValue("phone1"));
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(android.R.color.white);
        // A clickable panel consumes touches on its empty space, so they do not fall through to
        // the views behind it.
        panel.setClickable(true);
        // The name row is bold and has a null listener, so tapping it does nothing.
        row(panel, link.getName(), null).setTypeface(Typeface.DEFAULT_BOLD);
        // Mail and phone rows appear only for non-empty values; the mail address is passed as a
        // one-element list.
        if (!TextUtil.isEmpty(link.getMail())) {
            row(panel, link.getMail(), view -> host.sendMail(Collections.singletonList(link.getMail())));
        }
        if (!TextUtil.isEmpty(link.getPhone())) {
            row(panel, link.getPhone(), view -> host.callPhone(link.getPhone()));
        }
        // The chat row needs a holder, at least one business chat user on it, and the business
        // chat service for the signed-in user. The whole holder goes to the host so it can pick
        // the chat user.
        if (holder != null && !holder.getBusinessChats().isEmpty() && BusinessChatUtil.isAvailableBusinessChat(host)) {
            row(panel, getString(R.string.link_business_chat), view -> host.getDataBusinessChat(holder));
        }
        if (holder != null) {
            // The detail row opens the contact with the provider number and folder id given at
            // creation.
            row(panel, getString(R.string.link_detail), view -> DetailContactActivity.start(host, args.getInt(PROVIDER_NO),
                    args.getString(FOLDER_ID), holder, false));
        }
        // Cancel is added last on every path, so it is the bottom row.
        row(panel, getString(R.string.cancel), view -> host.closeLinkServiceFragment());
        return panel;
    }

    /**
     * Each row is a new TextView appended to the panel, so the order of calls fixes the order of
     * rows. Padding is in raw pixels, not dp. The text size is the TextView's default size in
     * pixels times the scale argument; for example, 42px at scale 1.2 gives 50.4px.
     */
    private TextView row(LinearLayout panel, String text, View.OnClickListener listener) {
        TextView row = new TextView(panel.getContext());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.getTextSize() * requireArguments().getFloat(SCALE));
        row.setOnClickListener(listener);
        panel.addView(row);
        return row;
    }

    /** Group-week data comes only with a calendar of the classic kind, which this version doesn't have. */
    public void getDataGroupWeek2Classic(GroupWeekData groupWeekData, GroupWeekOption groupWeekOption, ServiceResult serviceResult) {
    }

    public <T> void getDataGroupWeekClassic(String sessionId, int processTypeScheduler, T serviceData) {
    }
}
