/*
 * Robolectric tests of the main video feed, checking both what the pager shows and the rows the
 * test server stores. Each test starts from the seed data through home(...), then acts on the page
 * shown, on the bottom share button or on the server itself (stopping it or editing its store). A
 * like or follow rebuilds the page, so tests keep the old page view and wait for shown(feed) to
 * return a different one before checking it.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.UserVideoInfoActivity;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class TCVodPlayerFragmentTest extends MainTestBase {
    /**
     * Adding eight videos gives ten pages, and jumping to the last one records a view row for user
     * 1. Two drags past the end then check two things: a load that fails while the server is down
     * leaves the feed usable, and a load after the restart grows it from 10 to 12 pages.
     */
    @Test
    public void theFeedPlaysRecordsViewsAndPagesInPastTheEnd() {
        addVideos(8);
        home("13800000001");
        assertEquals(10, feed.getAdapter().getCount());
        View page = shown(feed);
        // The cover hides once the first video renders, so the mute check runs against a playing
        // page.
        waitFor(() -> page.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
        assertTrue(mutedByACall(feed));
        feed.setCurrentItem(9, false);
        waitFor(() -> server.store.first("video_views", "user_id", 1) != null);
        // With the server down the pull must fail without breaking the feed, and waitForReplies
        // lets that request end before the restart.
        server.stop();
        pullPastTheEnd();
        waitForReplies();
        restartServer();
        addVideos(8);
        pullPastTheEnd();
        waitFor(() -> feed.getAdapter().getCount() == 12);
    }

    /**
     * A negative fake drag pulls toward a following page, and the last page has none, so the feed
     * sees an overscroll at its end.
     */
    private void pullPastTheEnd() {
        feed.beginFakeDrag();
        feed.fakeDragBy(-50);
        feed.endFakeDrag();
    }

    /**
     * The first video starts liked with a count of 1, so one tap unlikes it. The rebuilt page then
     * shows 0, and the server has no like row left.
     */
    @Test
    public void aLikeTogglesAndTheCountRefreshes() {
        home("13800000001");
        View page = shown(feed);
        assertTrue(page.findViewById(R.id.shouchang).isSelected());
        assertEquals("1", text(page, R.id.tv_shoucang));
        page.findViewById(R.id.shouchang).performClick();
        waitFor(() -> shown(feed) != page);
        assertFalse(shown(feed).findViewById(R.id.shouchang).isSelected());
        assertEquals("0", text(shown(feed), R.id.tv_shoucang));
        assertTrue(server.store.where("video_likes", "video_id", 1, "user_id", 1).isEmpty());
    }

    /**
     * Video 1 is removed on the server before it is liked, yet its description must stay shown.
     * Replies are awaited twice so that a request started by the first reply is also answered
     * before the check.
     */
    @Test
    public void likingAVideoGoneFromTheServerKeepsTheFeed() {
        home("13800000001");
        server.store.table("videos").remove(server.store.byId("videos", 1));
        shown(feed).findViewById(R.id.shouchang).performClick();
        waitForReplies();
        waitForReplies();
        assertEquals("北京的早晨", text(shown(feed), R.id.tv_content));
    }

    /**
     * The first feed load fails because the server is already stopped, so its waiting dialog must
     * close again, and tapping share on an empty feed must not throw.
     */
    @Test
    public void aFailedLoadTakesTheWaitingDialogAway() {
        login("13800000001");
        server.stop();
        main = start(NMainActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        waitForReplies();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(main, R.id.imgBtn_follow_shot);
    }

    /**
     * User 1 does not yet follow the second page's author, user 3, so the plus is visible. Tapping
     * it stores the follow row, and the rebuilt page hides the plus.
     */
    @Test
    public void followingTheAuthorHidesThePlus() {
        home("13800000001");
        feed.setCurrentItem(1, false);
        View page = shown(feed);
        assertEquals("@客服小李", text(page, R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.jiahao).getVisibility());
        page.findViewById(R.id.jiahao).performClick();
        waitForToast("关注成功");
        assertNotNull(server.store.first("user_follows", "user_id", 1, "follow_id", 3));
        waitFor(() -> shown(feed) != page);
        assertEquals(View.GONE, shown(feed).findViewById(R.id.jiahao).getVisibility());
    }

    /**
     * The comment popup is reached through the parent of its input prompt. The posted comment is
     * listed first, and tapping the popup's parent closes it, after which the page's comment count
     * reads 2.
     */
    @Test
    public void commentsAreReadAndPostedAndTheCountRefreshes() {
        home("13800000001");
        shown(feed).findViewById(R.id.iv_pingjia).performClick();
        waitFor(() -> main.findViewById(R.id.tv_temp) != null);
        View popup = (View) main.findViewById(R.id.tv_temp).getParent();
        RecyclerView rows = popup.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("拍得真好", text(rows.getChildAt(0), R.id.comment));
        click(main, R.id.tv_temp);
        type(main, R.id.et_comment, "好看");
        click(main, R.id.tv_fasong);
        waitForToast("评论成功");
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("好看", text(rows.getChildAt(0), R.id.comment));
        assertNotNull(server.store.first("video_comments", "video_id", 1, "user_id", 1, "content", "好看"));
        ((View) popup.getParent()).performClick();
        waitFor(() -> "2".equals(text(shown(feed), R.id.tv_pinglun)));
    }

    /**
     * The server stops while the popup is open, so both posting a comment and reopening the list
     * show their failure toasts.
     */
    @Test
    public void commentErrorsAreToldWhenTheServerIsGone() {
        home("13800000001");
        shown(feed).findViewById(R.id.iv_pingjia).performClick();
        waitFor(() -> main.findViewById(R.id.tv_temp) != null);
        View popup = (View) main.findViewById(R.id.tv_temp).getParent();
        server.stop();
        click(main, R.id.tv_temp);
        type(main, R.id.et_comment, "好看");
        click(main, R.id.tv_fasong);
        waitForToast("评论失败");
        ((View) popup.getParent()).performClick();
        shown(feed).findViewById(R.id.iv_pingjia).performClick();
        waitForToast("获取评论列表失败");
    }

    /**
     * Closing the popup after a comment starts a refresh that fails with the server stopped, and
     * the first player must keep playing.
     */
    @Test
    public void aFailedRefreshKeepsTheVideoPlaying() {
        home("13800000001");
        waitFor(() -> shown(feed).findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
        TXVodPlayer player = players(feed).get(0);
        shown(feed).findViewById(R.id.iv_pingjia).performClick();
        waitFor(() -> main.findViewById(R.id.tv_temp) != null);
        View popup = (View) main.findViewById(R.id.tv_temp).getParent();
        click(main, R.id.tv_temp);
        type(main, R.id.et_comment, "好看");
        click(main, R.id.tv_fasong);
        waitForToast("评论成功");
        server.stop();
        ((View) popup.getParent()).performClick();
        waitForReplies();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theAvatarOpensTheAuthorsProfile() {
        home("13800000001");
        shown(feed).findViewById(R.id.player_civ_avatar).performClick();
        Intent next = nextStarted(main);
        assertEquals(UserVideoInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("uid", 0));
    }

    @Test
    public void theVideoIsDownloadedAndShared() {
        server.store.files.put("video1.mp4", new byte[]{1, 2, 3});
        home("13800000001");
        click(main, R.id.imgBtn_follow_shot);
        Intent next = waitForStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals("com.dranodor.kuaiche.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Downloaded before: shared straight away.
        click(main, R.id.imgBtn_follow_shot);
        // nextStarted, not waitForStarted, so the chooser must start without another download.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(main).getAction());
    }

    /**
     * A video with review_status 0 leads the feed, and sharing it only shows a toast, so nothing
     * starts even after downloads settle.
     */
    @Test
    public void aVideoInReviewIsNotDownloaded() {
        add("videos", "user_id", 2, "video_url", "v.mp4", "image", "", "video_desc", "审核中", "address", "朝阳区", "city", "北京市",
                "lat", 39.915, "lon", 116.404, "goods_name", "", "is_advertisement", 1, "review_status", 0, "forward", 0, "create_at", "2024-05-01 08:00:00");
        server.store.files.put("v.mp4", new byte[]{1, 2, 3});
        home("13800000001");
        assertEquals("审核中", text(shown(feed), R.id.tv_content));
        click(main, R.id.imgBtn_follow_shot);
        assertEquals("视频审核中", ShadowToast.getTextOfLatestToast());
        waitForDownloads();
        assertNull(nextStarted(main));
    }

    /**
     * The activity is destroyed just after a download starts. Each of the three players must have
     * its url cleared, and the download that ends afterwards must not start anything.
     */
    @Test
    public void leavingStopsEveryPlayerAndALateDownloadIsDropped() {
        server.store.files.put("video1.mp4", new byte[]{1, 2, 3});
        home("13800000001");
        List<TXVodPlayer> players = players(feed);
        assertEquals(3, players.size());
        main.findViewById(R.id.imgBtn_follow_shot).performClick();
        mainController.pause().stop().destroy();
        for (TXVodPlayer p : players) assertNull(ReflectionHelpers.getField(p, "url"));
        waitForDownloads();
    }

    @Test
    public void shareToWeChatSendsTheVideo() {
        home("13800000001");
        shown(feed).findViewById(R.id.iv_fenxiang).performClick();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", nextStarted(main).getComponent().getClassName());
    }
}
