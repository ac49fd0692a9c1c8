// Stands in for GSYVideoPlayer's GSYVideoManager: tracks the one player playing and the one shown full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    public static StandardGSYVideoPlayer current;
    public static StandardGSYVideoPlayer fullScreen;
    private static boolean pausedPlaying;

    /** Leaves full screen if a player is in it, which consumes the back press. */
    public static boolean backFromWindowFull(Context context) {
        if (fullScreen == null) return false;
        fullScreen = null;
        return true;
    }

    public static void onPause() {
        pausedPlaying = current != null && current.isInPlayingState();
        if (current != null) current.playing = false;
    }

    public static void onResume() {
        if (current != null && pausedPlaying) current.playing = true;
    }

    public static void releaseAllVideos() {
        if (current != null) current.playing = false;
        current = fullScreen = null;
    }
}
