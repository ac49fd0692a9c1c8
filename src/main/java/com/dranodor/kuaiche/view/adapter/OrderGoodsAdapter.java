/*
 * Fills an order's goods rows with title, variant text, price and count, and loads the picture
 * through GlideUtils with corner value 10.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.OrderData;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderData.GoodsDTO, BaseViewHolder> {

    public OrderGoodsAdapter(int layoutResId, List<OrderData.GoodsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData.GoodsDTO item) {
        // The count is turned into a string first because BaseViewHolder also has a setText that
        // takes an int, and that overload reads the int as a string resource id.
        helper.setText(R.id.tv_goods_name, item.getTitle())
                .setText(R.id.tv_sku, item.getDifference())
                .setText(R.id.money, item.getPrice())
                .setText(R.id.tv_num, item.getNumber() + "");
        ImageView image = helper.getView(R.id.iv_image);
        GlideUtils.loadRoundImage(item.getImage(),image,10);
    }
}
