/*
 * A plain holder with public fields and no behaviour: the player, its view, URL, position, a start
 * flag and a review status.
 */
package com.tencent.qcloud.caoyin.play;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

// One player page of TCVodPlayerFragment.
class PlayerInfo {
    public TXVodPlayer txVodPlayer;
    public String playURL;
    public View playerView;
    public int pos;
    public boolean isBegin;
    public int reviewstatus;
}
