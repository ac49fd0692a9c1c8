// Stand-in for RongCloud IMKit's ConversationListFragment (IM cloud): lists the conversations opened so far with their last messages.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        list.removeAllViews();
        // Only conversations opened on the conversation screen in this process are listed, newest
        // messages from the in-memory map; IMKit loads the conversation list from the IM client
        // instead.
        for (Map.Entry<String, List<String>> conversation : RongIM.conversations.entrySet()) {
            String targetId = conversation.getKey();
            List<String> messages = conversation.getValue();
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
            TextView row = new TextView(getContext());
            row.setPadding(32, 32, 32, 32);
            row.setText(info != null ? info.getName() : targetId);
            if (!messages.isEmpty()) {
                row.append("\n" + messages.get(messages.size() - 1));
            }
            row.setOnClickListener(v -> RouteUtils.routeToConversationActivity(getContext(), Conversation.ConversationType.PRIVATE, targetId));
            list.addView(row);
        }
    }
}
