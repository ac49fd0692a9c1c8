/*
 * Tests the moments screen: browsing, liking, sending a friend request to a commenter, opening the
 * publish screen, paging with one failed page and a refresh, and changing the cover picture. The
 * first post sits at row 1 of the list, so row 1 is the one read and tapped.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.PengYouQuanActivity;
import com.dranodor.kuaiche.view.activity.PublishPYQActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class PengYouQuanActivityTest extends SocialTestBase {
    @Test
    public void browseLikeAddACommenterAndPublish() {
        login("13800000001");
        PengYouQuanActivity a = start(PengYouQuanActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // More than one child is needed because the first post is at row 1.
        waitFor(() -> rv.getChildCount() > 1);
        assertEquals(Arrays.asList("客服小李", "2024-06-02 09:00:00", "小店新品上架啦", "1.5km", "1", "0", "小红:", "去看看"), texts(rv.getChildAt(1)));
        rv.getChildAt(1).findViewById(R.id.tv_num2).performClick();
        waitForToast("点赞成功");
        assertNotNull(server.store.first("post_likes", "post_id", 2, "user_id", 1));
        ((RecyclerView) rv.getChildAt(1).findViewById(R.id.pl_recycler)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("小红", "加好友"), texts(dialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        waitForToast("好友请求已发送");
        // friend_id 2 is 小红, the commenter.
        assertNotNull(server.store.first("friend_requests", "user_id", 1, "friend_id", 2));
        click(a, R.id.tvRight);
        assertEquals(PublishPYQActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void pagedAndRefreshed() throws Exception {
        login("13800000001");
        for (int i = 0; i < 23; i++) add("posts", "user_id", 2, "content", "旧动态" + i, "url", new String[0], "create_at", "2024-05-01");
        PengYouQuanActivity a = start(PengYouQuanActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() > 1);
        server.stop();
        scrollDown(rv);
        waitForToast("操作失败");
        restartServer();
        // The 23 posts are seeded again after the restart; 23 plus the three rows the list shows
        // without them gives the 26 counted.
        for (int i = 0; i < 23; i++) add("posts", "user_id", 2, "content", "旧动态" + i, "url", new String[0], "create_at", "2024-05-01");
        rv.scrollBy(0, -100000);
        idle();
        assertEquals(26, scrollToEnd(rv));
        // A post dated far ahead of the rest is added, then looked for at the top after the
        // refresh.
        add("posts", "user_id", 3, "content", "刚刚发布", "url", new String[0], "create_at", "2099-01-01");
        pull(a.findViewById(R.id.refresh_layout));
        rv.scrollToPosition(0);
        waitFor(() -> texts(rv).contains("刚刚发布"));
    }

    @Test
    public void changeTheCover() throws Exception {
        login("13800000001");
        PengYouQuanActivity a = start(PengYouQuanActivity.class, null);
        grantPermissions();
        a.findViewById(R.id.iv_bg).performClick();
        pickPicture(a, "cover");
        waitForToast("修改成功");
        // The storage key of the uploaded bytes becomes the user's friend_img.
        assertEquals(keyOf("cover"), server.store.byId("users", 1).get("friend_img").getAsString());
    }
}
