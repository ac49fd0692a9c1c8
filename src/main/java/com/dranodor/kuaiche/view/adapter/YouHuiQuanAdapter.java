/*
 * Binds one QuanBean.DataDTO into the fixed item_youhuiquan layout, showing its price and name.
 */
package com.dranodor.kuaiche.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.QuanBean;

import java.util.List;

public class YouHuiQuanAdapter extends BaseQuickAdapter<QuanBean.DataDTO, BaseViewHolder> {


    public YouHuiQuanAdapter(@Nullable List<QuanBean.DataDTO> data) {
        super(R.layout.item_youhuiquan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanBean.DataDTO item) {
        // tv_ling is registered as a child click, so the owner's item child listener handles taps
        // on it.
        helper.setText(R.id.tv_title, item.getPrice()).setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.tv_ling);
    }
}
