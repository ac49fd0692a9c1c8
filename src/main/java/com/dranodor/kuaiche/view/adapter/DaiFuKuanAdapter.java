/*
 * Shows a list of orders, each with a shop header, a status label, a total item count, an order
 * amount and a nested list of its goods. The order's state string decides both the status label,
 * through getState, and which action buttons are visible. Every button's click is forwarded to the
 * adapter's child-click listener, so the host screen handles each action. Each bind builds a fresh
 * OrderGoodsAdapter for the nested list, and tapping any of its goods opens OrderDetailActivity
 * for the whole order.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.OrderData;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.view.activity.OrderDetailActivity;

import java.util.ArrayList;

public class DaiFuKuanAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {
    public DaiFuKuanAdapter(int layoutResId, ArrayList<OrderData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderData item) {
        // The total is the sum of each goods entry's number, not the count of entries: entries
        // with numbers 2 and 3 give "共计5件商品".
        int num=0;
        for (int i=0;i<item.getGoods().size();i++){
            num+=item.getGoods().get(i).getNumber();
        }
        TextView tv_tuikuan=helper.getView(R.id.tv_tuikuan);
        TextView tv_cancle=helper.getView(R.id.tv_cancle);//取消付款
        TextView tv_pay=helper.getView(R.id.tv_pay);//付款
        TextView tv_wuliu=helper.getView(R.id.tv_wuliu);//查看物流
        TextView tv_shouhuo=helper.getView(R.id.tv_shouhuo);//确认收货
        TextView tv_pingjia=helper.getView(R.id.tv_pingjia);//评价
        // Every branch sets all six buttons, so a recycled row never keeps buttons from an earlier
        // order. State "1" shows cancel and pay, "2" shows only cancel, "3" shows logistics and
        // receipt, and "4" shows logistics and review. Any other state, including "7", hides them
        // all. The state must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (item.getState()){
            case "1":
                tv_cancle.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_tuikuan.setVisibility(View.GONE);
                tv_wuliu.setVisibility(View.GONE);
                tv_shouhuo.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);
                break;
            case "2":
                tv_cancle.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
                tv_wuliu.setVisibility(View.GONE);
                tv_shouhuo.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);
                break;
            case "3":
                tv_cancle.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
                tv_wuliu.setVisibility(View.VISIBLE);
                tv_shouhuo.setVisibility(View.VISIBLE);
                tv_pingjia.setVisibility(View.GONE);
                break;
            case "4":
                tv_cancle.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
                tv_wuliu.setVisibility(View.VISIBLE);
                tv_shouhuo.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.VISIBLE);
                break;
            default:
                tv_cancle.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
                tv_wuliu.setVisibility(View.GONE);
                tv_shouhuo.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);

                break;
        }
        // All six buttons are registered on every bind, whether or not they are visible for this
        // state.
        helper.setText(R.id.tv_shop_name,item.getShopname())
                .setText(R.id.tv_state,getState(item.getState()))
                .setText(R.id.tv_num,"共计"+num+"件商品")
                .addOnClickListener(R.id.tv_tuikuan)
                .addOnClickListener(R.id.tv_pay)
                .addOnClickListener(R.id.tv_wuliu)
                .addOnClickListener(R.id.tv_cancle)
                .addOnClickListener(R.id.tv_shouhuo)
                .addOnClickListener(R.id.tv_pingjia)
                .setText(R.id.tv_money,"订单金额："+item.getOrder_price());
        ImageView iv_shop=helper.getView(R.id.iv_shop);
        GlideUtils.loadRoundImage(item.getAvatar(),iv_shop,1);
        RecyclerView recyclerView=helper.getView(R.id.goods_recycler);
        // A new layout manager and goods adapter are made on each bind, so the nested list always
        // shows this order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
       OrderGoodsAdapter adapter = new OrderGoodsAdapter(R.layout.order_goods_item,item.getGoods());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is ignored: any goods row opens the same order's detail. The
                // id is passed as a String and the order price under "money".
                mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra("name",item.getShopname())
                        .putExtra("id",item.getId()+"")
                        .putExtra("money",item.getOrder_price()));
            }
        });
        recyclerView.setAdapter(adapter);

    }
    /**
     * Maps a state code to its status text. Only codes 1 to 4 and 7 have labels; any other code
     * yields an empty string, so the status view shows nothing.
     */
    private String getState(String state){
        String txt="";
        switch (state){
            case "1":
                txt="待支付";
                break;
            case "2":
                txt="待发货";
                break;
            case "3":
                txt="待收货";
                break;
            case "4":
                txt="待评论";
                break;
            case "7":
                txt="已取消";
                break;
        }
        return txt;
    }
}
