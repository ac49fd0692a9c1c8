package com.dranodor.kuaiche.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Auto-play for a list of players: when the list comes to rest, the first player lying wholly
 * inside the band [rangeTop, rangeBottom] (screen pixels) plays; a playing one scrolled out of it stops.
 */
public class ScrollCalculatorHelper {
    private final int playId, rangeTop, rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) return;
        for (int i = 0; i < view.getChildCount(); i++) {
            StandardGSYVideoPlayer player = view.getChildAt(i).findViewById(playId);
            if (player != null && inBand(player)) {
                if (!player.isInPlayingState()) player.startPlayLogic();
                return;
            }
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        for (int i = 0; i < view.getChildCount(); i++) {
            StandardGSYVideoPlayer player = view.getChildAt(i).findViewById(playId);
            if (player != null && player.isInPlayingState() && !inBand(player)) GSYVideoManager.releaseAllVideos();
        }
    }

    private boolean inBand(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1] >= rangeTop && at[1] + v.getHeight() <= rangeBottom;
    }
}
