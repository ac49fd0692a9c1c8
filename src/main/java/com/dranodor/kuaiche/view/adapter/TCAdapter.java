/*
 * Binds one video card: the uploader's round avatar, the cover image, the nickname and a distance
 * text, with both images loaded through Glide bound to mContext.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.caoyin.play.list.TCVideoInfo;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TCAdapter extends BaseQuickAdapter<TCVideoInfo, BaseViewHolder> {
    public TCAdapter(int layoutResId, @Nullable ArrayList<TCVideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoInfo item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        CircleImageView ivHead = helper.getView(R.id.iv_ui_head);
        // If the avatar fails to load, R.mipmap.logo is shown instead.
        Glide.with(mContext).load(item.getImg()).error(R.mipmap.logo).into(ivHead);
        // getJuli() is formatted by CommonUtils.getDistance.
        helper.setText(R.id.tv_distance, CommonUtils.getDistance(item.getJuli()))
                .setText(R.id.tv_nickname, item.getNickname());
        // The cover is loaded without an error fallback, unlike the avatar.
        Glide.with(mContext).load(item.getImage()).into(ivImage);
    }
}
