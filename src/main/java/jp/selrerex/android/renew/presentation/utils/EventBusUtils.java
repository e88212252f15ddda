package jp.selrerex.android.renew.presentation.utils;

/**
 * 画面をアプリで一つのバス({@link EventBus} と同じ)に付け外しする
 */
public class EventBusUtils {
    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
