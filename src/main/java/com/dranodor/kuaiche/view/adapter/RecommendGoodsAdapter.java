/*
 * Shows recommended goods as a picture and a price. GlideUtils loads the image with corner value
 * 5, and the price string goes into the price view. The data must be an ArrayList.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.RecommendBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.ArrayList;

/**
 * 推荐
 */
public class RecommendGoodsAdapter extends BaseQuickAdapter<RecommendBean.Data,BaseViewHolder> {
    public RecommendGoodsAdapter(int layoutResId,  ArrayList<RecommendBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.Data item) {
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        GlideUtils.loadRoundImage(item.getImage(),iv_goods,5);
        helper.setText(R.id.tv_price,item.getPrice());
    }
}
