package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.repository.MSTUser;

/**
 * チャットの画面: チャットの名前(name_chat_group)と参加者(list_user)を表示する。メッセージのやり取りはまだ無い
 */
public class MSTDetailChatModeActivity extends MSTBaseActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name_chat_group"));
        StringBuilder members = new StringBuilder();
        for (MSTUser user : (List<MSTUser>) getIntent().getSerializableExtra("list_user")) {
            members.append(user.getNameDisplay()).append('\n');
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(members);
        setContentView(view);
    }
}
