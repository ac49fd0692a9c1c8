/*
 * Binds each CoudanBean.DataDTO to a row by putting its title in the name text and loading its
 * image URL into the buyer image through GlideUtils.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CoudanBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class CouDanAdapter extends BaseQuickAdapter<CoudanBean.DataDTO, BaseViewHolder> {

    public CouDanAdapter(int layoutResId, List<CoudanBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoudanBean.DataDTO item) {
        helper.setText(R.id.tv_name,item.getTitle());
        ImageView iv_buyer=helper.getView(R.id.iv_buyer);
        GlideUtils.loadImage(item.getImg(),iv_buyer);
    }
}
