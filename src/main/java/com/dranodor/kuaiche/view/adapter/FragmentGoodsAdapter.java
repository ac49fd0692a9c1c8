/*
 * Binds TwoFragmentItemData to a grid cell: it sizes the image as a square from the window width,
 * loads the image URL with Glide, and fills the title and price.
 */
package com.dranodor.kuaiche.view.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;
import com.dranodor.kuaiche.util.DensityUtils;

import java.util.ArrayList;

public class FragmentGoodsAdapter extends BaseQuickAdapter<TwoFragmentItemData, BaseViewHolder> {
    public FragmentGoodsAdapter(int layoutResId, ArrayList<TwoFragmentItemData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TwoFragmentItemData item) {
        ImageView iv_image = ((ImageView) helper.getView(R.id.iv_image));
        // The cast requires the adapter to be created with an Activity context.
        int windowWidth = DensityUtils.getWindowWidth((Activity) mContext);
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        // A zero width falls back to 200, so the computed size stays positive.
        if (windowWidth==0){
            windowWidth=200;
        }
        // Square image, two per row
        int fen=2;
        // Width and height are half the window minus 10 pixels. A 1080-pixel window gives 530 by
        // 530, and the fallback gives 90 by 90.
        layoutParams.height=layoutParams.width=windowWidth/fen-10;

        TextView tv_title = ((TextView) helper.getView(R.id.tv_title));
        helper.setText(R.id.tv_price,item.getPrice());
        Glide.with(mContext).load(item.getImage()).into(iv_image);
        tv_title.setText(item.getTitle());
    }
}
