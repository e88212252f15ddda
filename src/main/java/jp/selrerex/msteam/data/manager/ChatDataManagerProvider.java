/*
 * One shared instance keeps a ChatDataManager for each list key, so screens using the same key see
 * the same loaded chats.
 */
package jp.selrerex.msteam.data.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 一覧ごと("all_chat_key", "private_chat_key", "group_chat_key")の読み込んだチャット。アプリで一つ
 */
public class ChatDataManagerProvider {
    private static final ChatDataManagerProvider INSTANCE = new ChatDataManagerProvider();
    private final Map<String, ChatDataManager> managers = new HashMap<>();

    public static ChatDataManagerProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronizing ensures two first calls for the same key get the same manager. An unknown key
     * creates an empty one.
     */
    public synchronized ChatDataManager getManager(String key) {
        ChatDataManager manager = managers.get(key);
        if (manager == null) {
            manager = new ChatDataManager();
            managers.put(key, manager);
        }
        return manager;
    }
}
