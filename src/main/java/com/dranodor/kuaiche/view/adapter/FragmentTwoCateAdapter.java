/*
 * Shows category names from ItemData and sets each view's selected state from the item's checked
 * flag on every bind. The adapter only reads the flag and never changes it, so a selection change
 * has to be made in the data and then rebound.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ItemData;

import java.util.List;

public class FragmentTwoCateAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

    public FragmentTwoCateAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        TextView rb_cate = helper.getView(R.id.rb_cate);
        rb_cate.setText(item.getName());
        rb_cate.setSelected(item.isChecked());
    }
}
