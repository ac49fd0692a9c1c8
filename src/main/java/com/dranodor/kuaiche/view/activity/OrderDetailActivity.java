/*
 * Shows one order and carries out the actions its state allows. onCreate reads the order id from
 * the intent, binds views, registers with EventBus, and starts getData. getData fetches the order,
 * and setData fills the screen and wires the action button to pay, cancel or confirm receipt by
 * order state. WeChat payment asks the server for prepay data and hands a PayReq to the shared
 * WeChat API; Alipay posts the order and runs the SDK's pay call on its own thread. onResume reads
 * and resets a stored WeChat pay status, and onDestroy unregisters from EventBus.
 */
package com.dranodor.kuaiche.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.OrderDtail;
import com.dranodor.kuaiche.bean.WxPayBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.OrderDetailAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity{

    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.buttom_money)
    TextView buttomMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.tv_beizhu)
    EditText tvBeizhu;
    @BindView(R.id.tv_fukuan)
    TextView tvFukuan;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.tv_kudiai)
    TextView tvKudiai;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_peisong)
    LinearLayout llPeisong;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    private OrderDetailAdapter adapter;
    /**
     * Order id from the intent's "id" extra; getData sends it as order_id and zhifubaoOrder sends
     * it as id.
     */
    private String id;
    IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because getData sends this id in its request.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_order_detail);
        // Paired with the unregister in onDestroy so the event bus holds no reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Must be set here because onResume, which runs after onCreate, reads it.
        spf = SharedPreferencesUtil.getInstance();
        initToolBar(toolbar,true,"订单详情");
        // Runs after ButterKnife.bind because getData shows the loading view on the bound
        // multipleStatusView.
        initView();
        msgApi = KCApplication.mWxApi;
    }

    /**
     * Sets up the goods list and starts the first and only order request made by this activity.
     */
    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter(R.layout.activity_submit_order_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Combined with openLoadAnimation, each item fades in only the first time it is shown.
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        getData();
    }

    /**
     * Stores the order in the data field, which the click handlers read later, then fills every
     * view and chooses the actions by order state.
     */
    private void setData(OrderDtail.DataDTO data) {
        this.data = data;
        // Sums the quantity of every goods line; for lines of 2 and 3 the label reads "共5件商品
        // 合计：".
        int num=0;
        for (int i=0;i<data.getGoods().size();i++){
            num=num+data.getGoods().get(i).getNumber();
        }
        // Shop name and amount come from the launching intent, not from the order response; a
        // missing extra shows as "¥null".
        String shopName = getIntent().getStringExtra("name");
        tvShopName.setText(shopName);
        final String money = getIntent().getStringExtra("money");
        totalMoney.setText("¥"+money);
        tvNum.setText("共"+num+"件商品  合计：");
        buttomMoney.setText("¥"+money);
        name.setText(data.getAddress().getName());
        phone.setText(data.getAddress().getMobile());
        // Street address and address name are joined with no separator.
        address.setText(data.getAddress().getAddress()+data.getAddress().getAddress_name());
        adapter.setNewData(data.getGoods());
        // The button is first hidden and given an empty handler, so it only becomes visible with
        // an action for states "1" and "3" below.
        tvFukuan.setVisibility(View.GONE);
        tvNo.setText(data.getOrder_no());
        tvCreattime.setText(data.getCreatetime());
        tvPayTime.setText(data.getPaymenttime());
        if (!TextUtils.isEmpty(data.getRemarks())){
            tvBeizhu.setText(data.getRemarks());
        }
        tvQuxiao.setVisibility(View.GONE);
        tvFukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // State "1" shows both buttons: cancel, and pay now, which goes straight to WeChat
        // payment.
        if (data.getState().equals("1")){
            tvFukuan.setVisibility(View.VISIBLE);
            tvQuxiao.setVisibility(View.VISIBLE);
            tvQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored field at click time rather than the method's parameter.
                    cancleOrder(""+ OrderDetailActivity.this.data.getId());
                }
            });
            tvFukuan.setText("立即支付");
            tvFukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOrder(""+ OrderDetailActivity.this.data.getId());
                }
            });
        }else if (data.getState().equals("3")){
            tvFukuan.setVisibility(View.VISIBLE);
            tvFukuan.setText("确认收货");
            tvFukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 确认收货
                    confirm(""+ OrderDetailActivity.this.data.getId());
                }
            });
        }
        // Courier name and number are shown only when a courier name is present; otherwise the
        // whole delivery block is hidden.
        if (!TextUtils.isEmpty(data.getExpress_name())){
            tvKudiai.setText("快递公司："+data.getExpress_name()+"\n"+"快递单号："+data.getExpress_no());
        }else {
            llPeisong.setVisibility(View.GONE);
        }
    }

    /**
     * 确认收货
     */
    private void confirm(String id){
        // Tells the server the order was received; only a non-200 code is toasted, and the screen
        // is not reloaded on success.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.confirm_receiving)
                .addParams("order_id",id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(OrderDetailActivity.this,"获取失败，请检查网络连接。",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        BaseData data = GsonUtils.fromJson(response, BaseData.class);
                        if (data.getCode()!=200){
                            ToastUtil.toastShortMessage(data.getMsg());
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String id){
        // Cancels the order the same way as confirm: a toast on a non-200 code and no reload.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.cancellation_order)
                .addParams("order_id",id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(OrderDetailActivity.this,"获取失败，请检查网络连接。",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        BaseData data = GsonUtils.fromJson(response, BaseData.class);
                        if (data.getCode()!=200){
                            ToastUtil.toastShortMessage(data.getMsg());
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void payOrder(String id) {
        // The loading view is hidden on both the error and the response path before anything else.
        multipleStatusView.showLoading();
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host+"/api/pay")
                .addParams("order_id", id)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(OrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        // The reply is parsed once for its code, and again below as WxPayBean only
                        // when the code is 200.
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        if (baseData.getCode()!=200){
                            ToastUtil.toastShortMessage(baseData.getMsg());
                            return;
                        }
                        WxPayBean payBean = GsonUtils.fromJson(response, WxPayBean.class);
                        // The payment fields sit two levels deep, under data and then data again.
                        WxPayBean.DataDTO.Data data = payBean.getData().getData();
                        weixinPay(data);
                    }
                });
    }
    /**
     * Loads the order by the intent id and passes its data to setData without checking the reply
     * code.
     */
    private void getData() {
        multipleStatusView.showLoading();
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/getOrderInfo")
                .addParams("order_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(OrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("onResponse: ", response);
                        multipleStatusView.hideLoading();
                        OrderDtail orderDtail = GsonUtils.fromJson(response, OrderDtail.class);
                        setData(orderDtail.getData());
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 10086 is the default when the key is absent, so it marks that no pay status is waiting.
        int wxPayStatus = spf.getInt("WXPay", 10086);
        if (wxPayStatus != 10086) {
            // Each of -2, -1 and 0 resets the key to 10086 so a status is handled only once; any
            // other stored value is left in place.
            switch (wxPayStatus) {
                case -2://支付取消
                    spf.putInt("WXPay", 10086);
                    break;
                case -1://支付失败
                    spf.putInt("WXPay", 10086);
                    break;
                case 0://支付成功
                    spf.putInt("WXPay", 10086);
                    break;
            }
        }
    }

    //调起微信支付的方法
    private void weixinPay(WxPayBean.DataDTO.Data data) {

        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        // The WeChat SDK expects this fixed package value for app payment.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNoncestr();
        // PayReq takes the timestamp as a string, so the number is turned into text.
        request.timeStamp = data.getTimestamp() + "";
        request.sign = data.getSign();
        KCApplication.mWxApi.sendReq(request);
    }

    /**
     * Null until the first order response reaches setData; the state button handlers are only
     * attached after that.
     */
    private OrderDtail.DataDTO data;
    private SharedPreferencesUtil spf;

    /**
     * Opens a bottom dialog that offers Alipay or WeChat; either choice starts its request and
     * closes the dialog.
     */
    public void onSubmit(View view) {
        Dialog dialog = new Dialog(this, R.style.BottomDialog2);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zhifu_dialog, null);
        LinearLayout ll_zhifubao = root.findViewById(R.id.ll_zhifubao);
        LinearLayout ll_weixin = root.findViewById(R.id.ll_weixin);
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubaoOrder();
                dialog.dismiss();
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the loaded order's id, unlike the Alipay path, which sends the intent id.
                payOrder("" + data.getId());
                dialog.dismiss();
            }
        });

        //初始化视图
        dialog.setContentView(root);
        // Tapping outside the dialog closes it without starting any payment.
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The dialog fills the screen's width and is pinned to the bottom by the gravity set
        // above.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so root reports its natural
        // height and the dialog is sized to its content.
        root.measure(0, 0);
        layoutParams.height = root.getMeasuredHeight();
        layoutParams.alpha = 9f;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }
//订单支付
    private void zhifubaoOrder() {
        multipleStatusView.showLoading();
        // A raw HashMap is used; both values are added as they are.
        HashMap params = new HashMap();
        params.put("uid", Constant.currUser.getUid());
        params.put("id",id);
        LogUtils.i(params.toString());
        OkHttpUtils.post()
                .url(Constant.Host+"/order/pay")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(OrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        LogUtils.i(response);
                        try {
                            JSONObject baseReponse = new JSONObject(response);
                            if (baseReponse.getString("status").equals("1")){
                                JSONObject object = baseReponse.getJSONObject("data");
                                // The order string arrives with HTML-escaped ampersands, which are
                                // turned back into "&" before the SDK reads it.
                                String sign = object.getString("alipay").replace("&amp;", "&");
                                ZFBPAY(sign);
                            }else {
                                ToastUtils.showToast(OrderDetailActivity.this,baseReponse.getString("msg"),Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the loading view has already been
                            // hidden above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //支付宝支付
    private void ZFBPAY(String sign) {
        // The Alipay SDK's payV2 blocks until payment ends, so it runs on a new thread instead of
        // the main thread; true asks the SDK to show its own loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                new PayTask(OrderDetailActivity.this).payV2(sign, true);
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
