/*
 * Lists a user's orders in a paged, pull-to-refresh RecyclerView and handles each row's buttons:
 * cancel, pay again, confirm receipt, review and logistics. initData sends the current pageIndex
 * and the "id" argument to BasePresenterImp.getOrderList. The BaseView callback built in initView
 * then replaces the list for page 1 or appends later pages, and records the last page number in
 * pageTotal. Cancel and confirm call their endpoints directly and reload from page 1 when the code
 * is 200. Pay fetches signed parameters from the server and hands them to the WeChat API, and
 * onResume reads the stored payment result and reloads page 1 after a success.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.BaseData2;
import com.dranodor.kuaiche.bean.OrderData;
import com.dranodor.kuaiche.bean.WxPayBean;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.activity.LogisticsAcitivity;
import com.dranodor.kuaiche.view.activity.OrderDetailActivity;
import com.dranodor.kuaiche.view.activity.PingJiaActivity;
import com.dranodor.kuaiche.view.adapter.DaiFuKuanAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the list is
 * scrolled to its end; the three view fields are filled by ButterKnife.bind in onCreateView.
 */
public class DaiFuKuanFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView rvOrders;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    private DaiFuKuanAdapter adapter;
    private BasePresenterImp basePresenterImp;
    /**
     * The 1-based page to request next. Refresh, cancel, confirm and a successful payment reset it
     * to 1, and onLoadMoreRequested raises it.
     */
    private int pageIndex = 1;
    /**
     * The last_page of the most recent response. It starts at 1, so load-more ends at once until a
     * response says there are more pages.
     */
    private int pageTotal = 1;

    View rootView;
    private SharedPreferencesUtil spf;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses rvOrders, refreshLayout and
        // multipleStatusView.
        ButterKnife.bind(this, rootView);

        spf = SharedPreferencesUtil.getInstance();

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses basePresenterImp, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        rvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DaiFuKuanAdapter(R.layout.fragment_daifukuan_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, rvOrders);
        rvOrders.setAdapter(adapter);

        // The callbacks read pageIndex when the response arrives to decide whether to replace the
        // list or append to it.
        basePresenterImp = new BasePresenterImp(getActivity(), new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
                // Also ends the adapter's load-more state, so the next scroll to the end can
                // trigger another request.
                adapter.loadMoreComplete();
            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData base = (BaseData) data;
                BaseData2 baseData2 = (BaseData2) base.getData();
                // For example, last_page 3 lets onLoadMoreRequested step pageIndex through 2 and 3
                // and then call loadMoreEnd.
                pageTotal = baseData2.getLast_page();
                if (pageIndex == 1) {
                    adapter.setNewData(baseData2.getData());
                } else {
                    adapter.addData(baseData2.getData());
                }
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(getActivity(), e.getMsg(), Toast.LENGTH_SHORT);
                // Steps back after a failed load-more page, so the next scroll retries the same
                // page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order id is sent as a string, together with the shop name and order price.
                OrderData data = DaiFuKuanFragment.this.adapter.getData().get(position);
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("name", data.getShopname())
                        .putExtra("id", data.getId() + "")
                        .putExtra("money", data.getOrder_price()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderData data = DaiFuKuanFragment.this.adapter.getData().get(position);
                // Each case maps a row button id to one action; any other id does nothing.
                switch (view.getId()) {
                    case R.id.tv_cancle:
                        cancleOrder(data.getId() + "");
                        break;
                    case R.id.tv_pay:
                        payOrder(data.getId() + "");
                        break;
                    case R.id.tv_shouhuo:
                        confirm(data.getId() + "");

                        break;
                    // Passes only the id of the first goods entry in the order.
                    case R.id.tv_pingjia:
                        //待评价 把商品id传给评价界面


                        startActivity(new Intent(getActivity(), PingJiaActivity.class)
                                .putExtra("id", data.getGoods().get(0).getId())//商品id
                        );
                        break;
                    // Sends the whole OrderData as an extra, which needs it to be Serializable or
                    // Parcelable.
                    case R.id.tv_wuliu:
                        startActivity(new Intent(getActivity(), LogisticsAcitivity.class)


                                .putExtra("data", data)

                        );
                        break;
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes loadDataSuccess replace the list instead of appending
                // to it.
                pageIndex = 1;
                initData();
                // The pull spinner is stopped right away, not when the response arrives.
                refreshLayout.setRefreshing(false);
            }

        });
    }

    /*
     * 未支付的订单再次支付
     * */
    private void payOrder(String id) {
        // Both callbacks below clear this loading state.
        multipleStatusView.showLoading();
        // Sends the order id with type 1. The response is parsed twice: first as BaseData for its
        // code, then as WxPayBean for the nested signed payment fields.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/pay")
                .addParams("order_id", id)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        multipleStatusView.hideLoading();
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        // Any code other than 200 shows the server message and skips payment.
                        if (baseData.getCode() != 200) {
                            ToastUtil.toastShortMessage(baseData.getMsg());
                            return;
                        }
                        WxPayBean wxPayBean = GsonUtils.fromJson(response, WxPayBean.class);
                        WxPayBean.DataDTO.Data data = wxPayBean.getData().getData();


                        weixinPay(data);//调起支付
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 10086 is both the default when nothing is stored and the value written back after a
        // result is handled, so each stored result is acted on only once.
        int wxresult = spf.getInt("WXPay", 10086);
        switch (wxresult) {
            // Only a success reloads the list from page 1; cancel and failure just reset the key.
            case 0:///支付成功
                spf.putInt("WXPay", 10086);

                pageIndex = 1;
                initData();
                break;
            case -2:///支付取消
                spf.putInt("WXPay", 10086);
                break;
            case -1:///支付失败
                spf.putInt("WXPay", 10086);
                break;
            case 10086:///什么都不做，没有支付过程

                break;
        }
    }


    /**
     * Copies the server-signed fields into a PayReq and sends it through the shared API instance
     * on KCApplication. packageValue is the fixed string "Sign=WXPay", and the timestamp is
     * converted to a string.
     */
    private void weixinPay(WxPayBean.DataDTO.Data data) {
        //微信支付
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp() + "";
        req.sign = data.getSign();
        KCApplication.mWxApi.sendReq(req);
    }

    private void initData() {
        // The "id" argument picks the order type sent to the server and defaults to 0;
        // getArguments must not return null here.
        int type = getArguments().getInt("id", 0);
        HashMap map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("type", type + "");
        // Results come back through the BaseView callbacks set up in initView.
        basePresenterImp.getOrderList(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onLoadMoreRequested() {
        // For example, pageIndex 3 with pageTotal 3 ends loading, while pageIndex 2 moves to 3 and
        // requests that page.
        if (pageIndex >= pageTotal) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            initData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Confirms receipt of an order. Code 200 reloads from page 1, and any other code shows the
     * server message.
     */
    private void confirm(String id) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.confirm_receiving)
                .addParams("order_id", id)//订单id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getContext(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw response before parsing it.
                        LogUtils.e(response);
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        if (baseData.getCode() == 200) {
                            pageIndex = 1;
                            initData();
                        } else {
                            ToastUtil.toastShortMessage(baseData.getMsg());
                        }

                    }
                });
    }

    /**
     * Cancels an order using the same flow as confirm, but against the cancellation endpoint.
     */
    private void cancleOrder(String dd_id) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.cancellation_order)
                .addParams("order_id", dd_id)//订单id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getContext(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        if (baseData.getCode() == 200) {
                            pageIndex = 1;
                            initData();
                        } else {
                            ToastUtil.toastShortMessage(baseData.getMsg());
                        }

                    }
                });
    }
}
