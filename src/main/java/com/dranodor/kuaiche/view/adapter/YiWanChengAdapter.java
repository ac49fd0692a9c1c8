/*
 * Binds one order of the order list: number, amount and quantity lines, a summary price and count,
 * a status text, and an after-sale section. The after-sale section is shown only when the order's
 * flag equals the fixed status string compared below. Its apply button opens
 * ShenQingTuiKuanActivity with the whole order. Each view a layout may lack is null-checked, so
 * the same adapter can bind layouts without them.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.MyOrderItem;
import com.dranodor.kuaiche.view.activity.ShenQingTuiKuanActivity;

import java.util.ArrayList;

public class YiWanChengAdapter extends BaseQuickAdapter<MyOrderItem, BaseViewHolder> {


    public YiWanChengAdapter(int layoutResId, @Nullable ArrayList<MyOrderItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderItem item) {
    	TextView tvOrderNumber = helper.getView(R.id.tv_order_number);
    	TextView tvOrderMoney = helper.getView(R.id.tv_order_money);
    	TextView tvOrderNum = helper.getView(R.id.tv_order_num);
    	TextView tvMoney = helper.getView(R.id.tv_money);
    	TextView tvNum = helper.getView(R.id.tv_num);
    	
    	tvOrderNumber.setText("订单编号："+item.getOrder_no());
    	tvOrderMoney.setText("订单金额：¥"+item.getMoney());
    	tvOrderNum.setText("订单数量："+item.getNum());
    	
    	tvMoney.setText("¥"+item.getMoney());
    	tvNum.setText("共"+item.getNum()+"件商品  合计：");
    	
    	TextView tvApply = helper.getView(R.id.tv_shenqingsouhou);
    	if(tvApply!=null){
    		// A new listener is set on every bind, so a recycled row always opens the order it
    		// currently shows.
    		tvApply.setOnClickListener(new ShouHouClickListener(item));
    	}
    	LinearLayout llSouhou = helper.getView(R.id.ll_souhou);
    	if(llSouhou!=null){
	    	if("已完成".equals(item.getFlag())){
	    		llSouhou.setVisibility(View.VISIBLE);
	    	}else{
	    		llSouhou.setVisibility(View.GONE);
	    	}
    	}
    	
    	TextView tvFlag = helper.getView(R.id.tv_flag);
    	if(tvFlag!=null){
    		tvFlag.setText(item.getFlag());
    	}
    	
    }
    /**
     * Keeps the order it was created for and passes it as the data extra. putExtra accepts the
     * object only because MyOrderItem is Serializable or Parcelable.
     */
    private class ShouHouClickListener implements View.OnClickListener{

		MyOrderItem item;
		
		ShouHouClickListener(MyOrderItem item){
			this.item=item;
		}
    	
		@Override
		public void onClick(View v) {
			mContext.startActivity(new Intent(mContext, ShenQingTuiKuanActivity.class)
					.putExtra("data", item));
		}
    	
    }
    
}
