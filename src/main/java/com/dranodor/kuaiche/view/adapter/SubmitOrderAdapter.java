/*
 * Shows each shop of an order being submitted as a header plus a nested SubmitGoodsAdapter list,
 * with the shop select view hidden. Plus and minus taps change the shared DataBean counts directly
 * and then call countMoney() on the host. The adapter must therefore be attached to a
 * SubmitOrderActivity context, or the cast throws ClassCastException. Tapping a goods row opens
 * CommodityActivity with that goods id.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.SubmitOrderActivity;

import java.util.List;

public class SubmitOrderAdapter extends BaseQuickAdapter<CartData, BaseViewHolder> {

    public SubmitOrderAdapter(int layoutResId, @Nullable List<CartData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartData item) {
        helper.setText(R.id.tv_shop_name, item.getShopname()).addOnClickListener(R.id.tv_shop_select).addOnClickListener(R.id.ll_shop);
        // The shop select view stays registered as a child click but is hidden, so it cannot be
        // tapped.
        helper.getView(R.id.tv_shop_select).setVisibility(View.GONE);

        ImageView ivShop = helper.getView(R.id.iv_shop);
        GlideUtils.loadRoundImage(item.getAvatar(), ivShop, 5);

        RecyclerView goodsRecycler = helper.getView(R.id.goods_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        goodsRecycler.setLayoutManager(layoutManager);
        // Reuses the cart goods row layout. The goods adapter is built fresh on each bind and
        // reads counts straight from the beans.
        SubmitGoodsAdapter goodsAdapter = new SubmitGoodsAdapter(R.layout.activity_shop_car_item_goods_item, item.getData());
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartData.DataBean dataBean = goodsAdapter.getData().get(position);
                // Quantity changes here are local only; no request is sent, and the count stays >= 1.
                switch (view.getId()) {
                    case R.id.tv_jia:
                        dataBean.setNumber(dataBean.getNumber() + 1);
                        break;
                    case R.id.tv_jian:
                        // A count of 3 becomes 2; a count of 1 gives max(1, 0), which stays 1.
                        dataBean.setNumber(Math.max(1, dataBean.getNumber() - 1));
                        break;

                }
                // The goods list is refreshed, and the screen recomputes its totals and order.
                goodsAdapter.notifyDataSetChanged();
                ((SubmitOrderActivity) mContext).countMoney();
                return false;
            }
        });
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext,CommodityActivity.class);
                // The id extra is the goods id converted to a string.
                intent.putExtra("id",""+goodsAdapter.getData().get(position).getGoods_id());
                mContext.startActivity(intent);
            }
        });

        goodsRecycler.setAdapter(goodsAdapter);
    }
}
