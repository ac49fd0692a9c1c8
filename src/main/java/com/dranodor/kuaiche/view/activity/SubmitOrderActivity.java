/*
 * Runs checkout for a selection of cart items, grouped by shop: it lists them, totals quantity and
 * price, loads the default address, then creates an order and pays for it. initView and countMoney
 * build the SubmitOrderData body, and getDefaultAddress or the address picker adds address_id to
 * it. Tapping tv_sum posts the order, stores the returned ids in order_id and, for cart purchases,
 * deletes the cart entries. It then calls payOrder, which gets signed parameters and hands them to
 * the WeChat SDK (type 1) or Alipay (other types). The Alipay result returns through mHandler, and
 * onResume reads a stored WeChat result from shared preferences.
 */
package com.dranodor.kuaiche.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.AddressData;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.bean.SubOrderData;
import com.dranodor.kuaiche.bean.SubmitOrderData;
import com.dranodor.kuaiche.bean.WxPayBean;
import com.dranodor.kuaiche.bean.ZhiFuBaoBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.PayResult;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.SubmitOrderAdapter;
import com.dranodor.kuaiche.view.widget.CustomDialog;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.buttom_money)
    TextView buttomMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_no_address)
    LinearLayout ll_no_address;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.tv_beizhu)
    EditText etBeizhu;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    private SubmitOrderAdapter adapter;
    /**
     * Shop groups from the "data" intent extra. Each group has a shop_id and an item list with
     * goods_id, sku_id, number, price and a cart id. The adapter, countMoney and deletGoods read
     * it but never modify it.
     */
    private ArrayList<CartData> data;
    /**
     * countMoney recomputes totalNum and tMoney from zero each time the quantities change.
     */
    private int totalNum=0;
    /**
     * Each item's subtotal is rounded to two decimals and then added as a double, so the sum
     * itself is never rounded again.
     */
    private double tMoney=0;
    /**
     * The order request body, filled in steps: lists from countMoney, address_id once an address
     * is known, and remark just before onClick serializes it to JSON.
     */
    private SubmitOrderData submitOrderData;
    private AddressData currAddress;
    /**
     * Null until the order request succeeds, then one returned order id or several joined by
     * commas. Once set, tv_sum only retries payment and onSelectAdr refuses to change the address.
     */
    private String order_id;

    /**
     * Registered with WXPAY_APP_ID in onCreate, which must happen before weixinPay sends a
     * request.
     */
    IWXAPI msgApi;
    /**
     * Message code that routes the Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int type =1; // 2 来自购物车列表（下单后删除购物车商品）
    private SharedPreferencesUtil spf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because initView and countMoney iterate this list without a
        // null check.
        data = (ArrayList<CartData>) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_submit_order);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before anything touches the @BindView fields.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",1) ;
        spf = SharedPreferencesUtil.getInstance();
        ((RadioButton)rgPayType.getChildAt(0)).setChecked(true);
        initTitleBar();
        initView();
        // The address arrives asynchronously; until it does, currAddress is null and onSubmit and
        // tv_sum refuse to continue.
        getDefaultAddress();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(Constant.WXPAY_APP_ID);
    }


    private void initTitleBar(){
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("确认订单");
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubmitOrderAdapter(R.layout.activity_shop_car_item,data);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        submitOrderData = new SubmitOrderData();
        // Computes the totals once at startup and builds the request's per-shop lists in the same
        // pass.
        countMoney();
    }

    /**
     * Rebuilds the order lists and both totals from data in one pass. Example: items priced 12.5 x
     * 3 and 0.1 x 2 give totalNum 5 and tMoney 37.5 + 0.2 = 37.7. The sum is printed straight from
     * the double, with no formatting.
     */
    public void countMoney() {
        totalNum = 0;
        tMoney = 0;
        List<SubmitOrderData.OrderBean> orders = new ArrayList<>();
        for (int i =0;i < data.size(); i++){
            SubmitOrderData.OrderBean oneOrderData =new SubmitOrderData.OrderBean();
            oneOrderData.setShop_id(data.get(i).getShop_id());
            List<SubmitOrderData.ProductBean> products = new ArrayList<>();
            for (int j = 0; j < data.get(i).getData().size(); j++){
                CartData.DataBean dataBean = data.get(i).getData().get(j);
                SubmitOrderData.ProductBean productBean = new SubmitOrderData.ProductBean();
                productBean.setGoods_id(dataBean.getGoods_id());
                // sku_id is held as a string on the cart item, so a non-numeric value throws
                // NumberFormatException here.
                productBean.setSku_id(Integer.parseInt(dataBean.getSku_id()));
                productBean.setNumber(dataBean.getNumber()+"");
                products.add(productBean);
                totalNum+=dataBean.getNumber();
                // Multiplying with BigDecimal keeps each item's subtotal exact before rounding
                // half-up to two decimals; for example, 0.125 x 1 becomes 0.13.
                BigDecimal price = new BigDecimal(dataBean.getPrice());//两个对象价格处理
                BigDecimal number = new BigDecimal(dataBean.getNumber());//两个对象价格处理
                double productSubPrice = price.multiply(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tMoney+=productSubPrice;
            }
            oneOrderData.setProducts(products);
            orders.add(oneOrderData);
        }
        submitOrderData.setLists(orders);
        tvNum.setText("共"+totalNum+"件, 合计：");
        buttomMoney.setText("¥"+ tMoney);

    }
    public void onChaKan(View view){
        ToastUtils.showToast(this,"暂无活动",Toast.LENGTH_SHORT);
    }
    /**
     * The address can be changed only before an order exists. The picker opens with tag "1" and
     * request code 100, and its reply is handled in onActivityResult.
     */
    public void onSelectAdr(View view){
        if (TextUtils.isEmpty(order_id)){
            startActivityForResult(new Intent(this, ShouHuoDiZhiActivity.class).putExtra("tag","1"),100);
        }else {
            com.tencent.qcloud.ugckit.utils.ToastUtil.toastShortMessage("订单已生成，地址不可更改");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode==101){
            currAddress = (AddressData) data.getSerializableExtra("data");
            submitOrderData.setAddress_id(currAddress.getId());
            ll_no_address.setVisibility(View.GONE);
            name.setText(currAddress.getName());
            phone.setText(currAddress.getMobile());
            address.setText(currAddress.getCity() +currAddress.getAddress());
        }
    }

    /**
     * Layout click handler. Like tv_sum, it stops without an address; otherwise it shows a
     * payment-choice sheet anchored to the bottom of the screen.
     */
    public void onSubmit(View view){
        if (currAddress==null){
            ToastUtils.showToast(this,"请添加收货地址",Toast.LENGTH_SHORT);
            return;
        }
        Dialog dialog = new Dialog(this, R.style.BottomDialog2);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.zhifu_dialog, null);
        LinearLayout ll_zhifubao =root.findViewById(R.id.ll_zhifubao);
        LinearLayout ll_weixin =root.findViewById(R.id.ll_weixin);
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet takes the full screen width. Its height comes from measuring the inflated root
        // with UNSPECIFIED specs, so it is exactly as tall as its content.
        lp.width = dm.widthPixels;
        root.measure(View.MeasureSpec.UNSPECIFIED ,View.MeasureSpec.UNSPECIFIED);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Asks /api/pay for payment parameters for one order id or a comma-joined list, then passes
     * the reply to the matching SDK. The pay type is the 1-based index of the checked radio child:
     * with the second button checked, type is 2 and the Alipay branch runs.
     */
    private void payOrder(String order_id){
        multipleStatusView.showLoading();
        int childCount = rgPayType.getChildCount();
        // This local shadows the field type, which records where the cart came from, not how to
        // pay.
        int type=1;
        for (int j = 0; j < childCount; j++) {
            RadioButton childAt = (RadioButton) rgPayType.getChildAt(j);
            if (childAt.isChecked()){
                type = j+1;
            }
        }
        // Copied into a final local so the anonymous callback can read it.
        int finalType = type;
        OkHttpUtils
                .get()
                .addHeader("token",Constant.currUser.getToken())
                .url(HttpUrl.Host+"/api/pay")
                .addParams("order_id", order_id)
                .addParams("type",type+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e( "onError: ",e.toString() );
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(SubmitOrderActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e( "onResponse: ",response );
                        multipleStatusView.hideLoading();
                        // The reply is parsed once for code and msg, then again into the bean for
                        // the chosen provider.
                        BaseData baseData = GsonUtils.fromJson(response,BaseData.class);
                        if (baseData.getCode()==200){
                            if (finalType ==1){
                                WxPayBean.DataDTO.Data wxData = GsonUtils.fromJson(response,WxPayBean.class).getData().getData();
                                weixinPay(wxData);
                            }else {
                                ZhiFuBaoBean zhifuData = GsonUtils.fromJson(response,ZhiFuBaoBean.class);
                                ZFBPAY(zhifuData.getData().getData());
                            }
                        }else {
                            ToastUtil.toastShortMessage(baseData.getMsg());
                        }
                    }
                });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map returns
     * to the main thread through mHandler as SDK_PAY_FLAG.
     */
    private void ZFBPAY(String orderInfo){
        Log.e( "ZFBPAY: /",orderInfo );
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() { PayTask alipay = new PayTask(SubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("Runnable", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and may update
     * views and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.e( "handleMessage: ",payResult.toString() );
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes checkout. Any other status only shows a toast and leaves
                        // order_id set, so tv_sum can retry payment.
                        ToastUtils.showToast(SubmitOrderActivity.this,"支付成功,等待卖家发货",Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastUtils.showToast(SubmitOrderActivity.this,"支付失败",Toast.LENGTH_SHORT);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the signed fields from the /api/pay reply into a PayReq, converting timeStamp to a
     * string. Nothing comes back here; onResume later checks the WXPay preference for a stored
     * result.
     */
    private void weixinPay(WxPayBean.DataDTO.Data data) {
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId= data.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr=data.getNoncestr();
        request.timeStamp = data.getTimestamp()+"";
        request.sign= data.getSign();
        msgApi.sendReq(request);
    }


    /**
     * Reads code with JSONObject first. Only on 200 is the body parsed with a TypeToken, so Gson
     * keeps the AddressData type argument. A null payload leaves ll_no_address visible. Network
     * errors, other codes and bad JSON all leave currAddress null, so both submit paths keep
     * asking for an address.
     */
    private void getDefaultAddress() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_default_address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            int code = new JSONObject(response).getInt("code");
                            if (code==200){
                                Type type = new TypeToken<BaseData<AddressData>>() {}.getType();
                                BaseData<AddressData> data = GsonUtils.fromJson(new JSONObject(response).toString(), type);
                                if (data!=null ){
                                    currAddress = data.getData();
                                    if (currAddress!=null){
                                        submitOrderData.setAddress_id(currAddress.getId());
                                        ll_no_address.setVisibility(View.GONE);
                                        phone.setText(currAddress.getMobile());
                                        name.setText(currAddress.getName());
                                        address.setText(currAddress.getProvince()+currAddress.getCity()+currAddress.getDistrict()+currAddress.getAddress());
                                    }
                                }
                            }else {
                                onException();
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
     * Confirmation shown on back press. The cancel button only closes the dialog; the confirm
     * button also finishes the activity.
     */
    private void cancle(){
        CustomDialog customDialog = new CustomDialog(this,R.style.my_dialog,R.layout.dialog_base);
        customDialog.show();
        TextView content = customDialog.findViewById(R.id.tv_content);
        content.setText("便宜不等人，请三思而行");
        TextView cancle = customDialog.findViewById(R.id.tv_cancle);
        cancle.setText("我再想想");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        TextView submit = customDialog.findViewById(R.id.tv_submit);
        submit.setText("去意已决");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WXPay carries a payment result between screens, and 10086 means nothing is pending. A
        // pending 0 is consumed and closes checkout, -1 and -2 are consumed without leaving, and
        // any other value stays stored.
        int weixinpay = spf.getInt("WXPay", 10086);
        if (weixinpay==10086)return;
        switch (weixinpay){
            case -2:
                spf.putInt("WXPay",10086);
                break;
            case 0:
                spf.putInt("WXPay",10086);
                finish();
                break;
            case -1:
                spf.putInt("WXPay",10086);
                break;
        }
    }

    /**
     * Back goes through cancle's confirmation instead of closing directly.
     */
    @Override public void onBackPressed() {
        cancle();
    }

    /**
     * Requires an address. The first tap posts the order JSON, including the remark, to
     * order_info. Later taps, with order_id set, skip creation and go straight to payment.
     */
    @OnClick(R.id.tv_sum)
    public void onClick() {
        if (currAddress==null){
            ToastUtils.showToast(this,"请添加收货地址",Toast.LENGTH_SHORT);
            return;
        }
        // The loading view is hidden by payOrder's callbacks or by this request's failure and
        // non-200 paths.
        multipleStatusView.showLoading();
        if (!TextUtils.isEmpty(order_id)){
            payOrder(order_id);
        }else {
            submitOrderData.setRemark(etBeizhu.getText().toString());
            String orderJson = GsonUtils.toJson(submitOrderData);
            OkHttpUtils
                    .post()
                    .addHeader("token",Constant.currUser.getToken())
                    .url(HttpUrl.order_info)
                    .addParams("order", orderJson)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onLoadEnd();
                            onException();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            SubOrderData orderData = GsonUtils.fromJson(response, SubOrderData.class);
                            if (orderData.getCode()==200){
                                // Cart entries are deleted as soon as the order exists, before any
                                // payment is tried.
                                if (type ==2 ){ // from 购物车需要删除购物车商品
                                    deletGoods();
                                }
                                // Order ids are joined with commas, so replies with ids 11 and 12
                                // give "11,12", which payOrder sends as one order_id. A single id
                                // is stored as is.
                                if(orderData.getData().getRes().size()==1){
                                    order_id = orderData.getData().getRes().get(0).getOrder_id();
                                }else {
                                    for (int i =0;i<orderData.getData().getRes().size();i++){
                                        if (i==0){
                                            order_id = orderData.getData().getRes().get(0).getOrder_id();
                                        }else {
                                            order_id = order_id +","+ orderData.getData().getRes().get(i).getOrder_id();
                                        }
                                    }
                                }

                                // From here on, tv_sum only retries payment, and the remark is
                                // locked because it was already sent with the order.
                                tvSum.setText("继续支付");
                                etBeizhu.setEnabled(false);
                                payOrder(order_id);
                            }else {
                                multipleStatusView.hideLoading();
                                ToastUtil.toastShortMessage(orderData.getMsg());
                            }

                        }

                        // Called only from onError in this callback, after onLoadEnd has hidden
                        // the loading view.
                        public void onException() {
                            ToastUtils.showToast(SubmitOrderActivity.this,"提交失败，请检查网络连接。",Toast.LENGTH_SHORT);
                        }

                        public void onLoadEnd() {
                            multipleStatusView.hideLoading();
                        }
                    });
        }

    }
    /**
     * Deletes the ordered cart entries in one request; for example, ids 5, 7 and 9 are sent as
     * "5,7,9". The reply is only logged, and a failure does not affect the order.
     */
    private void deletGoods(){
        String ids= "";
        for (int i =0; i<data.size();i++){
            for (int j=0;j<data.get(i).getData().size();j++){
                CartData.DataBean dataBean = adapter.getData().get(i).getData().get(j);
                if (ids.equals("")){
                    ids = dataBean.getId()+"";
                }else {
                    ids =ids+","+ dataBean.getId();
                }
            }
        }
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.del_car_goods)
                .addParams("id",ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                    }
                    public void onException() {
                    }
                    public void onLoadEnd() {
                    }
                });
    }
}
