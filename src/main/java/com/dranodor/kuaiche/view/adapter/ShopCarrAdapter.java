/*
 * Renders the shopping cart as one row per shop, and each row builds its own nested list of goods
 * with ShopCartGoodsAdapter on every bind. Goods rows send taps on their select, plus and minus
 * views back here. Selecting recomputes the shop's selected flag. Plus and minus send a request
 * and change the stored count only when the server answers code 200. Both adapters work on the
 * same CartData and DataBean objects, so flags and counts changed here are what the outer adapter
 * and any owner reading getData() see later. The shop select view and shop header are registered
 * as child clicks for whatever listener the owner sets.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.view.activity.CommodityActivity;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarrAdapter extends BaseQuickAdapter<CartData, BaseViewHolder> {

    public ShopCarrAdapter(int layoutResId, @Nullable List<CartData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartData item) {
        helper.setText(R.id.tv_shop_name, item.getShopname()).addOnClickListener(R.id.tv_shop_select).addOnClickListener(R.id.ll_shop);
        helper.getView(R.id.tv_shop_select).setSelected(item.isSelected());

        ImageView ivShop = helper.getView(R.id.iv_shop);
        GlideUtils.loadRoundImage(item.getAvatar(), ivShop, 5);

        // A fresh layout manager and goods adapter are made on every bind, so selection and counts
        // must live in the beans, not in the inner adapter.
        RecyclerView goodsRecycler = helper.getView(R.id.goods_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        goodsRecycler.setLayoutManager(layoutManager);

        ShopCartGoodsAdapter goodsAdapter = new ShopCartGoodsAdapter(R.layout.activity_shop_car_item_goods_item, item.getData());
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartData.DataBean dataBean = goodsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_goods_select:
                        dataBean.setSelected(!dataBean.isSelected());
                        // the shop is selected only when all of its goods are selected
                        int num = 0;
                        for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                            if (goodsAdapter.getData().get(i).isSelected()) {
                                num++;
                            }
                        }
                        // With three goods of which two are selected, tapping the third makes num
                        // 3, equal to the size, so the shop becomes selected. Tapping it again
                        // gives 2 of 3, and the shop is cleared.
                        if (num == goodsAdapter.getData().size()) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                        // Rebinding the shop rows updates the shop's select view. The inner
                        // refresh redraws the tapped goods row.
                        notifyDataSetChanged();
                        goodsAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_jia:
                        addNum(dataBean);
                        break;
                    case R.id.tv_jian:
                        jianNum(dataBean);
                        break;

                }
                return false;
            }
        });
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext,CommodityActivity.class);
                // The goods id is passed as a string extra under the key id.
                intent.putExtra("id",""+goodsAdapter.getData().get(position).getGoods_id());
                mContext.startActivity(intent);
            }
        });

        goodsRecycler.setAdapter(goodsAdapter);
    }

    /**
     * Asks the server to raise one cart line by one, identified by car_id, with the current user's
     * token as a header. The local count grows only after a code 200 reply, so a failed or
     * rejected request leaves the row as it was.
     */
    private void addNum(CartData.DataBean dataBean) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.add_car_num)
                .addParams("car_id", dataBean.getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply without an integer code field throws JSONException and goes
                            // to the catch below.
                            if (object.getInt("code") == 200) {
                                dataBean.setNumber(dataBean.getNumber() + 1);
                                // Refreshing the outer adapter rebinds the shop row, which
                                // rebuilds its goods adapter from the updated bean and shows the
                                // new count.
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }
                });
    }

    /**
     * Works like addNum but calls the reduce endpoint. On code 200 the stored count drops by one;
     * otherwise it stays unchanged.
     */
    private void jianNum(CartData.DataBean dataBean) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.reduce_car_goods)
                .addParams("car_id", dataBean.getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 200) {
                                dataBean.setNumber(dataBean.getNumber() - 1);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }
                });
    }
}
