/*
 * Binds a video cover, resizing its image view on every bind from the current screen width before
 * loading the image through Glide.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.VideoListData;
import com.dranodor.kuaiche.util.DimenUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.view.activity.BaseActivity;

import java.util.ArrayList;

public class UserVideoInfoAdapter extends BaseQuickAdapter<VideoListData.Data.DataDTO, BaseViewHolder> {
    public UserVideoInfoAdapter(int layoutResId, @Nullable ArrayList<VideoListData.Data.DataDTO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListData.Data.DataDTO item) {
        ImageView ivImage = helper.getView(R.id.iv_image);

        // square cells, three per row
        int width = (int) ((SystemUtils.getScreenWidth((BaseActivity) mContext) - DimenUtils.dp2px(mContext,48)) / 3f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        ivImage.setLayoutParams(layoutParams);

        Glide.with(mContext).load(item.getImage()).into(ivImage);
    }
}
