// Stand-in for RongCloud IMKit's conversation screen (IM cloud): a plain screen naming the other party.
package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

public class RongConversationActivity extends Activity {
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
        TextView view = new TextView(this);
        view.setText(title + "\n" + targetId);
        setContentView(view);
    }
}
