/*
 * Shows one column's goods as a two-column grid with pull-to-refresh and paged load-more, with no
 * header above it. The "id" and "type" arguments key every goods request. pageIndex and pageTotal
 * are shared by the refresh handler, the load-more handler and the presenter callbacks to track
 * the page being loaded and when to stop.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.BaseData2;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.adapter.FragmentGoodsAdapter;
import com.dranodor.kuaiche.view.adapter.FragmentMyAdapter;
import com.dranodor.kuaiche.view.adapter.FragmentTwoCateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CateTwoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    View rootView;

    @BindView(R.id.rv_fragment_mutual)
    RecyclerView rvFragmentMutual;
    private FragmentMyAdapter topAdapter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mainSwipe;
    private FragmentGoodsAdapter adapter;
    private int id;
    private int pageIndex = 1;
    private int pageTotal = 1;
    private BasePresenterImp basePresenterImp;
    private FragmentTwoCateAdapter cateAdapter;
    private BasePresenterImp basePresenterImp2;
    private BasePresenterImp basePresenterImp3;
    /**
     * Value of the "type" argument, sent as the type parameter on every goods request.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two_in, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments() must be non-null. A missing "id" gives 0, and a missing "type" gives
        // null.
        id = getArguments().getInt("id");
        type = getArguments().getString("type");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the adapter and presenter that initData uses, so it must run first.
        initView();
        initData();
    }


    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mainSwipe.setOnRefreshListener(this);
        rvFragmentMutual.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FragmentGoodsAdapter(R.layout.fragment_two_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, rvFragmentMutual);

        rvFragmentMutual.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is cast to TwoFragmentItemData, so the list must hold only that
                // type.
                TwoFragmentItemData data = (TwoFragmentItemData) adapter.getData().get(position);
                startActivity(new Intent(getActivity(), CommodityActivity.class).putExtra("id", data.getId()));
            }
        });
        basePresenterImp = new BasePresenterImp(getActivity(), new BaseView() {
            @Override
            public void showProgress() {
                if (pageIndex == 1) {

                }
            }

            @Override
            public void hideProgress() {
                // After a pull-to-refresh, stops the spinner and re-enables load-more, since
                // onRefresh switched it off.
                if (mainSwipe.isRefreshing()) {
                    mainSwipe.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                // For pages after the first, closes the load-more footer and re-enables
                // pull-to-refresh, which onLoadMoreRequested disabled.
                if (pageIndex > 1) {
                    adapter.loadMoreComplete();
                    mainSwipe.setEnabled(true);
                }
            }

            @Override
            public void loadDataSuccess(Object data) {
                LogUtils.e(data.toString());
                BaseData baseData = (BaseData) data;
                // The page object nested in BaseData supplies both the item list and the last page
                // number.
                List list = ((BaseData2) baseData.getData()).getData();
                pageTotal = ((BaseData2) baseData.getData()).getLast_page();

                // Page 1 replaces the list after the first load or a refresh; later pages are
                // appended.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                ToastUtils.showToast(getActivity(),throwable.getMsg(),Toast.LENGTH_SHORT);
                // A failed load-more steps pageIndex back so the same page is asked for again; for
                // example, a failed move from 4 to 5 leaves 4.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
        basePresenterImp2 = new BasePresenterImp(getContext(), new BaseView() {
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData baseData = (BaseData) data;
                List list = (List) baseData.getData();
                topAdapter.setNewData(list);
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {

            }
        });
    }


    private void initData() {
        Map<String, String> param = new HashMap<>();
        // type is sent with page, pagesize and class_id, and the request goes to get_column_goods
        // rather than the category list.
        param.put("type", type);
        param.put("page", pageIndex + "");
        param.put("pagesize", "20");
        param.put("class_id", id + "");
        basePresenterImp.get_column_goods(param);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success replace the list. Load-more stays off until
        // hideProgress sees the refresh finish.
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageTotal 2, only page 2 is fetched, and the next request shows the
        // end state. Pull-to-refresh is disabled while the page loads.
        if (pageIndex < pageTotal) {
            mainSwipe.setEnabled(false);
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
