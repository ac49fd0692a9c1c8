/*
 * Binds user search results as avatar, nickname, age and a sex icon. It registers the add button
 * as a child click so the screen can handle it.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.SearchFriendBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class SearchFriendAdapter extends BaseQuickAdapter<SearchFriendBean.DataDTO, BaseViewHolder> {
    public SearchFriendAdapter(int layoutResId, List<SearchFriendBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.DataDTO item) {
        ImageView iv_owner = helper.getView(R.id.iv_owner);
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // Only sex value 1 gets the nan icon; any other value, 0 included, gets the nv icon.
        // Because both branches set an icon, a recycled row never keeps the old one.
        if(item.getSex() == 1){
            iv_sex.setImageResource(R.mipmap.nan);
        }else {
            iv_sex.setImageResource(R.mipmap.nv);
        }
        GlideUtils.loadImage(item.getImg(),iv_owner);
        // The age gets the 岁 suffix, so 25 shows as "25岁".
        helper.setText(R.id.tv_my_nickname,item.getNickname()).setText(R.id.tv_nianling,item.getAge()+"岁");
        helper.addOnClickListener(R.id.tv_add);
    }
}
