/*
 * Shows shipping details for an order passed in the serializable "data" extra: the first item's
 * image, the total item count, the tracking number, the carrier name and the carrier phone. It
 * then queries tracking over HTTP. The query combines the tracking number with a carrier code
 * looked up by carrier name in GetLogisticsCom. The JSON reply is parsed into LogisticsBean, its
 * state code becomes a label, and its step list goes to NodeProgressView through an adapter.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LogisticsBean;
import com.dranodor.kuaiche.bean.OrderData;
import com.dranodor.kuaiche.util.GetLogisticsCom;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.nodeprogress.NodeProgressAdapter;
import com.dranodor.kuaiche.view.nodeprogress.NodeProgressView;

import java.util.List;

import okhttp3.Call;

/**
 * 物流查询
 */
public class LogisticsAcitivity extends BaseActivity {
    /**
     * Read once from the intent in onCreate and used again by getWuLiu to build the query.
     */
    private OrderData ordersBean;
    private TextView tvState;
    private NodeProgressView nodeProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_logistics);
        initToolBar((Toolbar) findViewById(R.id.toolbar), true, "物流信息");
        // The caller must put an OrderData under "data" with at least one goods item, because the
        // next lines read the first item with no check.
        ordersBean = (OrderData) getIntent().getSerializableExtra("data");
        ImageView ivGoods = findViewById(R.id.iv_goods);
        GlideUtils.loadImage(ordersBean.getGoods().get(0).getImage(), ivGoods);
        TextView tvgoodsNum = findViewById(R.id.tv_goods_num);
        // Counts units, not lines: items with numbers 2 and 3 give "共5件商品".
        int sum = 0;
        for (int i = 0; i < ordersBean.getGoods().size(); i++) {
            sum += ordersBean.getGoods().get(i).getNumber();
        }
        tvgoodsNum.setText("共" + sum + "件商品");
        tvState = findViewById(R.id.tv_state);
        TextView tvLogistics = findViewById(R.id.tv_logistics_no);
        TextView tvLogisticsCompany = findViewById(R.id.tv_logistics_company);
        TextView tvLogisticsPhone = findViewById(R.id.tv_logistics_phone);
        nodeProgressView = findViewById(R.id.npv_NodeProgressView);
        tvLogistics.setText(ordersBean.getExpress_no());
        tvLogisticsCompany.setText(ordersBean.getExpress_name());
        // The phone number is looked up from the carrier name, not read from the order.
        tvLogisticsPhone.setText(GetLogisticsCom.getPhoneOfLogis(ordersBean.getExpress_name()));
        getWuLiu();
    }


    private void getWuLiu() {
        // The tracking number and the carrier code are concatenated into the query string as they
        // are.
        OkHttpUtils.get().url(GetLogisticsCom.QUERY_URL + "?postid=" + ordersBean.getExpress_no() + "&type=" + GetLogisticsCom.getCodeOfLogis(ordersBean.getExpress_name()))
                .build().execute(new StringCallback() {
            // A failed request is ignored, so the state label and the progress view keep whatever
            // onCreate set.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse: r", response);
                // The parsed bean is used without a null check; only its state and data fields are
                // checked below.
                LogisticsBean bean = GsonUtils.fromJson(response, LogisticsBean.class);
                String state = "";
                // Codes outside "0" to "6", or no state at all, leave the state blank.
                switch (bean.getState() == null ? "" : bean.getState()) {
                    case "0":
                        state = "在途";
                        break;
                    case "1":
                        state = "揽件";
                        break;
                    case "2":
                        state = "疑难";
                        break;
                    case "3":
                        state = "签收";
                        break;
                    case "4":
                        state = "退签";
                        break;
                    case "5":
                        state = "派件";
                        break;
                    case "6":
                        state = "退回";
                        break;
                }
                tvState.setText(state);
                // With no step list, no adapter is set; the state label is still shown.
                if (bean.getData() != null)
                    nodeProgressView.setNodeProgressAdapter(new NodeProgressAdapter() {
                        @Override
                        public int getCount() {
                            // Both methods read the captured bean on every call, so count and data
                            // always come from the same list.
                            return bean.getData().size();
                        }

                        @Override
                        public List<LogisticsBean.DataBean> getData() {
                            return bean.getData();
                        }
                    });
            }
        });
    }
}
