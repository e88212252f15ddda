/*
 * Loads the avatar of one participant into a view by handing the user's avatar value to the
 * injected ImageLoader.
 */
package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * チャットのアイコン(GroupAvatarLayout)に参加者の画像を読み込む
 */
public class AvatarViewAdapter {
    private final ImageLoader imageLoader;

    public AvatarViewAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 画像が無い(読めない)人は名前の頭文字 */
    public void displayAvatar(FallbackLabelImageView view, MSTUser user) {
        // The value from getAvatar is passed on unchanged; any fallback is left to the loader and
        // the view.
        imageLoader.displayImage(view, user.getAvatar());
    }
}
