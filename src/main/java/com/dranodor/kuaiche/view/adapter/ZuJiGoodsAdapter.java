/*
 * Binds each CollectGoodsBean to a list row by loading its image with rounded corners through
 * GlideUtils and setting its price text.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CollectGoodsBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.ArrayList;

public class ZuJiGoodsAdapter extends BaseQuickAdapter<CollectGoodsBean, BaseViewHolder> {
    public ZuJiGoodsAdapter( int layoutResId, ArrayList<CollectGoodsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, CollectGoodsBean data) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        // The 5 is the corner rounding passed to GlideUtils, and every row uses the same value.
        GlideUtils.loadRoundImage(data.getImage(), iv_image, 5);
        holder.setText(R.id.tv_price, data.getPrice());
    }
}
