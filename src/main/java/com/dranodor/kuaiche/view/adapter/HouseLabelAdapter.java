/*
 * Shows each ItemData name as a label and sets the label's selected state from the item's checked
 * flag on every bind. Changing the flag and refreshing the row is what marks a label as chosen.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ItemData;

import java.util.List;

public class HouseLabelAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

    public HouseLabelAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        helper.setText(R.id.tv_title,item.getName());
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setSelected(item.isChecked());

    }
}
