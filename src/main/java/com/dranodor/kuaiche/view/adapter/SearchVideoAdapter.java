/*
 * Fills a list of searched videos. Each row has the uploader's name, distance, description and
 * avatar, plus a SampleCoverVideo player that shows a cover image. All players share one play tag
 * and carry their row position, which GSYVideoPlayer uses to tell which row's video is playing.
 */
package com.dranodor.kuaiche.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.SearchVideoBean;
import com.dranodor.kuaiche.view.SampleCoverVideo;

import java.util.ArrayList;

public class SearchVideoAdapter extends BaseQuickAdapter<SearchVideoBean.Data, BaseViewHolder> {
    public static final String TAG = "SearchVideoAdapter";

    public SearchVideoAdapter(int layoutResId, ArrayList<SearchVideoBean.Data> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final SearchVideoBean.Data item) {
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_distance, "" + item.getJuli())
                .setText(R.id.tv_desc, item.getVideo_desc());
        ImageView iv_user = helper.getView(R.id.iv_user);
        Glide.with(mContext).load(item.getImg()).error(R.mipmap.logo).into(iv_user);

        final SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) helper.getView(R.id.video_item_player);
        // Lazy setup stores the URL without preparing playback until the user starts it. The
        // second argument turns on caching while the video plays. The title passed here is hidden
        // just below.
        gsyVideoPlayer.setUpLazy(item.getVideo_url(), true, null, null, "这是title");
        //隐藏title
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
        gsyVideoPlayer.setPlayTag(TAG);
        // The layout position is read at bind time. Together with TAG, it lets the player manager
        // match the playing video to its row as rows scroll and get recycled.
        gsyVideoPlayer.setPlayPosition(helper.getLayoutPosition());
        gsyVideoPlayer.setAutoFullWithSize(true);
        gsyVideoPlayer.setReleaseWhenLossAudio(false);
        gsyVideoPlayer.setShowFullAnimation(true);
        gsyVideoPlayer.setIsTouchWiget(false);//是否可以滑动调整
        gsyVideoPlayer.loadCoverImage(item.getImage(),R.mipmap.logo);
    }
}
