/*
 * Checks the new-friend requests list: accepting a pending request adds a friendship, and every
 * page loads even after one page failed while the server was down.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NewFriendActivity;

import org.junit.Test;

import java.util.Arrays;

public class NewFriendActivityTest extends SocialTestBase {
    @Test
    public void acceptARequest() {
        login("13800000001");
        // Status 2 shows as 已添加, so this request from user 3 reads 客服小李 已添加 beside the pending one
        // from 小红.
        add("friend_requests", "user_id", 3, "friend_id", 1, "status", 2, "createtime", "2024-06-01 10:00:00");
        NewFriendActivity a = start(NewFriendActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.result_recycler);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals(Arrays.asList("小红", "同意添加", "客服小李", "已添加"), texts(rv));
        rv.getChildAt(0).findViewById(R.id.tv_add).performClick();
        waitForToast("已添加为好友");
        // Accepting request 1 from 小红 sets its status to 2 and adds a friendship from 2 to 1.
        assertEquals(2, server.store.byId("friend_requests", 1).get("status").getAsInt());
        assertNotNull(server.store.first("friendships", "user_id", 2, "friend_id", 1));
    }

    @Test
    public void loadsEveryPage() throws Exception {
        login("13800000001");
        for (int i = 0; i < 24; i++) add("friend_requests", "user_id", 3, "friend_id", 1, "status", 2, "createtime", "2024-05-01");
        NewFriendActivity a = start(NewFriendActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.result_recycler);
        waitFor(() -> rv.getChildCount() > 0);
        // With the server stopped, scrolling for the next page fails and 获取失败 is shown.
        server.stop();
        scrollDown(rv);
        waitForToast("获取失败");
        restartServer();
        // The 24 requests are seeded again after the restart; the final count of 25 relies on
        // them.
        for (int i = 0; i < 24; i++) add("friend_requests", "user_id", 3, "friend_id", 1, "status", 2, "createtime", "2024-05-01");
        // Scrolling back to the top before scrollToEnd makes reaching the end a fresh scroll that
        // asks for the next page again.
        rv.scrollBy(0, -100000);
        idle();
        assertEquals(25, scrollToEnd(rv));
    }
}
