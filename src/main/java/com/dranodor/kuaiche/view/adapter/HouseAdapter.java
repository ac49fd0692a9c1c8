/*
 * Binds HouseData listings to rows with a title, location, price, rounded image and three optional
 * markers. The pay-type text appears only when it is non-empty, and each tag appears only when its
 * flag equals 1. Each case sets visibility both ways, so recycled rows never keep a marker from an
 * earlier item.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.HouseData;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class HouseAdapter extends BaseQuickAdapter<HouseData, BaseViewHolder> {

    public HouseAdapter(int layoutResId, List<HouseData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseData item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_address,item.getLocation())
                .setText(R.id.tv_price,item.getPrice()+item.getCompany());
        ImageView iv_house=helper.getView(R.id.iv_house);//图片
        GlideUtils.loadRoundImage(item.getImage(),iv_house,5);
        TextView tv_paytype=helper.getView(R.id.tv_paytype);
        if (!TextUtils.isEmpty(item.getPay_type())){
            tv_paytype.setVisibility(View.VISIBLE);
            tv_paytype.setText(item.getPay_type());
        }else {
            tv_paytype.setVisibility(View.GONE);
        }
        TextView tv_tag=helper.getView(R.id.tv_tag);
        // Any value other than 1, such as 0 or 2, hides this tag; the division flag below follows
        // the same rule.
        if (item.getIs_register()==1){
            tv_tag.setVisibility(View.VISIBLE);
        }else {
            tv_tag.setVisibility(View.GONE);
        }
        TextView tv_gd=helper.getView(R.id.tv_gd);
        if (item.getIs_division()==1){
            tv_gd.setVisibility(View.VISIBLE);
        }else {
            tv_gd.setVisibility(View.GONE);
        }
    }
}
