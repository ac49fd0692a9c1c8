/*
 * Shows the signed-in user's cart as shops with their goods, lets the user select shops, single
 * goods or everything, deletes selected goods on the server and passes the selection to order
 * submission. onCreate binds the views, builds the adapter in initView and then calls initData,
 * which loads the cart, marks every shop and item selected and replaces the adapter's data.
 * Whole-list changes on the adapter fire the registered observer, which reruns tongji to recompute
 * the unit count, money total and select-all state. The selection flags live on the CartData and
 * DataBean objects themselves, and tongji, deletGoods and jieSuan all read them from there. Every
 * request sends Constant.currUser's token.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.ShopCarrAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ShopCarActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @BindView(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_selectAll)
    TextView tvSelectAll;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_jiesuan)
    TextView tvJieSuan;
    private ShopCarrAdapter adapter;
    /**
     * Both values are reset to zero and rebuilt by each tongji run; nothing else writes them.
     */
    private double totalMoney = 0;
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before initStatusBar and the init methods, since they all use the
        // bound view fields.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // initData runs after initView because its response writes into the adapter that initView
        // creates.
        initData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("购物车");
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("删除");
        tvPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs confirmation; only the positive button goes on to deletGoods, and
                // any other button does nothing.
                new MaterialDialog.Builder(ShopCarActivity.this).title("删除")
                        .content("确定要从购物车删除这些商品吗？")
                        .positiveText("删除").negativeText("取消")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // onAny is called for every button, so the positive action is
                                // picked out here.
                                if (which == DialogAction.POSITIVE) {
                                    deletGoods();
                                }
                            }
                        }).show();
            }
        });
    }

    private void initView() {
        tvJieSuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieSuan();
            }
        });
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CartData> arrayList = new ArrayList<>();
        adapter = new ShopCarrAdapter(R.layout.activity_shop_car_item, arrayList);
        // Only onChanged is overridden, so tongji reruns after notifyDataSetChanged and setNewData
        // but not after ranged notifications such as notifyItemChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                tongji();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The shop-level toggle flips the shop's flag and copies the new value to every
                // item under it; for example, an unselected shop with three items becomes selected
                // along with all three.
                if (view.getId() == R.id.tv_shop_select) {
                    CartData item = ShopCarActivity.this.adapter.getData().get(position);
                    item.setSelected(!item.isSelected());
                    for (int i = 0; i < item.getData().size(); i++) {
                        item.getData().get(i).setSelected(item.isSelected());
                    }
                    // A whole-list notify is used so the observer fires and the totals follow the
                    // new selection.
                    ShopCarActivity.this.adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation plays only the first time each item appears, not on every rebind.
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all flips its own state first, then pushes that value to every shop and
                // item; the observer's tongji then derives the same state again from the shop
                // flags.
                tvSelectAll.setSelected(!tvSelectAll.isSelected());
                List<CartData> datalist = adapter.getData();
                for (int i = 0; i < datalist.size(); i++) {
                    datalist.get(i).setSelected(tvSelectAll.isSelected());
                    for (int j = 0; j < datalist.get(i).getData().size(); j++) {
                        datalist.get(i).getData().get(j).setSelected(tvSelectAll.isSelected());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a comma-separated list of the ids of selected items across all shops and sends it as
     * the id parameter; for example, selected ids 5 and 9 give "5,9". With nothing selected the
     * string stays empty and is still sent.
     */
    private void deletGoods() {
        final List<CartData> arrayList = new ArrayList<>();
        String ids = "";
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getData().size(); j++) {
                CartData.DataBean dataBean = adapter.getData().get(i).getData().get(j);
                if (dataBean.isSelected()) {
                    // The first id starts the string, so the result has no leading comma.
                    if (ids.equals("")) {
                        ids = dataBean.getId() + "";
                    } else {
                        ids = ids + "," + dataBean.getId();
                    }
                }
            }
        }
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.del_car_goods)
                .addParams("id", ids)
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
                            int code = object.getInt("code");
                            // On code 200 the cart is reloaded through initData, which also resets
                            // every shop and item to selected; for any other code the server's msg
                            // is shown.
                            if (code == 200) {
                                initData();
                            } else {
                                ToastUtil.toastShortMessage(object.getString("msg"));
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
     * Fetches the whole cart in one request, with no paging, and replaces the adapter's data on
     * success.
     */
    private void initData() {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_car_goods_list)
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
                            // The loading view is hidden as soon as the response parses as JSON,
                            // before the code is checked.
                            multipleStatusView.hideLoading();
                            int code = object.getInt("code");
                            if (code == 200) {
                                // The anonymous TypeToken subclass keeps the generic
                                // ArrayList<CartData> type, so Gson builds CartData elements
                                // instead of plain maps.
                                Type carDataListType = new TypeToken<ArrayList<CartData>>() {
                                }.getType();
                                JSONObject data = new JSONObject(response);
                                ArrayList<CartData> datalist = GsonUtils.fromJson(data.getJSONArray("data").toString(), carDataListType);
                                // Everything starts selected after each load, so the first tongji
                                // run after setNewData totals the whole cart.
                                for (int i = 0; i < datalist.size(); i++) {
                                    datalist.get(i).setSelected(true);
                                    for (int j = 0; j < datalist.get(i).getData().size(); j++) {
                                        datalist.get(i).getData().get(j).setSelected(true);
                                    }
                                }
                                // setNewData replaces the list and notifies the adapter, which
                                // triggers the observer and so tongji.
                                adapter.setNewData(datalist);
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
     * Builds the checkout list. A selected shop is passed as it is, with its whole item list. An
     * unselected shop is copied into a new CartData with shop_id, avatar, shopname and only its
     * selected items, and is dropped if none are selected. Example: shop A selected with two
     * items, and shop B unselected with item x selected and y not, give [A with both items, copy
     * of B with x only].
     */
    private void jieSuan() {
        List<CartData> datalist = new ArrayList<>();

        for (int i = 0; i < adapter.getData().size(); i++) {
            CartData data = adapter.getData().get(i);
            if (data.isSelected()) {
                datalist.add(data);
            } else {
                CartData selectdata = new CartData();
                selectdata.setShop_id(data.getShop_id());
                selectdata.setAvatar(data.getAvatar());
                selectdata.setShopname(data.getShopname());
                List<CartData.DataBean> beanList = new ArrayList<>();
                List<CartData.DataBean> databeanlist = data.getData();
                for (int j = 0; j < databeanlist.size(); j++) {
                    CartData.DataBean databean = databeanlist.get(j);
                    if (databean.isSelected()) {
                        beanList.add(databeanlist.get(j));
                    }
                }
                if (beanList.size() > 0) {
                    selectdata.setData(beanList);
                    datalist.add(selectdata);
                }
            }
        }

        // With nothing to check out the user gets a toast and stays on the cart.
        if(datalist.size() == 0) {
            ToastUtils.showToast(this,"请选中要结算的商品",Toast.LENGTH_SHORT);
            return;
        }
        // The list goes to SubmitOrderActivity with type 2; the cart screen then finishes, so
        // going back from there does not return to it.
        startActivity(new Intent(this, SubmitOrderActivity.class).putExtra("data", (ArrayList<CartData>) datalist).putExtra("type", 2));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sums price times number for every selected item, whether or not its shop flag is set,
     * rounding each line half-up to two places before adding. Example: price 2.5 and number 3 give
     * 7.50; added to a running 10.0 this makes 17.5.
     */
    private void tongji() {
        totalMoney = 0;
        num = 0;
        // The cast relies on the adapter holding an ArrayList, which initView and initData both
        // supply.
        ArrayList<CartData> arrayList = (ArrayList<CartData>) adapter.getData();

        int selectNum = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelected()) {
                selectNum = selectNum + 1;
            }
            for (int j = 0; j < arrayList.get(i).getData().size(); j++) {
                CartData.DataBean data = arrayList.get(i).getData().get(j);
                if (data.isSelected()) {
                    // num counts units, not lines: two selected items with numbers 2 and 3 give 5.
                    num = num + data.getNumber();
                    BigDecimal decimal = new BigDecimal(data.getPrice()).multiply(new BigDecimal(data.getNumber())).setScale(2, BigDecimal.ROUND_HALF_UP);
                    totalMoney = BigDecimal.valueOf(totalMoney).add(decimal).doubleValue();
                }
            }
        }
        // Select-all shows as selected only when every shop flag is set; with an empty cart both
        // counts are 0, so it shows as selected.
        if (selectNum == arrayList.size()) {
            tvSelectAll.setSelected(true);
        } else {
            tvSelectAll.setSelected(false);
        }
        // The total is printed with double's string form, so 17.5 shows as "17.5" rather than
        // "17.50".
        tvMoney.setText(totalMoney + "");
        tvJieSuan.setText("结算(" + num + ")");
    }
}
