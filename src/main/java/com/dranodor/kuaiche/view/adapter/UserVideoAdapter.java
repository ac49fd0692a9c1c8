/*
 * Binds one video of a user's list: the cover image through Glide, the description text, and the
 * creation time as returned by getCreate_at().
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.UserVideoBean;

import java.util.ArrayList;

public class UserVideoAdapter extends BaseQuickAdapter<UserVideoBean.DataDTO.Data, BaseViewHolder> {
    public UserVideoAdapter(int layoutResId, @Nullable ArrayList<UserVideoBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoBean.DataDTO.Data item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_content, item.getVideo_desc())
                .setText(R.id.tv_time, item.getCreate_at());
        // Glide is bound to mContext, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.getImage()).into(ivImage);
    }
}
