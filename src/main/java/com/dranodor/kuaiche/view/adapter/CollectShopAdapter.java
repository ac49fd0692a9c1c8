/*
 * Fills one followed-shop row with a rounded logo, the shop name, and two labelled counts taken
 * from the follow and count fields of the item.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ColletShopBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.ArrayList;

public class CollectShopAdapter extends BaseQuickAdapter<ColletShopBean.DataDTO.Data, BaseViewHolder> {

    public CollectShopAdapter(int layoutResId, ArrayList<ColletShopBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ColletShopBean.DataDTO.Data item) {
        ImageView iv = baseViewHolder.getView(R.id.iv_shop_logo);
        // The last argument, 5, sets the corner rounding passed to GlideUtils.loadRoundImage.
        GlideUtils.loadRoundImage(item.getAvatar(), iv, 5);
        // The two count labels are fixed prefixes followed by the raw values, with no number
        // formatting.
        baseViewHolder.setText(R.id.tv_shop_name, item.getShopname())
                .setText(R.id.tv_fensi_num,"粉丝数："+item.getFollow())
                .setText(R.id.tv_shop_goods_num, "成交数："+item.getCount());



    }
}
