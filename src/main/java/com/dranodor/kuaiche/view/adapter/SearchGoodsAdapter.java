/*
 * Binds searched goods as a picture plus title and price text. GlideUtils loads the picture with
 * corner value 2. Rows come from the layout id passed in, and the data must be an ArrayList.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.SearchGoodsBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.ArrayList;

public class SearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsBean.Data.DataDTO, BaseViewHolder> {
    public SearchGoodsAdapter(int layoutResId, ArrayList<SearchGoodsBean.Data.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodsBean.Data.DataDTO item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        GlideUtils.loadRoundImage(item.getImage(), iv_image, 2);
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_price, item.getPrice());

    }
}
