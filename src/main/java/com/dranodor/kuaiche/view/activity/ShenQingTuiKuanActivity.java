/*
 * Shows the order number and amount from the order item passed in. It then posts the order id and
 * a trimmed reason to the refund endpoint with the current user's token. A network error shows a
 * fixed toast; any response shows the server message, and only code 200 closes the screen.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.MyOrderItem;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 申请退款: applies for a refund of the order in the "data" extra.
 */
public class ShenQingTuiKuanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_qing_tui_kuan);
        // The "data" extra is required: the item is read right away for the labels and later for
        // the order id.
        MyOrderItem item = (MyOrderItem) getIntent().getSerializableExtra("data");
        findViewById(R.id.ll_public_titlebar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_public_titlebar_center)).setText("申请退款");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单编号：" + item.getOrder_no());
        ((TextView) findViewById(R.id.tv_money)).setText("退款金额：¥" + item.getMoney());
        EditText etReason = findViewById(R.id.et_reason);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String reason = etReason.getText().toString().trim();
            // Blank or whitespace-only reasons stop here, so no request is made.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showToast(this, "请输入退款原因", Toast.LENGTH_SHORT);
                return;
            }
            // This request goes out directly through OkHttpUtils rather than a presenter, and the
            // token header needs Constant.currUser to be set.
            OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.Host + "/api/refund")
                    .addParams("order_id", item.getOrder_id())
                    .addParams("reason", reason)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(ShenQingTuiKuanActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The message is shown even when the code is not 200, so a failure
                            // reported by the server reaches the user while the screen stays open.
                            BaseData data = GsonUtils.fromJson(response, BaseData.class);
                            ToastUtils.showToast(ShenQingTuiKuanActivity.this, data.getMsg(), Toast.LENGTH_SHORT);
                            if (data.getCode() == 200) {
                                finish();
                            }
                        }
                    });
        });
    }
}
