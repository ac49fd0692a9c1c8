/*
 * Adds a full-size, center-cropped image to the standard video player, and loadCoverImage fills it
 * from a URL through Glide, using the same drawable while loading and on error.
 */
package com.dranodor.kuaiche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** A list player with a cover picture under its controls. */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private final ImageView cover;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the cover beneath every view the player has already added, so its controls
        // draw on top of it.
        addView(cover, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadCoverImage(String url, int res) {
        Glide.with(getContext()).load(url).placeholder(res).error(res).into(cover);
    }
}
