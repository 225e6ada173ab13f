/*
 * Stand-in for the RongCloud IM kit's conversation (chat) screen, built in code. It shows the
 * conversation's text messages kept in memory and sends new ones through the stand-in client, which
 * hands them to the recipients (there is no IM server); opening it reads its unread messages.
 * For a discussion its settings button opens the app's discussion settings through the implicit
 * rong://<package>/conversationsetting/discussion?targetId=<id>, with the extra "targetId".
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends Activity {
    /** Result the settings screen gives when the user has left the discussion. */
    private static final int RESULT_QUIT = 112;

    private Conversation conversation;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Conversation.ConversationType type =
                Conversation.ConversationType.valueOf(getIntent().getStringExtra("conversationType"));
        final String targetId = getIntent().getStringExtra("targetId");
        conversation = RongIMClient.getInstance().obtainConversation(type, targetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (type == Conversation.ConversationType.DISCUSSION) {
            Button settings = new Button(this);
            settings.setText("设置");
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getPackageName()
                            + "/conversationsetting/discussion?targetId=" + Uri.encode(targetId)));
                    intent.putExtra("targetId", targetId);
                    startActivityForResult(intent, 1);
                }
            });
            bar.addView(settings);
        }
        root.addView(bar);

        ListView messages = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, conversation.getMessages());
        messages.setAdapter(adapter);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        final EditText input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                String me = RongIMClient.getInstance().getCurrentUserId();
                UserInfo user = RongIM.getUserInfo(me);
                RongIMClient.getInstance().sendTextMessage(type, targetId, user != null ? user.getName() : me, text);
                adapter.notifyDataSetChanged();
                input.setText("");
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screen may have cleared the messages.
        adapter.notifyDataSetChanged();
        conversation.setUnreadMessageCount(0);
        RongIM.unreadCountChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_QUIT) {
            finish();
        }
    }
}
