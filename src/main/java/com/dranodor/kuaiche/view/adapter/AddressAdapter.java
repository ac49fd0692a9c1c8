/*
 * Fills one address row: name, mobile number, the joined address text, and a default marker whose
 * selected state follows the item. It registers three child views for clicks, which reach whatever
 * item-child click listener the owning screen sets on the adapter.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.AddressData;

import java.util.ArrayList;

public class AddressAdapter extends BaseQuickAdapter<AddressData, BaseViewHolder> {

    public AddressAdapter(int layoutResId, ArrayList<AddressData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressData item) {
        TextView name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView phone = (TextView) baseViewHolder.getView(R.id.tv_phone);
        TextView address = (TextView) baseViewHolder.getView(R.id.tv_address);

        name.setText(item.getName());
        phone.setText(item.getMobile());
        // The three parts are joined with no separator between them.
        address.setText(item.getCity() + item.getDistrict() + item.getAddress());
        // Only the exact string "1" marks the row as default. Any other value clears the selected
        // state on a recycled view.
        baseViewHolder.getView(R.id.tv_default).setSelected(item.getIs_default().equals("1"));
        baseViewHolder.addOnClickListener(R.id.tv_default)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_edit);
    }
}
