/*
 * Tests the signed-in user's video list. shown() reads the adapter's data rather than the child
 * views, because a RecyclerView only lays out rows that fit on screen. The first test opens a
 * video in the player. The second test adds videos to force paging, then deletes one by
 * long-press. After the delete, the list must reload to its first page without that video.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.UserVideoBean;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.dranodor.kuaiche.view.activity.UserVideoListActivity;
import com.dranodor.kuaiche.view.adapter.UserVideoAdapter;

import org.junit.Test;

import java.util.List;

public class UserVideoListTest extends MineTestBase {
    private UserVideoListActivity a;
    private RecyclerView rv;

    private void open() {
        login("13800000001");
        a = start(UserVideoListActivity.class, null);
        rv = a.findViewById(R.id.swipe_target);
    }

    private List<UserVideoBean.DataDTO.Data> shown() {
        return ((UserVideoAdapter) rv.getAdapter()).getData();
    }

    /** Scrolls to the end of the list and waits until it holds n videos. */
    private void scrollUntil(int n) {
        scrollDown(rv);
        waitFor(() -> shown().size() == n);
    }

    @Test
    public void listsMyVideosAndPlaysOne() {
        open();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("我的第一个视频", text(rv.getChildAt(0), R.id.tv_content));
        rv.getChildAt(0).performClick();
        Intent play = nextStarted(a);
        assertEquals(NPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the video's store id as an int extra; here that is 3.
        assertEquals(3, play.getIntExtra("id", 0));
    }

    @Test
    public void loadsEveryPageAndDeletesFromTheLast() {
        // This adds 25 rows for user 1, with create_at seconds from 10 to 34 so each time differs.
        // With the one existing video that makes 26.
        for (int i = 10; i < 35; i++) {
            add("videos", "user_id", 1, "video_url", "m.mp4", "image", "", "video_desc", "视频" + i,
                    "create_at", "2024-07-01 08:00:" + i, "lat", 39.9, "lon", 116.4);
        }
        open();
        // Pages hold 12 items, so 26 videos load as 12, then 24, then 26.
        waitFor(() -> shown().size() == 12);
        scrollUntil(24);
        scrollUntil(26);
        View last = rv.getChildAt(rv.getChildCount() - 1);
        // The last laid-out child is mapped back through its adapter position, because child index
        // and data index differ once the list has scrolled.
        int id = shown().get(rv.getChildAdapterPosition(last)).getId();
        last.performLongClick();
        idle();
        tapText(a, "确定");
        waitForToast("删除成功");
        assertNull(server.store.byId("videos", id));
        // After the delete the list starts again from page one, so it drops back to 12 items.
        waitFor(() -> shown().size() == 12);
        for (UserVideoBean.DataDTO.Data d : shown()) if (d.getId() == id) throw new AssertionError("deleted video still shown");
    }
}
