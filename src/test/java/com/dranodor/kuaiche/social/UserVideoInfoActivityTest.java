/*
 * Tests a profile page opened with uid 2 (小红) and the user's own page with uid 1: the header, the
 * works and likes grids with paging, following, starting a chat, changing one's own background,
 * and the page with the server down. open() logs in, starts the page for user 2 and waits until
 * the name is filled, the sign that the profile has loaded.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.dranodor.kuaiche.view.activity.UserVideoInfoActivity;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class UserVideoInfoActivityTest extends SocialTestBase {
    private UserVideoInfoActivity open() {
        login("13800000001");
        UserVideoInfoActivity a = start(UserVideoInfoActivity.class, new Intent().putExtra("uid", 2));
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void profileWorksAndLikedVideos() {
        UserVideoInfoActivity a = open();
        // The header reads name, id line, follow state, 私信 and bio, then each of the three counts
        // followed by its label.
        assertEquals(Arrays.asList("小红", "丽天号：2", "已关注", "私信", "喜欢拍视频", "1", "获赞", "1", "关注", "1", "粉丝"),
                texts(a.findViewById(R.id.head_layout)));
        // Opening the profile records a visit from user 1 to user 2.
        assertNotNull(server.store.first("visits", "user_id", 1, "viewed_id", 2));
        RecyclerView grid = a.findViewById(R.id.goods_recy);
        // The works tab label carries its count: 2作品 for two videos, one cell each.
        waitFor(() -> text(a, R.id.rb_1).equals("2作品") && grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        Intent play = nextStarted(a);
        assertEquals(NPlayActivity.class.getName(), play.getComponent().getClassName());
        // Row 0 starts the player with video id 4.
        assertEquals(4, play.getIntExtra("id", 0));
        click(a, R.id.rb_2);
        // The likes tab refills the same grid, while the works label keeps its count.
        waitFor(() -> text(a, R.id.rb_2).equals("1喜欢") && grid.getChildCount() == 1);
        assertEquals("2作品", text(a, R.id.rb_1));
    }

    @Test
    public void followAndUnfollow() {
        UserVideoInfoActivity a = open();
        click(a, R.id.tv_guanzhu);
        waitForToast("取消关注成功");
        waitFor(() -> text(a, R.id.tv_guanzhu).equals("关注"));
        // User 1 already follows 2, so the first tap unfollows and removes the row and the second
        // follows again.
        assertNull(server.store.first("user_follows", "user_id", 1, "follow_id", 2));
        click(a, R.id.tv_guanzhu);
        waitForToast("关注成功");
        waitFor(() -> text(a, R.id.tv_guanzhu).equals("已关注"));
    }

    @Test
    public void chatFromButtonAndAvatar() {
        UserVideoInfoActivity a = open();
        click(a, R.id.tv_sixin);
        assertEquals("2", nextStarted(a).getStringExtra("targetId"));
        // The avatar also opens a chat and passes the name as the title.
        click(a, R.id.civ_fragment_my);
        Intent chat = nextStarted(a);
        assertEquals("2", chat.getStringExtra("targetId"));
        assertEquals("小红", chat.getStringExtra("title"));
    }

    @Test
    public void everyPageOfWorksAndOfLikes() throws Exception {
        for (int i = 0; i < 25; i++) {
            // 25 videos by user 2 plus the 2 shown before give 27 works; 25 likes of video 2 plus
            // the 1 before give 26 likes.
            add("videos", "user_id", 2, "image", "v.jpg", "video_desc", "d", "create_at", "2024-05-01");
            add("video_likes", "video_id", 2, "user_id", 2);
        }
        UserVideoInfoActivity a = open();
        RecyclerView grid = a.findViewById(R.id.goods_recy);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(27, scrollToEnd(grid));
        click(a, R.id.rb_2);
        waitFor(() -> text(a, R.id.rb_2).equals("26喜欢"));
        assertEquals(26, scrollToEnd(grid));
    }

    @Test
    public void changeOwnBackground() throws Exception {
        login("13800000001");
        // uid 1 is the logged-in user's own page, where tapping the background offers a new
        // picture.
        UserVideoInfoActivity a = start(UserVideoInfoActivity.class, new Intent().putExtra("uid", 1));
        grantPermissions();
        click(a, R.id.bg);
        pickPicture(a, "background");
        waitForToast("修改成功");
        assertEquals(keyOf("background"), server.store.byId("users", 1).get("friend_img").getAsString());
    }

    @Test
    public void withoutTheProfileOrAPage() {
        login("13800000001");
        // The server is stopped before the page starts, so the profile load fails with a toast.
        server.stop();
        UserVideoInfoActivity a = start(UserVideoInfoActivity.class, new Intent().putExtra("uid", 2));
        waitForToast("获取失败，请检查网络连接。");
        ((AppBarLayout) a.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        idle();
        // 私信 still opens a chat with user 2 although the profile never loaded.
        click(a, R.id.tv_sixin);
        assertEquals("2", nextStarted(a).getStringExtra("targetId"));
        // Clearing the toasts makes the next wait need a fresh failure, this time from the likes
        // tab.
        ShadowToast.reset();
        click(a, R.id.rb_2);
        waitForToast("获取失败，请检查网络连接。");
        restartServer();
        // With the server back, the follow button unfollows, as user 1 already follows user 2.
        click(a, R.id.tv_guanzhu);
        waitForToast("取消关注成功");
    }
}
