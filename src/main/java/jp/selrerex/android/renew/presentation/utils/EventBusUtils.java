package jp.selrerex.android.renew.presentation.utils;

/**
 * {@link EventBus} と同じバスへの登録
 */
public class EventBusUtils {
    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.unregister(subscriber);
    }
}
