/*
 * Holds a list of strings and inflates one row per string from the given layout. Convert writes
 * nothing, so each row shows the layout exactly as inflated.
 */
package com.dranodor.kuaiche.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShiPinDetailAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {


    public ShiPinDetailAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
