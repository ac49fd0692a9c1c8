/*
 * Shows a paged list of the current user's orders sent with type "3": page 1 loads when the
 * activity is created, and later pages load as the list is scrolled to its end. A presenter
 * fetches each page and reports back through an anonymous view callback. That callback toggles the
 * loading state, reads the total page count, and either replaces or appends rows depending on
 * pageIndex. Tapping a row opens the order detail screen. A "refult" event bus message reloads
 * from page 1.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.MyOrderItem;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.activity.OrderDetailActivity;
import com.dranodor.kuaiche.view.adapter.YiWanChengAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//已完成
public class YiWanChengFragment   extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView rvOrders;
    View rootView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private YiWanChengAdapter adapter;

    private BasePresenterImp basePresenterImp;
    /**
     * 1-based page last requested; it is sent as the "page" parameter and decides whether a
     * response replaces or extends the list.
     */
    private int pageIndex = 1;
    /**
     * Total pages as last reported by the server; it starts at 1, so a load-more request before
     * any response simply ends the list.
     */
    private int pageTotal = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daifukuan, container, false);
        EventBus.getDefault().register(this);
        // Fills rvOrders and multipleStatusView from the inflated layout; initView relies on both
        // being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates basePresenterImp, which initData uses.
        initView();
        initData();
    }


    private void initView() {
        rvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new YiWanChengAdapter(R.layout.fragment_yiwancheng_item, new ArrayList());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Passing rvOrders lets the adapter notice when the list reaches its bottom and call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvOrders);
        rvOrders.setAdapter(adapter);

        basePresenterImp = new BasePresenterImp(getActivity(), new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
                // Also clears the adapter's load-more state so the next scroll to the end can
                // trigger another page.
                adapter.loadMoreComplete();
            }

            @Override
            public void loadDataSuccess(Object o) {
                BaseData<List<MyOrderItem>> datas = (BaseData<List<MyOrderItem>>) o;

                // The response's dialog field carries the total page count as text.
                pageTotal = Integer.valueOf(datas.getDialog());
                // Page 1 (first load or refresh) replaces the rows; for example, at pageIndex 2
                // the new rows are appended instead.
                if (pageIndex == 1) adapter.setNewData(datas.getData());
                else adapter.addData(datas.getData());
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                ToastUtils.showToast(getActivity(), throwable.getMsg(), Toast.LENGTH_SHORT);
                // Undoes the increment from onLoadMoreRequested so the same page is retried; a
                // failure on page 3 sets pageIndex to 2, and the next load-more asks for 3 again.
                if (pageIndex > 1) pageIndex--;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<MyOrderItem> orderItems = (ArrayList<MyOrderItem>) adapter.getData();
                String id = orderItems.get(position).getOrder_id();
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id", id));
            }
        });

    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", Constant.currUser.getUid());
        params.put("page", pageIndex + "");
        params.put("type", "3");
        basePresenterImp.getOrderList(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, pageIndex 2 becomes 3 and loads; at pageIndex 3 the adapter shows its
        // end-of-list state instead.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else adapter.loadMoreEnd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //刷新
    @Subscriber(tag = "refult")
    private void onRefulsh(String msg) {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        pageIndex = 1;
        initData();
    }
}
