/*
 * Covers friend search by phone number on a screen started with no intent. A found user shows as
 * one row with an add button, and the add stores a request row with status 1. The tests also check
 * the toasts for an empty search, an unknown number and an existing friend.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.AddFriendActivity;

import org.junit.Test;

import java.util.Arrays;

public class AddFriendActivityTest extends SocialTestBase {
    @Test
    public void findByPhoneAndSendARequest() {
        login("13800000001");
        AddFriendActivity a = start(AddFriendActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.result_recycler);
        type(a, R.id.et_search, "13800000002");
        click(a, R.id.tv_search);
        // The result list fills asynchronously; waiting for one child keeps getChildAt(0) from
        // being null.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("小红", "22岁", "加好友"), texts(rv));
        rv.getChildAt(0).findViewById(R.id.tv_add).performClick();
        waitForToast("好友请求已发送");
        assertNotNull(server.store.first("friend_requests", "user_id", 1, "friend_id", 2, "status", 1));
    }

    @Test
    public void emptyUnknownOrAlreadyAFriend() {
        login("13800000001");
        AddFriendActivity a = start(AddFriendActivity.class, null);
        click(a, R.id.tv_search);
        waitForToast("请输入");
        type(a, R.id.et_search, "13900000000");
        click(a, R.id.tv_search);
        waitForToast("用户不存在");
        // 13800000003 is already a friend of user 1, so the add is refused with a toast.
        type(a, R.id.et_search, "13800000003");
        click(a, R.id.tv_search);
        RecyclerView rv = a.findViewById(R.id.result_recycler);
        waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.tv_add).performClick();
        waitForToast("你们已经是好友了");
    }
}
