/*
 * Shows each string of the list as the text of tv_name_item, with no click handling of its own.
 */
package com.dranodor.kuaiche.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;

import java.util.List;

public class YouHuiAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {


    public YouHuiAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name_item,item);
    }
}
