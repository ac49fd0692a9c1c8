/*
 * Drives the fourth main tab, a feed of posts that switches between nearby, hot and people-nearby
 * lists, with paging, comments, likes, friend requests, random matching and buttons to other
 * screens. open() logs in, opens the tab and waits until the feed has rows; list() finds that one
 * RecyclerView, which every mode reuses. Results are read from view texts, started Intents, toasts
 * and rows in the test server's store.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.PengYouQuanActivity;
import com.dranodor.kuaiche.view.activity.PublishPYQActivity;
import com.dranodor.kuaiche.view.activity.XieZiLouActivity;
import com.dranodor.kuaiche.view.fragment.FourFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class FourFragmentTest extends SocialTestBase {
    /**
     * Every test calls this after seeding its extra rows, since the feed is requested when the tab
     * opens.
     */
    private FourFragment open() {
        login("13800000001");
        FourFragment f = tab(R.id.rb_navigation_4, FourFragment.class);
        waitFor(() -> list(f).getChildCount() > 0);
        return f;
    }

    private static RecyclerView list(FourFragment f) {
        return f.getView().findViewById(R.id.four_recycler_2);
    }

    @Test
    public void nearbyHotAndPeopleNearby() {
        FourFragment f = open();
        RecyclerView rv = list(f);
        // Row 0 is 客服小李's post: time, text, distance, the comment count 1 (tv_num1, which reaches
        // 5 in the comment test), a 0, and its one comment by 小红.
        assertEquals(Arrays.asList("客服小李", "2024-06-02 09:00:00", "小店新品上架啦", "1.5km", "1", "0", "小红:", "去看看"), texts(rv.getChildAt(0)));
        tapText(f.getView(), "热门推荐");
        // Switching mode refills the same list, so 小红 in row 0 is the sign that the hot list has
        // replaced the nearby one.
        waitFor(() -> texts(rv.getChildAt(0)).get(0).equals("小红"));
        assertTrue(texts(rv.getChildAt(0)).contains("今天天气不错，出去走走"));
        tapText(f.getView(), "附近的人");
        // People nearby lists two users, 小红 at 756m before 客服小李, whose post showed 1.5km.
        waitFor(() -> rv.getChildCount() == 2 && texts(rv.getChildAt(1)).get(0).equals("客服小李"));
        assertEquals(Arrays.asList("小红", "22岁", "756m·"), texts(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        Intent chat = nextStarted(f.getActivity());
        assertEquals("2", chat.getStringExtra("targetId"));
    }

    @Test
    public void nearbyFeedLoadsEveryPage() throws Exception {
        // 23 extra posts by user 2 at the saved location plus the 2 already there make the 25 rows
        // counted, more than one page.
        for (int i = 0; i < 23; i++) add("posts", "user_id", 2, "content", "旧动态" + i, "url", new String[0], "lat", 39.9, "lon", 116.4, "create_at", "2024-05-01");
        assertEquals(25, scrollToEnd(list(open())));
    }

    @Test
    public void moreCommentsCommentAndLike() {
        // Three more comments on post 2 make four; the row shows fewer at first, so c4 stays
        // hidden until the more link is tapped, and the link then goes away.
        for (String c : new String[]{"c2", "c3", "c4"}) add("post_comments", "post_id", 2, "user_id", 1, "content", c, "create_at", "2024-06-02 11:00:00");
        FourFragment f = open();
        RecyclerView rv = list(f);
        assertFalse(texts(rv.getChildAt(0)).contains("c4"));
        tap(rv.getChildAt(0).findViewById(R.id.tv_more));
        waitFor(() -> texts(rv.getChildAt(0)).contains("c4"));
        assertFalse(texts(rv.getChildAt(0)).contains("查看更多评论"));
        // tv_num1 opens the comment box; sending 好看 makes five comments, so the count shown
        // becomes 5.
        tap(rv.getChildAt(0).findViewById(R.id.tv_num1));
        ((EditText) f.getActivity().findViewById(R.id.et_comment)).setText("好看");
        click(f.getActivity(), R.id.tv_fasong);
        waitFor(() -> server.store.first("post_comments", "post_id", 2, "content", "好看") != null);
        waitFor(() -> texts(rv.getChildAt(0)).contains("5"));
        tap(rv.getChildAt(0).findViewById(R.id.tv_num2));
        waitForToast("点赞成功");
        assertNotNull(server.store.first("post_likes", "post_id", 2, "user_id", 1));
        // With the server stopped, a second comment fails and 评论失败 is shown.
        server.stop();
        tap(rv.getChildAt(0).findViewById(R.id.tv_num1));
        ((EditText) f.getActivity().findViewById(R.id.et_comment)).setText("再评");
        click(f.getActivity(), R.id.tv_fasong);
        waitForToast("评论失败");
    }

    @Test
    public void addThePosterAndRandomMatch() {
        FourFragment f = open();
        // Clearing friendships makes the poster a stranger, so the card offers 加好友.
        server.store.table("friendships").clear();
        tap(list(f).getChildAt(0).findViewById(R.id.iv_owner));
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("客服小李", "30", "加好友"), texts(card.getWindow().getDecorView()));
        card.findViewById(R.id.tv_add).performClick();
        waitForToast("好友请求已发送");
        // The request goes from user 1 to user 3, the poster 客服小李.
        assertNotNull(server.store.first("friend_requests", "user_id", 1, "friend_id", 3));
        tap(f.getView().findViewById(R.id.tv_peidui));
        waitFor(() -> ShadowDialog.getLatestDialog() != card);
        Dialog match = ShadowDialog.getLatestDialog();
        // The match is random between 小红 (id 2) and 客服小李 (id 3), so the expected targetId follows
        // the name shown on the card.
        String name = texts(match.getWindow().getDecorView()).get(0);
        match.findViewById(R.id.iv_sl).performClick();
        assertEquals(name.equals("小红") ? "2" : "3", nextStarted(f.getActivity()).getStringExtra("targetId"));
    }

    @Test
    public void waysToListingsMomentsAndPublishing() {
        FourFragment f = open();
        // screens and ids pair by index: each button must start the screen at its own position.
        List<Class<?>> screens = Arrays.asList(XieZiLouActivity.class, PengYouQuanActivity.class, PublishPYQActivity.class);
        int[] ids = {R.id.tv_zxl, R.id.tv_pyq, R.id.ll_fabu};
        for (int i = 0; i < ids.length; i++) {
            tap(f.getView().findViewById(ids[i]));
            assertEquals(screens.get(i).getName(), nextStarted(f.getActivity()).getComponent().getClassName());
        }
    }
}
