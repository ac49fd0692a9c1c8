/*
 * Binds ShiPinItemData to tiles by loading the avatar URL into the circular head image and the img
 * URL into the cover image, both with Glide. No text is bound by this adapter.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ShiPinItemData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OneFragmentAdapter extends BaseQuickAdapter<ShiPinItemData, BaseViewHolder> {
    public OneFragmentAdapter(int layoutResId, List<ShiPinItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiPinItemData item) {
        CircleImageView headImg = ((CircleImageView) helper.getView(R.id.headImg));
        ImageView img = ((ImageView) helper.getView(R.id.img));//视频封面
        Glide.with(mContext).load(item.getAvatar()).into(headImg);
        Glide.with(mContext).load(item.getImg()).into(img);
    }
}
