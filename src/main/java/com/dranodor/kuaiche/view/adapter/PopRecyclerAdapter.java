/*
 * Backs a drop-down list. Every row uses the fixed item_pop layout and shows only the item's name,
 * so callers pass just the data list.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ContentBean;

import java.util.List;

/**
 * 下拉按钮
 */
public class PopRecyclerAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    public PopRecyclerAdapter(List<ContentBean> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getName());
    }
}
