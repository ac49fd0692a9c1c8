/*
 * Binds visitor records to rows: the nickname, the visit time followed by the fixed suffix "访问了我",
 * and an avatar loaded with Glide.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LookMeBean;

import java.util.ArrayList;

public class LookMeAdapter extends BaseQuickAdapter<LookMeBean.DataDTO.Data, BaseViewHolder> {

    public LookMeAdapter(int layoutResId, ArrayList<LookMeBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookMeBean.DataDTO.Data item) {
        ImageView iv_owner=helper.getView(R.id.iv_owner);
        // The creation time is shown as received, with the suffix appended directly; a time string
        // T becomes "T访问了我".
        helper.setText(R.id.tv_nickname,item.getNickname())
                .setText(R.id.tv_time,item.getCreatetime()+"访问了我");

        Glide.with(mContext).load(item.getImg()).into(iv_owner);

    }


}
