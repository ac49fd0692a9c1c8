/*
 * Binds one cart goods row from a DataBean: title, spec text, price, count, rounded image, and the
 * select view's state taken from isSelected(). Taps on plus, minus and the select view are only
 * registered here; the listener set by the owner decides what they do.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class ShopCartGoodsAdapter extends BaseQuickAdapter<CartData.DataBean, BaseViewHolder> {


    public ShopCartGoodsAdapter(int layoutResId, @Nullable List<CartData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartData.DataBean item) {
        helper.setText(R.id.tv_goods_name, item.getTitle()).setText(R.id.tv_sku, item.getDifference()).setText(R.id.money, item.getPrice())
                .setText(R.id.tv_num, item.getNumber() + "").addOnClickListener(R.id.tv_jia).addOnClickListener(R.id.tv_jian)
                .addOnClickListener(R.id.tv_goods_select);
        TextView view = helper.getView(R.id.tv_goods_select);
        view.setSelected(item.isSelected());
        ImageView ivImage = helper.getView(R.id.iv_image);
        // The rounding argument here is 10, while the shop avatar in ShopCarrAdapter uses 5.
        GlideUtils.loadRoundImage(item.getImage(), ivImage, 10);
    }

}
