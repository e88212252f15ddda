package jp.selrerex.android.renew.addressbook.presentation.util;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.chat.BusinessChatUser;

/**
 * Business chat from the address book. Step 7 fills it in; until then business chat is not
 * available and nothing starts.
 */
public class BusinessChatUtil {
    /** The services a group of chosen contacts can be handed to. */
    public enum ServiceType {
        schedule, phone, mail, chat
    }

    /** Receives the chat service the user picked. */
    public interface OnChooseChatService {
        void onChoose(String item);
    }

    public static boolean isAvailableBusinessChat(Context context) {
        return false;
    }

    public static void startBusinessChatService(Activity activity, List<BusinessChatUser> businessChats, OnChooseChatService listener) {
    }

    public static BusinessChatUser getUserBusinessChat(String item, List<BusinessChatUser> businessChats) {
        return null;
    }

    public static void startBizChat(Activity activity, int providerNo, String userId, AddressGroup addressHolder) {
    }
}
