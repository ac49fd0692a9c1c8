/*
 * Binds each goods entry of an order detail to one row: Glide loads the picture into the row's
 * image view, and the title, price and quantity are written as text. BaseQuickAdapter calls
 * convert once for each row it shows.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.OrderDtail;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDtail.DataDTO.GoodsDTO, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<OrderDtail.DataDTO.GoodsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDtail.DataDTO.GoodsDTO item) {
        ImageView img = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.tv_goods_name);
        TextView money = helper.getView(R.id.money);
        TextView num = helper.getView(R.id.num);
        Glide.with(mContext).load(item.getImage()).into(img);
        name.setText(item.getTitle());
        // The price gets a yuan sign in front and the quantity gets "x ": for example, price
        // "12.50" shows as "¥12.50" and number 3 shows as "x 3".
        money.setText("¥" + item.getPrice());
        num.setText("x " + item.getNumber());
    }

}
