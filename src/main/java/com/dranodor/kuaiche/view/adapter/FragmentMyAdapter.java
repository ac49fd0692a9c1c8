/*
 * Binds ItemData rows whose image and title each come from one of two sources: a remote image or a
 * local resource, and a title or a name.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ItemData;

import java.util.List;

public class FragmentMyAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

    public FragmentMyAdapter(int layoutResId, List<ItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        // The price is cleared when empty, so a recycled row does not show the old item's price.
        if(!TextUtils.isEmpty(item.getPrice())){
            tv_price.setText(item.getPrice());
        }else {
            tv_price.setText("");
        }
        // Only a null image switches to the local resource id; any non-null value goes to Glide.
        if (item.getImage()==null){
            iv_image.setImageResource(item.getImgRes());
        }else {
            Glide.with(mContext).load(item.getImage()).into(iv_image);
        }
        // The title is used when non-null; a null title falls back to the name.
        if (item.getTitle()==null){
            tv_title.setText(item.getName());
        }else {
            tv_title.setText(item.getTitle());

        }
    }
}
