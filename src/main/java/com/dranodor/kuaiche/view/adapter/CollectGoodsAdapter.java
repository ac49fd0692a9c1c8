/*
 * Fills one grid cell for a goods item with a rounded image, a title and a price. It shows the
 * item's check flag as the selected state of tv_select, which is registered for child clicks so a
 * screen can toggle that flag.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CollectGoodsBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.ArrayList;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoodsBean, BaseViewHolder> {

    public CollectGoodsAdapter(int layoutResId, ArrayList<CollectGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectGoodsBean item) {
        ImageView img =  baseViewHolder.getView(R.id.iv_image);
        GlideUtils.loadRoundImage(item.getImage(),  img, 5);
        baseViewHolder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, item.getPrice())
                .addOnClickListener(R.id.tv_select);
        TextView tv = ((TextView) baseViewHolder.getView(R.id.tv_select));
        // Set on every bind, so a recycled cell never keeps another item's selection.
        tv.setSelected(item.isCheck());
    }
}
