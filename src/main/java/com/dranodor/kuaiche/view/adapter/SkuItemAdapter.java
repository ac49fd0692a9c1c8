/*
 * Binds one spec option: the name text, with the view's selected state copied from isSelected().
 * Taps are handled by the listener that SkuAdapter sets.
 */
package com.dranodor.kuaiche.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.SkuNameItemBean;

import java.util.List;

public class SkuItemAdapter extends BaseQuickAdapter<SkuNameItemBean, BaseViewHolder> {
    public SkuItemAdapter(int layoutResId, @Nullable List<SkuNameItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuNameItemBean item) {
        helper.getView(R.id.tv_name_item).setSelected(item.isSelected());
        helper.setText(R.id.tv_name_item,item.getName());
    }
}
