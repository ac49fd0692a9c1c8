/*
 * Binds each TwoFragmentItemData to a tile by loading its image with Glide and setting its title.
 * Unlike the goods grid, it leaves the image size to the layout and shows no price.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;

import java.util.ArrayList;

public class FragmentTwoAdapter extends BaseQuickAdapter<TwoFragmentItemData, BaseViewHolder> {
    public FragmentTwoAdapter(int layoutResId, ArrayList<TwoFragmentItemData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TwoFragmentItemData item) {
        ImageView iv_image = ((ImageView) helper.getView(R.id.iv_image));
        TextView tv_title = ((TextView) helper.getView(R.id.tv_title));
        Glide.with(mContext).load(item.getImage()).into(iv_image);
        tv_title.setText(item.getTitle());
    }
}
