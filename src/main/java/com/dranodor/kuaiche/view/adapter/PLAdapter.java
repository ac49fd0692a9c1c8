/*
 * Shows one comment under a moment: the commenter's avatar through GlideUtils, then the nickname
 * with a colon after it, then the comment text. PengYouQuanAdapter creates one of these for the
 * comments nested in each moment row.
 */
package com.dranodor.kuaiche.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.PYQBean;
import com.dranodor.kuaiche.util.GlideUtils;

import java.util.List;

public class PLAdapter extends BaseQuickAdapter<PYQBean.DataDTO.Data.Res, BaseViewHolder> {
    public PLAdapter(int layoutResId, List<PYQBean.DataDTO.Data.Res> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PYQBean.DataDTO.Data.Res item) {
        ImageView iv_user = helper.getView(R.id.iv_user);
        GlideUtils.loadImage(item.getImg(), iv_user);
        helper.setText(R.id.tv_name, item.getNickname() + ":");
        helper.setText(R.id.tv_content, item.getContent());
    }
}
