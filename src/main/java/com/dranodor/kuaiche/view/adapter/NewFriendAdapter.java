/*
 * Binds friend requests to rows with an avatar, a nickname and an add button whose text follows
 * the request status.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.FriendBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class NewFriendAdapter extends BaseQuickAdapter<FriendBean.DataDTO.Data, BaseViewHolder> {

    public NewFriendAdapter(int layoutResId, List<FriendBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataDTO.Data item) {
        ImageView iv_owner=helper.getView(R.id.iv_owner);
        GlideUtils.loadImage(item.getImg(),iv_owner);
        helper.setText(R.id.tv_my_nickname,item.getNickname());

        // Status 2 shows "已添加" with no click registered. Any other status shows "同意添加" and
        // forwards taps on it to the adapter's child-click listener.
        if (item.getStatus()==2){
            helper.setText(R.id.tv_add,"已添加");
        }else {
            helper.setText(R.id.tv_add,"同意添加")
                    .addOnClickListener(R.id.tv_add);
        }
    }
}
