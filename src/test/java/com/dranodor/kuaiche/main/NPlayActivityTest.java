/*
 * Plays single videos on their own screen. It checks the text, muting when a call rings,
 * collecting with a fresh count, and sharing both before and after the file is downloaded. It also
 * checks that a failed refresh after commenting leaves the video playing, that leaving during a
 * download throws nothing, and that a video deleted on the server does not crash the player.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NPlayActivityTest extends MainTestBase {
    @Test
    public void oneVideoWithItsActionsAndFreshCounts() {
        // The shared file must exist on the server for the share button's download to succeed.
        server.store.files.put("video4.mp4", new byte[]{1, 2, 3});
        home("13800000001");
        click(main, R.id.rb_guanzhu);
        RecyclerView list = main.findViewById(R.id.rv_fragment_mutual);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // The intent the follow list started is run for real, so the player gets the same id the
        // row sent.
        NPlayActivity play = start(NPlayActivity.class, nextStarted(main));
        ViewPager pager = play.findViewById(R.id.vertical_view_pager);
        waitFor(() -> pager.getChildCount() == 1);
        View page = pager.getChildAt(0);
        assertEquals("周末去哪儿玩", text(page, R.id.tv_content));
        assertEquals("@小红", text(page, R.id.tv_name));
        // The cover hides once playback has begun.
        waitFor(() -> page.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
        assertTrue(mutedByACall(pager));

        page.findViewById(R.id.shouchang).performClick();
        // Collecting rebuilds the page, so the test waits for a new child view before reading the
        // count.
        waitFor(() -> pager.getChildAt(0) != page);
        assertEquals("1", text(pager.getChildAt(0), R.id.tv_shoucang));
        assertTrue(pager.getChildAt(0).findViewById(R.id.shouchang).isSelected());

        pager.getChildAt(0).findViewById(R.id.iv_fenxiang).performClick();
        // The first share waits for the download to finish before the chooser opens.
        assertEquals(Intent.ACTION_CHOOSER, waitForStarted(play).getAction());
        // Downloaded before: shared straight away.
        pager.getChildAt(0).findViewById(R.id.iv_fenxiang).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(play).getAction());

        // The screen's own back label (the player's is hidden); idling lets ButterKnife take clicks again.
        tap(((ViewGroup) pager.getRootView().findViewById(R.id.vp_activity_main).getParent()).getChildAt(1));
        // Tapping the back label finishes the player screen.
        assertTrue(play.isFinishing());
    }

    @Test
    public void aFailedRefreshKeepsPlayingAndLeavingDuringADownloadIsSafe() {
        home("13800000001");
        // `setup` runs the activity through to resumed, so pause, stop and destroy can follow in
        // order.
        ActivityController<NPlayActivity> c = Robolectric.buildActivity(NPlayActivity.class, new Intent().putExtra("id", 1)).setup();
        NPlayActivity play = c.get();
        ViewPager pager = play.findViewById(R.id.vertical_view_pager);
        waitFor(() -> pager.getChildCount() == 1 && pager.getChildAt(0).findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
        TXVodPlayer player = players(pager).get(0);
        pager.getChildAt(0).findViewById(R.id.iv_pingjia).performClick();
        // `tv_temp` exists only once the comment popup is shown.
        waitFor(() -> play.findViewById(R.id.tv_temp) != null);
        View popup = (View) play.findViewById(R.id.tv_temp).getParent();
        click(play, R.id.tv_temp);
        type(play, R.id.et_comment, "好看");
        click(play, R.id.tv_fasong);
        waitForToast("评论成功");
        // After the comment succeeds, the server stops, so the refresh that closing the popup
        // triggers fails.
        server.stop();
        ((View) popup.getParent()).performClick();
        waitForReplies();
        // The failed refresh does not stop playback.
        assertTrue(player.isPlaying());

        // Left while the download runs: its late callback finds no activity.
        pager.getChildAt(0).findViewById(R.id.iv_fenxiang).performClick();
        // The activity is torn down while the share download is still running.
        c.pause().stop().destroy();
        // The download's callback runs after destruction, and the test passes only if it throws
        // nothing.
        waitForDownloads();
    }

    @Test
    public void aVideoGoneFromTheServerDoesNotCrashThePlayer() {
        home("13800000001");
        NPlayActivity play = start(NPlayActivity.class, new Intent().putExtra("id", 1));
        ViewPager pager = play.findViewById(R.id.vertical_view_pager);
        waitFor(() -> pager.getChildCount() == 1);
        // The video is removed from the store while its page is still shown.
        server.store.table("videos").remove(server.store.byId("videos", 1));
        pager.getChildAt(0).findViewById(R.id.shouchang).performClick();
        // Two rounds of replies are let in: the collect reply and whatever it triggers.
        waitForReplies();
        waitForReplies();
        // The page keeps the text it already had rather than being cleared.
        assertEquals("北京的早晨", text(pager.getChildAt(0), R.id.tv_content));

        NPlayActivity gone = start(NPlayActivity.class, new Intent().putExtra("id", 1));
        waitForReplies();
        // A newly opened player for the missing video gets no pages.
        assertEquals(0, ((ViewPager) gone.findViewById(R.id.vertical_view_pager)).getAdapter().getCount());
        // Clicking the follow-shot button with no page loaded must not throw.
        click(gone, R.id.imgBtn_follow_shot);
    }
}
