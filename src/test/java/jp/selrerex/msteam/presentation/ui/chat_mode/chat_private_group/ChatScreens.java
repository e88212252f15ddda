package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import static jp.selrerex.AppTest.app;
import static jp.selrerex.AppTest.openService;
import static jp.selrerex.AppTest.signIn;
import static jp.selrerex.AppTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.octo.android.robospice.UncachedSpiceService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.msteam.data.manager.ChatDataManagerProvider;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.MSTChatModeAdapter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/** The chat screens as a user reaches them: the main screen from the service list, its chat list, a chat. */
public final class ChatScreens {
    /** Signs in, opens the business chat service and waits for the first page of chats. */
    public static MSTMainActivity openMain() {
        // the app keeps the chats it loaded for the process (one list each); every test starts without
        for (String key : new String[]{"all_chat_key", "private_chat_key", "group_chat_key"}) {
            ChatDataManagerProvider.getInstance().getManager(key).clear();
        }
        // the system binds RoboSpice's service (the manifest's) for the chat screen's spice manager
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), UncachedSpiceService.class),
                Robolectric.setupService(UncachedSpiceService.class).onBind(new Intent()));
        LoginActivity login = signIn("demo", "demo");
        waitUntil(() -> app().isLogin());
        Intent intent = openService(login, "Business chat");
        MSTMainActivity main = Robolectric.buildActivity(MSTMainActivity.class, intent).setup().get();
        // the first page and every row's last message (they come in separately) are there
        waitUntil(() -> list(main) != null && titles(main).size() == 3 && row(main, 0).tvLastMess.length() > 0
                && row(main, 1).tvLastMess.length() > 0 && row(main, 2).tvLastMess.length() > 0);
        return main;
    }

    public static MSTChatPrivateOrGroupFragment list(MSTMainActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":0");
        return page == null ? null : (MSTChatPrivateOrGroupFragment) page.getChildFragmentManager().findFragmentByTag("chat_list");
    }

    public static MSTChatModeAdapter.ViewHolder row(MSTMainActivity main, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (MSTChatModeAdapter.ViewHolder) list(main).rcvChatList.findViewHolderForAdapterPosition(position);
    }

    public static List<String> titles(MSTMainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(main).rcvChatList.getAdapter().getItemCount(); i++) {
            titles.add(row(main, i).tvNameGroupChat.getText().toString());
        }
        return titles;
    }

    /** Taps the chat at position; returns the intent that opens it (the list waits for its result). */
    public static Intent openChat(MSTMainActivity main, int position) {
        row(main, position).swipeLayout.performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }
}
