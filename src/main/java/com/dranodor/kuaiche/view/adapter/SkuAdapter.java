/*
 * Shows each spec group of a goods detail as a name plus a nested option list, and keeps one
 * chosen option per group. A tap on an option clears the group's other options and marks the
 * tapped one. It then stores the option's name through setSelectName, notifies the optional
 * listener, and rebinds every group so the new flags show.
 */
package com.dranodor.kuaiche.view.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.GoodDetailData;
import com.dranodor.kuaiche.view.widget.MyLayoutManager;

import java.util.List;

public class SkuAdapter extends BaseQuickAdapter<GoodDetailData.SkuNameBean, BaseViewHolder> {


    /**
     * Optional; when it is null, option taps only change the beans and redraw.
     */
    OnClickListener listener;

    public SkuAdapter(int layoutResId, @Nullable List<GoodDetailData.SkuNameBean> data) {
        super(layoutResId, data);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailData.SkuNameBean item) {
        helper.setText(R.id.tv_name_item, item.getName());
        MyLayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        // The nested list is set up only when getItem() is non-null, while its rows come from
        // getList().
        if(item.getItem()!=null){
            RecyclerView itemRecycler = helper.getView(R.id.item_recycler);
            itemRecycler.setLayoutManager(layoutManager);

            SkuItemAdapter skuItemAdapter = new SkuItemAdapter(R.layout.item_sku_item, item.getList());
            itemRecycler.setAdapter(skuItemAdapter);
            skuItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // single choice within this sku group
                    for (int i = 0; i < item.getList().size(); i++) {
                        item.getList().get(i).setSelected(false);
                    }
                    // For options A, B and C with A selected, tapping C at position 2 leaves only
                    // C selected and records C's name as the group's choice.
                    item.getList().get(position).setSelected(true);
                    item.setSelectName(item.getList().get(position).getName());
                    if (listener != null) {
                        listener.onClick();
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Carries no data, so the receiver reads the choices from the beans, for example through
     * getSelectName() of each group.
     */
    public interface OnClickListener {
        void onClick();
    }
}
