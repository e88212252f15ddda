/*
 * A RoboSpice manager bound to UncachedSpiceService, so requests run without RoboSpice result
 * caching.
 */
package jp.selrerex.businesschat.network;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;

/**
 * ビジネスチャットの要求を実行する RoboSpice のマネージャー
 */
public class BusinessChatSpiceManager extends SpiceManager {
    public BusinessChatSpiceManager() {
        super(UncachedSpiceService.class);
    }
}
