/*
 * Shows one user's profile from an MSTUser passed as a Serializable intent extra. The display name
 * serves as title, avatar content description and name text. The avatar image loads from the
 * user's avatar value, and the presence line comes from PresenceManager's entry for the user's id.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.os.Bundle;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.msteam.data.ImageLoader;
import jp.selrerex.msteam.data.constant.PresenceType;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.utils.PresenceUtils;
import jp.selrerex.msteam.repository.MSTPresence;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * ユーザーのプロフィール: アバター、表示名、在席状態。ユーザーは MST_USER_KEY で渡す
 */
public class MSTUserProfileActivity extends MSTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mst_user_profile);
        MSTUser user = (MSTUser) getIntent().getSerializableExtra("MST_USER_KEY");
        setTitle(user.getNameDisplay());

        CircleFallbackLabelImageView avatar = findViewById(R.id.iv_user_avatar);
        avatar.setContentDescription(user.getNameDisplay());
        ImageLoader.getInstance().displayImage(avatar, user.getAvatar());
        ((TextView) findViewById(R.id.tv_user_display_name)).setText(user.getNameDisplay());

        // The null check keeps presence.activity from being read when the user has no entry, and
        // toType then receives null.
        MSTPresence presence = PresenceManager.getInstance().getPresence(String.valueOf(user.getId()));
        PresenceType type = PresenceManager.toType(presence == null ? null : presence.activity);
        TextView presenceView = findViewById(R.id.tv_user_presence);
        // Text and icon both come from the same PresenceType, so they can't disagree. The icon
        // goes on the start side only.
        presenceView.setText(PresenceUtils.getPresenceTextRes(type));
        presenceView.setCompoundDrawablesRelativeWithIntrinsicBounds(PresenceUtils.getPresenceIconRes(type), 0, 0, 0);
    }
}
