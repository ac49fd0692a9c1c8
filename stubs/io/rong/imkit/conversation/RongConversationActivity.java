// Stand-in for RongCloud IMKit's conversation screen (IM cloud): names the other party, lists the messages sent in
// this conversation and sends the typed text.
package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

public class RongConversationActivity extends Activity {
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetId = getIntent().getStringExtra("targetId");
        String title = getIntent().getStringExtra("title");
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (title == null) {
            title = info != null ? info.getName() : targetId;
        }
        setTitle(title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(this);
        view.setText(title + "\n" + targetId);
        root.addView(view);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        final List<String> sent = RongIM.conversations.computeIfAbsent(targetId, k -> new ArrayList<>());
        for (String message : sent) {
            show(message);
        }
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Sent text only goes into the in-memory list and onto the screen; nothing is sent
                // over a connection, unlike IMKit, which sends messages through the IM client.
                sent.add(text);
                show(text);
                input.setText("");
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    private void show(String message) {
        TextView row = new TextView(this);
        row.setText(message);
        messages.addView(row);
    }
}
