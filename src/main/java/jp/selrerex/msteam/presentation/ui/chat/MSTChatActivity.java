/*
 * Shows the chat screen of one channel: the team name from MST_GROUP_NAME goes into the title and
 * a label, and the channel name and description go into their labels.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.os.Bundle;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.msteam.data.Channel;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;

/**
 * チャネルのチャット: MST_CHANNEL のチャネルを、チーム(MST_GROUP_NAME)の名前と共に開く
 */
public class MSTChatActivity extends MSTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mst_chat);
        // The cast and the later getChannelName call throw if the MST_CHANNEL extra is missing or
        // not a Channel.
        Channel channel = (Channel) getIntent().getSerializableExtra("MST_CHANNEL");
        String teamName = getIntent().getStringExtra("MST_GROUP_NAME");
        setTitle(teamName);
        ((TextView) findViewById(R.id.tv_chat_team)).setText(teamName);
        ((TextView) findViewById(R.id.tv_chat_channel)).setText(channel.getChannelName());
        ((TextView) findViewById(R.id.tv_chat_description)).setText(channel.getDescription());
    }
}
