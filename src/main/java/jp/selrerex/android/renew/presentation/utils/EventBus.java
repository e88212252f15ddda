package jp.selrerex.android.renew.presentation.utils;

/**
 * 画面の間でイベントを渡すバス(アプリで一つ)
 */
public class EventBus {
    public static void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
