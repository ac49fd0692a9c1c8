/*
 * Binds each ShopListItem to one row of a BaseQuickAdapter list. It sizes the row's image, loads
 * the item's picture into it with Glide, and fills the name and two price fields.
 */
package com.dranodor.kuaiche.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ShopListItem;
import com.dranodor.kuaiche.util.SystemUtils;

import java.util.ArrayList;

public class ZhuanChangDetailAdapter extends BaseQuickAdapter<ShopListItem, BaseViewHolder> {
    public ZhuanChangDetailAdapter(int layoutResId,
                                   ArrayList<ShopListItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopListItem item) {
        // Layout params are replaced on every bind, so recycled rows get the same full-width image
        // with a height of half the screen width.
        ImageView view=(ImageView)helper.getView(R.id.img);
        // On a 1080px-wide screen the image is 540px tall. mContext must be an Activity or the
        // cast fails.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SystemUtils.getScreenWidth((Activity)mContext)/2));
        TextView tv_name=helper.getView(R.id.name);
        TextView tv_price=helper.getView(R.id.price);
        TextView tv_coupon_price=helper.getView(R.id.coupon_price);
        Glide.with(mContext).load(item.getPic()).into(view);
        tv_name.setText(item.getTitle());
        // getRprice goes to the price view and getPrice to the coupon_price view, each with a ¥
        // prefix; for example, values 99 and 79 show as ¥99 and ¥79.
        tv_price.setText("¥"+item.getRprice());
        tv_coupon_price.setText("¥"+item.getPrice());
        TextView juanhoujia=helper.getView(R.id.juanhoujia);

        // juanhoujia is hidden for every item, and GONE also frees the space it would take in the
        // layout.
        juanhoujia.setVisibility(View.GONE);
    }
}
