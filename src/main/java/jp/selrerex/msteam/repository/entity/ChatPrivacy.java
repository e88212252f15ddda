/*
 * Privacy choices whose display titles come from string resources. Private and PrivateChannel
 * share one title yet stay distinct constants, and TeamUseCase sends the constant's name, not its
 * title.
 */
package jp.selrerex.msteam.repository.entity;

import android.content.Context;

import jp.selrerex.android.R;

/**
 * チーム(Private / Public)とチャネル(Standard / PrivateChannel)の公開範囲
 */
public enum ChatPrivacy {
    Private(R.string.mst_privacy_private),
    Public(R.string.mst_privacy_public),
    Standard(R.string.mst_privacy_standard),
    PrivateChannel(R.string.mst_privacy_private);

    private final int titleRes;

    ChatPrivacy(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}
