/*
 * Binds comment rows with avatar, nickname and comment text. Glide loads the avatar and shows the
 * logo drawable if the load fails. The data must be an ArrayList.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.PingLunData;

import java.util.ArrayList;

public class PinglunAdapter extends BaseQuickAdapter<PingLunData, BaseViewHolder> {

    public PinglunAdapter(int layoutResId,  ArrayList<PingLunData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PingLunData item) {
        Glide.with(mContext).load(item.getImg()).error(R.mipmap.logo).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.comment, item.getContent());

    }
}
