/*
 * Binds the slots of a picture upload grid from AdInfo items, using the fixed item_up_pic layout.
 * An item with an image shows that image with a delete icon; an item without one shows the add
 * slot.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.AdInfo;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class UpPictemAdapter extends BaseQuickAdapter<AdInfo, BaseViewHolder> {
    public UpPictemAdapter(@Nullable List<AdInfo> data) {
        super(R.layout.item_up_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdInfo item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView tvPic = helper.getView(R.id.tv_pic);
        // The delete click is registered for every row, but the icon is GONE on the add slot, so
        // delete taps only come from rows with an image.
        helper.addOnClickListener(R.id.iv_delete);
        // an item without an image shows the add placeholder
        if (TextUtils.isEmpty(item.getImage())) {
            // A null image string and an empty one both count as missing.
            ivDelete.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
            tvPic.setVisibility(View.VISIBLE);
        } else {
            tvPic.setVisibility(View.GONE);
            ivDelete.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImage(item.getImage(), ivPic, 2);
        }

    }
}
