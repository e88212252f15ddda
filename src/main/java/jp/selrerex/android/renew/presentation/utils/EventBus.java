/*
 * Static wrapper over greenrobot EventBus's default instance, so every post and subscription
 * shares one bus. register skips a subscriber that is already registered, since registering twice
 * makes greenrobot throw.
 */
package jp.selrerex.android.renew.presentation.utils;

/**
 * 画面の間でイベントを渡すバス(アプリで一つ)
 */
public class EventBus {
    public static void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /** subscriber の @Subscribe のメソッドが受け取り始める */
    public static void register(Object subscriber) {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
