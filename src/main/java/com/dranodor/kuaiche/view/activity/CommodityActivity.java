/*
 * Shows one goods item: it reads the goods id from the launching intent, loads the detail through
 * a presenter and fills the banner, shop block, price, attribute strip and an HTML description
 * from the result. The loaded detail is kept in bean, which the click handlers check or read, so
 * they return early until it arrives; the shop's coupon list is requested only after the detail
 * loads. Buying and adding to cart share one bottom dialog where the user picks one value per
 * attribute and a quantity; the matching specification fills skuId and sPrice, which quickBuy and
 * addCart then use. Other buttons follow the goods, open a chat or call, open the store and claim
 * coupons through direct HTTP calls.
 */
package com.dranodor.kuaiche.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imbryk.viewPager.LoopViewPager;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.bean.CoudanBean;
import com.dranodor.kuaiche.bean.GoodDetailData;
import com.dranodor.kuaiche.bean.QuanBean;
import com.dranodor.kuaiche.bean.SkuNameItemBean;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.PhoneUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.adapter.CouDanAdapter;
import com.dranodor.kuaiche.view.adapter.LoopStringImageAdapter;
import com.dranodor.kuaiche.view.adapter.SkuAdapter;
import com.dranodor.kuaiche.view.adapter.YouHuiAdapter;
import com.dranodor.kuaiche.view.adapter.YouHuiQuanAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bean stays null until the presenter's success callback, and both bottom dialogs are built anew
 * each time they open.
 */
public class CommodityActivity extends BaseActivity {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Goods id from the intent extra "id"; sent as goods_id when loading the detail, in getCouDan
     * and in addCart.
     */
    private String id;
    private BasePresenterImp basePresenterImp;
    /**
     * The purchase dialog and its holder are replaced on every addCartORBuy call; quickBuy and
     * addCart dismiss whichever one is current.
     */
    private Dialog shopDialog;
    private ShopDialogHodler dialogHodler;
    @BindView(R.id.indicator_default)
    CircleIndicator indicatorDefault;
    @BindView(R.id.viewpager_default)
    LoopViewPager viewpagerDefault;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_chengjiao)
    TextView tvShopChengjiao;
    @BindView(R.id.tv_shop_goods_num)
    TextView tvShopGoodsNum;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.market_price)
    TextView marketPrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.stock)
    TextView stock;
    private GoodDetailData bean;
    @BindView(R.id.iv_shouCang)
    ImageView ivShouCang;
    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Price of the last matched specification; quickBuy uses it only when skuId is set.
     */
    private String sPrice;
    private YouHuiAdapter youHuiAadpter;
    @BindView(R.id.youhui_recycler)
    RecyclerView youhuiRecycler;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.coudan_recycler)
    RecyclerView coudanRecycler;
    private CouDanAdapter couDanAdapter;
    /**
     * Last response of getYHQ; null until that request returns, and the tv_quan tap does nothing
     * while it is null or empty.
     */
    private QuanBean quanBean;
    private Dialog quanDialog;
    private QuanDialogHodler quanDialogHodler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity);
        // Read before init, because init calls getCouDan, which sends this id.
        id = getIntent().getStringExtra("id");
        // Binding has to come before init and initView, which use the bound recyclers and status
        // view.
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * Sets up the horizontal attribute strip and the vertical list with empty data and starts the
     * list request; the rows arrive later through setNewData.
     */
    private void init() {
        ArrayList<String> youhui = new ArrayList<>();
        youHuiAadpter = new YouHuiAdapter(R.layout.item_goodes_youhui, youhui);
        youhuiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        youhuiRecycler.setAdapter(youHuiAadpter);

        coudanRecycler.setLayoutManager(new LinearLayoutManager(this));
        couDanAdapter = new CouDanAdapter(R.layout.item_coudan, new ArrayList<>());
        // Any row opens the purchase dialog in buy mode (type 1); the row position is not used.
        couDanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addCartORBuy(1);
            }
        });
        coudanRecycler.setAdapter(couDanAdapter);
        getCouDan();
    }


    /**
     * Starts the detail request; the callbacks below drive the loading view and, on success, fill
     * the screen.
     */
    private void initView() {
        basePresenterImp = new BasePresenterImp(this, new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
            }

            @Override
            public void loadDataSuccess(Object model) {
                Log.e("loadDataSuccess: ", model.toString());
                BaseData data = (BaseData) model;
                // bean must be set before setViewData, which reads both its argument and bean, and
                // before getYHQ, which sends bean's shop id.
                bean = (GoodDetailData) data.getData();
                setViewData((GoodDetailData) data.getData());
                getYHQ();
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(CommodityActivity.this, e.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        basePresenterImp.getGoodDetail(id);
    }

    private void setViewData(GoodDetailData data) {
        youHuiAadpter.setNewData(data.getCategory_attribute());
        // An is_follow of 2 marks the goods as followed: the icon is selected and the label shows
        // its cancel text; any other value shows the follow text. onSc flips between 2 and 1.
        ivShouCang.setSelected(data.getIs_follow() == 2);
        if (bean.getIs_follow() == 2) {
            tvShoucang.setText("取消");
        } else {
            tvShoucang.setText("收藏");
        }
        tvDes.setText(data.getDescription());
        tvShopChengjiao.setText("已成交：" + bean.getOrder_goods_num() + "个");
        tvShopGoodsNum.setText("商品数量：" + bean.getShop_goods_num() + "个");
        tvShopName.setText(bean.getShopname());
        GlideUtils.loadRoundImage(bean.getShop_logo(), ivShopLogo, 2);
        viewpagerDefault.setAdapter(new LoopStringImageAdapter(this, data.getImages()));
        indicatorDefault.setViewPager(viewpagerDefault);
        name.setText(data.getTitle() + "");
        price.setText(data.getPrice());
        stock.setText("已售：" + data.getSales());
        // The description view runs without JavaScript, fits the page to its width and allows
        // pinch zoom without the on-screen zoom buttons.
        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(false);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置 缓存模式
        set.setAllowFileAccess(false); // 关闭 本地文件读取
        set.setJavaScriptCanOpenWindowsAutomatically(false);
        set.setLoadsImagesAutomatically(true);
        //设置编码格式
        set.setDefaultTextEncodingName("utf-8");

        String html = data.getContent();
        // Every "<img" gets block display and full width, e.g. <img src="a.jpg"> becomes <img
        // style="display:block;" width="100%" src="a.jpg">, so images span the view; each "<p"
        // then gets a zero margin.
        html = html.replace("<img", "<img style=\"display:block;\" width=\"100%\"");
        html = html.replace("<p", "<p style=\"margin:0\"");
        // Loaded with a base URL so the HTML is taken as it is, "%" and "#" included.
        webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Opens a chat with the shop's customer account when the detail has one; otherwise hands a
     * fixed number to PhoneUtils.toCallPhoneActivity.
     */
    private void onCall() {
        if (bean == null) return;
        if (bean.getCustomer() == null) {
            PhoneUtils.toCallPhoneActivity(this, "13800000000");
        } else {
            UserInfo userInfo = new UserInfo("" + bean.getCustomer().getId(), bean.getShopname(), Uri.parse(bean.getShop_logo()));
            // The user info cache is refreshed first so the conversation can show the shop name
            // and logo for the customer id, which is also the private conversation target.
            RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
            RouteUtils.routeToConversationActivity(this, Conversation.ConversationType.PRIVATE, "" + bean.getCustomer().getId());
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_chuchuang, R.id.ll_shop, R.id.tv_quan, R.id.ll_cart, R.id.ll_addCart, R.id.ll_quickBuy, R.id.ll_shoucang, R.id.ll_kefu})
    public void onClick(View view) {
        // Actions that need the detail check bean here or in the called method; back and cart work
        // before it loads.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_quickBuy:
                addCartORBuy(1);
                break;
            case R.id.ll_addCart:
                addCartORBuy(0);
                break;
            case R.id.ll_cart:
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.ll_kefu:
                onCall();
                break;
            case R.id.ll_shoucang:
                onSc();
                break;
            // Both the shop row and ll_chuchuang open StoreActivity with the shop id as a string
            // extra.
            case R.id.ll_shop:
                if (bean == null) break;
                startActivity(new Intent(this, StoreActivity.class).putExtra("id", bean.getShop_id() + ""));
                break;
            case R.id.ll_chuchuang:
                if (bean == null) break;
                startActivity(new Intent(this, StoreActivity.class).putExtra("id", bean.getShop_id() + ""));
                break;
            case R.id.tv_quan:
                // The coupon dialog opens only once getYHQ has returned at least one coupon;
                // before that the tap is ignored.
                if (quanBean != null && quanBean.getData() != null && quanBean.getData().size() > 0) {
                    showQuan();
                }
                break;
            default:
                break;
        }

    }

    /**
     * skuId is null until the attribute choices match a specification; skuName keeps the joined
     * choice string that quickBuy sends as the line's difference.
     */
    private String skuId = null;
    private String skuName = null;

    /**
     * Builds and shows the bottom purchase dialog; type 0 submits to addCart, any other value to
     * quickBuy. It resets the quantity to 1 and clears skuId, and sends a logged-out user to
     * LoginActivity without opening anything.
     */
    private void addCartORBuy(final int type) {
        if (bean == null) return;
        bean.setNum(1);
        skuId = null;
        if (Constant.currUser == null) {
            startActivity(new Intent(CommodityActivity.this, LoginActivity.class));
            return;
        }
        shopDialog = new Dialog(this, R.style.BottomDialog2);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.commodity_dialog, null);
        dialogHodler = new ShopDialogHodler(root);
        dialogHodler.dialogMoney.setText(bean.getPrice());
        dialogHodler.skuRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Turns each attribute's comma separated item string into unselected option beans, e.g.
        // "S,M,L" gives options S, M and L; a null string gives an empty list. The lists are
        // rebuilt on each open, so earlier selections are discarded.
        if (bean.getSku_name() != null && bean.getSku_name().size() > 0) {
            for (int i = 0; i < bean.getSku_name().size(); i++) {
                List<SkuNameItemBean> list = new ArrayList<>();
                if (bean.getSku_name().get(i).getItem() != null) {
                    String[] items = bean.getSku_name().get(i).getItem().split(",");
                    for (int j = 0; j < items.length; j++) {
                        SkuNameItemBean skuNameItemBean = new SkuNameItemBean();
                        skuNameItemBean.setName(items[j]);
                        skuNameItemBean.setSelected(false);
                        list.add(skuNameItemBean);
                    }
                }
                bean.getSku_name().get(i).setList(list);
            }
        }

        dialogHodler.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopDialog.dismiss();
            }
        });

        // The adapter calls back after each selection change, and the handler recomputes the match
        // from scratch.
        SkuAdapter skuAdapter = new SkuAdapter(R.layout.item_sku, bean.getSku_name());
        skuAdapter.setListener(new SkuAdapter.OnClickListener() {
            @Override
            public void onClick() {
                // join the selected value of every attribute and look up the matching specification
                String sku = "";
                // With choices S and Red on two attributes, sku becomes "S,Red", which must equal
                // a specification's difference string exactly, order and commas included.
                for (int i = 0; i < bean.getSku_name().size(); i++) {
                    if (i == 0) {
                        sku = bean.getSku_name().get(i).getSelectName();
                    } else {
                        sku = sku + "," + bean.getSku_name().get(i).getSelectName();
                    }
                }
                // On a match, skuId, skuName, sPrice and the dialog's stock and price texts are
                // updated; if nothing matches they keep their previous values.
                for (int i = 0; i < bean.getSpecifications().size(); i++) {
                    if (sku.equals(bean.getSpecifications().get(i).getDifference())) {
                        skuId = bean.getSpecifications().get(i).getId() + "";
                        skuName = sku;
                        sPrice = bean.getSpecifications().get(i).getPrice();
                        dialogHodler.tvStock.setText("库存" + bean.getSpecifications().get(i).getStock());
                        dialogHodler.dialogMoney.setText(bean.getSpecifications().get(i).getPrice());
                    }
                }
            }
        });
        dialogHodler.skuRecycler.setAdapter(skuAdapter);
        // Plus raises the quantity without an upper bound here; setting etNum also fires the text
        // watcher, which stores the same number.
        dialogHodler.tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = bean.getNum() + 1;
                dialogHodler.etNum.setText("" + num);
                bean.setNum(num);
            }
        });
        dialogHodler.tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = bean.getNum();
                // Minus stops at 1 and shows a toast instead of going lower.
                if (num > 1) {
                    num--;
                } else {
                    ToastUtil.toastShortMessage("数量不能少于1");
                }
                dialogHodler.etNum.setText("" + num);
                bean.setNum(num);
            }
        });
        dialogHodler.etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves the quantity unchanged; 0 only shows a toast and keeps the
                // previous quantity, while any other number is stored in bean.
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(s.toString());
                    if (num == 0) {
                        ToastUtil.toastShortMessage("数量不能少于1");
                    } else {
                        bean.setNum(num);
                    }
                }
            }
        });
        // The first goods image, if there is one, is shown in the dialog header.
        if (bean.getImages().size() > 0) {
            Glide.with(this).load(bean.getImages().get(0)).into(dialogHodler.dialogImg);
        }
        dialogHodler.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goods with attributes need a matched specification before submitting; goods
                // without attributes submit with skuId still null.
                if (bean.getSku_name() != null && bean.getSku_name().size() > 0) {
                    if (skuId == null) {
                        ToastUtil.toastShortMessage("请选择规格");
                        return;
                    }
                }
                if (type == 0) {
                    addCart();
                } else {
                    quickBuy();
                }
            }
        });
        shopDialog.setContentView(root);

        shopDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = shopDialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The dialog is pinned to the bottom at full screen width; measure(0, 0) passes
        // unspecified specs, so the height is the root's natural content height.
        lp.x = 0;
        lp.y = 0;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f;

        dialogWindow.setAttributes(lp);
        shopDialog.show();
    }

    /**
     * Builds the bottom coupon dialog over quanBean's list and sends a logged-out user to
     * LoginActivity instead; the tv_quan case has already checked that the list is non-empty.
     */
    private void showQuan() {
        if (Constant.currUser == null) {
            startActivity(new Intent(CommodityActivity.this, LoginActivity.class));
            return;
        }
        quanDialog = new Dialog(this, R.style.BottomDialog2);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.quan_dialog, null);
        quanDialogHodler = new QuanDialogHodler(root);
        quanDialogHodler.skuRecycler.setLayoutManager(new LinearLayoutManager(this));
        quanDialogHodler.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quanDialog.dismiss();
            }
        });
        YouHuiQuanAdapter quanAdapter = new YouHuiQuanAdapter(quanBean.getData());
        // A child tap on a row claims that row's coupon by its id; the dialog stays open until
        // submit dismisses it.
        quanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                lingQuan(quanBean.getData().get(position).getId() + "");
                return false;
            }
        });
        quanDialogHodler.skuRecycler.setAdapter(quanAdapter);
        quanDialog.setContentView(root);
        quanDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = quanDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        quanDialog.show();
    }

    /**
     * Holder for the coupon dialog views; bind fills them through
     * CommodityActivity$QuanDialogHodler_ViewBinding, so the fields must match that class.
     */
    static class QuanDialogHodler {
        @BindView(R.id.submit)
        TextView submit;
        @BindView(R.id.sku_recycler)
        RecyclerView skuRecycler;

        QuanDialogHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the purchase dialog views, filled the same way through
     * CommodityActivity$ShopDialogHodler_ViewBinding.
     */
    static class ShopDialogHodler {
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.dialog_money)
        TextView dialogMoney;
        @BindView(R.id.dialog_img)
        ImageView dialogImg;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_jian)
        ImageView tvJian;
        @BindView(R.id.et_num)
        EditText etNum;
        @BindView(R.id.tv_jia)
        ImageView tvJia;
        @BindView(R.id.submit)
        TextView submit;
        @BindView(R.id.sku_recycler)
        RecyclerView skuRecycler;

        ShopDialogHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bypasses the cart: wraps the goods in a one-shop list holding a single line item and hands
     * it to SubmitOrderActivity with type 1.
     */
    private void quickBuy() {
        shopDialog.dismiss();
        List<CartData> list = new ArrayList<>();
        CartData cartData = new CartData();
        cartData.setShopname(bean.getShopname());
        cartData.setShop_id(bean.getShop_id());
        ArrayList<CartData.DataBean> data = new ArrayList<>();
        CartData.DataBean dataBean = new CartData.DataBean();
        dataBean.setGoods_id(bean.getId());
        dataBean.setImage(bean.getImage());
        dataBean.setTitle(bean.getTitle());
        dataBean.setNumber(bean.getNum());
        dataBean.setDifference(skuName);
        // Without a matched specification the line uses the goods price and sku id "0"; with one
        // it uses sPrice and skuId.
        dataBean.setPrice(skuId == null ? bean.getPrice() : sPrice);
        dataBean.setSku_id(skuId == null ? "0" : skuId);
        data.add(dataBean);
        cartData.setData(data);
        list.add(cartData);
        // The list travels as a Serializable extra, so CartData and its DataBean must be
        // serializable for the intent to carry them.
        startActivity(new Intent(this, SubmitOrderActivity.class).putExtra("data", (Serializable) list).putExtra("type", 1));
    }

    /**
     * Posts the goods id, quantity and sku id to the cart endpoint with the user token; goods
     * without attributes send an empty sku id, goods with attributes need skuId. Constant.currUser
     * must be set, which addCartORBuy checks before the dialog opens.
     */
    private void addCart() {
        if (bean.getSku_name() == null || bean.getSku_name().size() == 0) {
            skuId = "";
        } else {
            if (skuId == null) {
                ToastUtil.toastShortMessage("请选择规格");
                return;
            }
        }
        multipleStatusView.showLoading();
        OkHttpUtils.post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.addCart)
                .addParams("goods_id", id)
                .addParams("num", bean.getNum() + "")
                .addParams("sku_id", skuId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure hides the loading view and shows a generic failure
                        // toast.
                        onLoadEnd();
                        ToastUtils.showToast(CommodityActivity.this, "操作失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server message is shown for any parsed reply, but the dialog
                            // closes only on code 200, so the user can retry otherwise.
                            multipleStatusView.hideLoading();
                            ToastUtil.toastShortMessage(object.getString("msg"));
                            if (object.getInt("code") == 200) {
                                shopDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON with msg and code only stops the loading
                            // view.
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {
                        multipleStatusView.hideLoading();
                    }

                    public void onLoadEnd() {
                        multipleStatusView.hideLoading();
                    }
                });
    }

    /**
     * Claims one coupon by id with a GET and shows the server message; it reads Constant.currUser
     * without a check, and showQuan requires a login before the dialog exists.
     */
    public void lingQuan(String coupon_id) {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/getReceiveCoupon")
                .addParams("coupon_id", coupon_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(CommodityActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseData data = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(data.getMsg());
                    }
                });
    }

    /**
     * Replaces the list with the server data for this goods, sending the user token, if any, in
     * the header.
     */
    public void getCouDan() {
        // A logged-out user sends an empty token header rather than skipping the request.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser == null ? "" : Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/gather_together_order")
                .addParams("goods_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(CommodityActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CoudanBean data = GsonUtils.fromJson(response, CoudanBean.class);
                        couDanAdapter.setNewData(data.getData());
                    }
                });
    }

    /**
     * Loads the shop's coupon list into quanBean; it reads bean's shop id, so it runs only from
     * the detail success callback.
     */
    public void getYHQ() {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser == null ? "" : Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/get_coupon_list")
                .addParams("shop_id", bean.getShop_id() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(CommodityActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // tv_quan reads this field on each tap, so the coupon button works once
                        // this reply has arrived.
                        quanBean = GsonUtils.fromJson(response, QuanBean.class);
                    }
                });
    }

    /**
     * Sends the follow toggle for this goods and flips local state only after a code 200 reply: 2
     * becomes 1, any other value becomes 2, and the label and icon follow bean.
     */
    public void onSc() {
        if (bean == null) return;
        if (Constant.currUser == null) {
            startActivity(new Intent(CommodityActivity.this, LoginActivity.class));
            return;
        }
        OkHttpUtils.post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/follow_goods")
                .addParams("goods_id", bean.getId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(CommodityActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 200) {
                                if (bean.getIs_follow() == 2) {
                                    bean.setIs_follow(1);
                                    tvShoucang.setText("收藏");
                                } else {
                                    bean.setIs_follow(2);
                                    tvShoucang.setText("取消");
                                }
                                ivShouCang.setSelected(bean.getIs_follow() == 2);
                            } else {
                                // Other codes leave the follow state unchanged and show the server
                                // message.
                                ToastUtils.showToast(CommodityActivity.this, object.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(CommodityActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Removes the collection entry on Constant.Host with uid and act=del parameters;
     * Constant.currUser must be set before calling, since it is read without a check.
     */
    public void onQxsc(View view) {
        if (bean == null) return;
        multipleStatusView.showLoading();
        OkHttpUtils.get()
                .url(Constant.Host + "/goods/collect")
                .addParams("id", bean.getId() + "")
                .addParams("uid", Constant.currUser.getUid())
                .addParams("act", "del")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(CommodityActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success is status "1"; any other status shows the server's message.
                            // Both reply paths hide the loading view first.
                            if (!object.getString("status").equals("1")) {
                                ToastUtils.showToast(CommodityActivity.this, object.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(CommodityActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
