// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer: a player view that keeps its URL and play
// state; it has a title, a back and a full-screen button, and decodes nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public boolean playing;
    protected String url;
    protected final TextView titleView;
    protected final ImageView backButton;
    protected final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // A tap starts playing, a second tap pauses.
        setOnClickListener(v -> {
            if (playing) playing = false;
            else startPlayLogic();
        });
    }

    /**
     * Keeps only the URL and title, dropping the cache flag, cache path and headers that
     * GSYVideoPlayer uses when loading.
     */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        playing = false;
        titleView.setText(title);
    }

    /** Starts this player; the one playing before stops, as only one plays at a time. */
    public void startPlayLogic() {
        if (url == null) return;
        if (GSYVideoManager.current != null && GSYVideoManager.current != this) GSYVideoManager.current.playing = false;
        GSYVideoManager.current = this;
        playing = true;
    }

    public boolean isInPlayingState() {
        return playing;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Only records this player as full screen, whereas GSYVideoPlayer opens a separate full-screen
     * player window.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.fullScreen = this;
    }

    /**
     * This setter and the ones below ignore their values, unlike GSYVideoPlayer, which stores
     * them.
     */
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }
}
