/*
 * Binds one goods row on the order-submission screen, using the same fields as the cart goods row:
 * title, spec text, price, count and rounded image. Plus, minus and select taps are registered,
 * but the select view is hidden, so only plus and minus reach the listener that SubmitOrderAdapter
 * sets.
 */
package com.dranodor.kuaiche.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class SubmitGoodsAdapter  extends BaseQuickAdapter<CartData.DataBean, BaseViewHolder> {


    public SubmitGoodsAdapter(int layoutResId, @Nullable List<CartData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartData.DataBean item) {
        helper.setText(R.id.tv_goods_name,item.getTitle()).setText(R.id.tv_sku,item.getDifference()).setText(R.id.money,item.getPrice())
                .setText(R.id.tv_num,item.getNumber()+"").addOnClickListener(R.id.tv_jia).addOnClickListener(R.id.tv_jian)
                .addOnClickListener(R.id.tv_goods_select);
        // GONE removes the select view from the row's layout, so it takes no space and cannot be
        // tapped.
        helper.getView(R.id.tv_goods_select).setVisibility(View.GONE);
        ImageView ivImage = helper.getView(R.id.iv_image);
        GlideUtils.loadRoundImage(item.getImage(),ivImage,10);
    }
}
