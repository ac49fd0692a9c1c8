/*
 * Binds TCVideoInfo entries to tiles that show a cover image, a circular head image and a creation
 * time, all loaded or set on each bind.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.caoyin.play.list.TCVideoInfo;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.DimenUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.view.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyGzAdapter extends BaseQuickAdapter<TCVideoInfo, BaseViewHolder> {

    public MyGzAdapter(int layoutResId, ArrayList<TCVideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoInfo item) {
        ImageView iv_image = ((ImageView) helper.getView(R.id.iv_image));

        // The cast requires the adapter's context to be a BaseActivity, or binding throws
        // ClassCastException.
        SystemUtils.getScreenWidth((BaseActivity) mContext);
        DimenUtils.dp2px(mContext, 32);

        CircleImageView iv_ui_head = ((CircleImageView) helper.getView(R.id.iv_ui_head));
        // If the head image fails to load, the logo resource is shown instead.
        Glide.with(mContext)
                .load(item.getImg())
                .error(R.mipmap.logo)
                .into(iv_ui_head);
        helper.setText(R.id.tv_time,item.getCreate_at());
        Glide.with(mContext).load(item.getImage()).into(iv_image);
    }
}
