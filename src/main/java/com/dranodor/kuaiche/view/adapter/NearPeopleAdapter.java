/*
 * Binds nearby-user records to rows with an avatar, sex icon, nickname, age and a line built from
 * getJuli and the update time. Taps on tv_num2 go to the adapter's child-click listener.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.PYQBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class NearPeopleAdapter extends BaseQuickAdapter<PYQBean.DataDTO.Data, BaseViewHolder> {
    public NearPeopleAdapter(int layoutResId, List<PYQBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PYQBean.DataDTO.Data item) {
        ImageView iv_owner=helper.getView(R.id.iv_owner);
        ImageView iv_sex=helper.getView(R.id.iv_sex);
        // Only sex 1 shows the nan icon; every other value, including 0, shows nv.
        if (item.getSex()==1){
            iv_sex.setImageResource(R.mipmap.nan);
        }else {
            iv_sex.setImageResource(R.mipmap.nv);
        }
        GlideUtils.loadImage(item.getImg(),iv_owner);
        // The getJuli value and update time are joined by a middle dot, and the age gets the
        // suffix "岁", so age 25 shows "25岁".
        helper.setText(R.id.tv_time,item.getJuli()+"·"+item.getUpdate_at())
                .setText(R.id.tv_my_nickname,item.getNickname())
                .setText(R.id.tv_nianling,item.getAge()+"岁")
                .addOnClickListener(R.id.tv_num2);
    }
}
