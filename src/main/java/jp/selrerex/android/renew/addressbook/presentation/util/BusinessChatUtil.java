package jp.selrerex.android.renew.addressbook.presentation.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.settings.AccountUtil;
import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.core.network.fetcher.RequestCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatConfig;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.chat.BusinessChatUser;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.msteam.di.MSTComponent;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * Business chat from the address book: whether the user has the business chat service, which of
 * a contact's chat users to talk to, and opening the chat with one.
 */
public class BusinessChatUtil {
    private static final String BUSINESS_CHAT_SERVICE = "BusinessChat.do";

    /** The services a group of chosen contacts can be handed to. */
    public enum ServiceType {
        schedule, phone, mail, chat
    }

    /** Receives the chat user (its user id) the user picked. */
    public interface OnChooseChatService {
        void onChoose(String item);
    }

    /** True when the signed-in user has a business chat service. */
    public static boolean isAvailableBusinessChat(Context context) {
        return !AccountUtil.getServiceItems(services(context), BUSINESS_CHAT_SERVICE).isEmpty();
    }

    /**
     * One chat user is handed on at once; with several, the user picks one by its chat service's
     * name. None: nothing happens.
     */
    public static void startBusinessChatService(Activity activity, List<BusinessChatUser> businessChats, OnChooseChatService listener) {
        if (businessChats.size() == 1) {
            listener.onChoose(businessChats.get(0).getUserID());
        } else if (businessChats.size() > 1) {
            String[] names = new String[businessChats.size()];
            for (int i = 0; i < names.length; i++) {
                ServiceItem service = AccountUtil.getServiceItem(services(activity),
                        businessChats.get(i).getProviderNo());
                names[i] = service == null ? businessChats.get(i).getUserID() : service.getName();
            }
            new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> listener.onChoose(businessChats.get(which).getUserID())).show();
        }
    }

    /** The chat user with this user id, or null. */
    public static BusinessChatUser getUserBusinessChat(String item, List<BusinessChatUser> businessChats) {
        for (BusinessChatUser user : businessChats) {
            if (user.getUserID().equals(item)) {
                return user;
            }
        }
        return null;
    }

    private static List<ServiceItem> services(Context context) {
        return ((SelrerexApplication) context.getApplicationContext()).getServiceList();
    }

    /**
     * Opens the private chat with the chat user in the chat screen, as the chat list opens a chat:
     * the business chat's create-chat call answers the chat with them (the service makes it when
     * there is none yet). A refusal shows the server's message.
     */
    public static void startBizChat(Activity activity, int providerNo, String userId, AddressGroup addressHolder) {
        BusinessChatConfig.INSTANCE.setProviderNo(providerNo);
        MSTComponent graph = ((SelrerexApplication) activity.getApplication()).getAppGraph().getMSTComponent();
        graph.fetcherProvider.get().fetch(graph.createChatUseCaseProvider.get().createChat(Collections.singletonList(Integer.valueOf(userId))),
                new RequestCallback<MSTChat>() {
                    @Override
                    public void onRequestSuccess(MSTChat chat) {
                        activity.startActivity(MSTDetailChatModeActivity.intent(activity, chat));
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        new AlertDialog.Builder(activity).setTitle(R.string.Alert_NetAlertTitle).setMessage(throwable.getMessage()).show();
                    }
                });
    }
}
