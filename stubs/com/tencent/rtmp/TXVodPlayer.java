// Stands in for the Tencent player SDK's TXVodPlayer: keeps the URL and play state, decodes nothing,
// and reports the start-up events (prepared, first frame, play begin) on the main thread as the SDK does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private String url;
    private boolean autoPlay = true, prepared, playing, begun, mute;
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Loads the URL; it plays once prepared if auto play is on or resume was called. */
    public void startPlay(String url) {
        this.url = url;
        prepared = begun = false;
        playing = autoPlay;
        final int s = ++session;
        handler.post(() -> {
            if (s != session) return;
            prepared = true;
            boolean play = playing;
            playing = false;
            event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
            if (play) resume();
        });
    }

    public void resume() {
        if (url == null || playing) return;
        playing = true;
        if (!prepared) return;
        if (!begun) {
            begun = true;
            event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        }
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
    }

    public void pause() {
        playing = false;
    }

    public void stopPlay(boolean clearLastFrame) {
        session++;
        url = null;
        prepared = playing = begun = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(float time) {
    }

    /** The length is unknown here, as nothing is decoded. */
    public float getDuration() {
        return 0;
    }

    private void event(int event) {
        if (listener != null) listener.onPlayEvent(this, event, new Bundle());
    }
}
