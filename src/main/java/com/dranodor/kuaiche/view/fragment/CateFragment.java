/*
 * Shows one category's goods as a two-column grid with pull-to-refresh and paged load-more. A
 * header above the grid holds a five-column grid of columns and a horizontal list of recommended
 * goods. The category id from the fragment arguments keys three requests: the column list, the
 * paged goods list and the recommendation list. pageIndex and pageTotal are shared by the refresh
 * handler, the load-more handler and the presenter callbacks to track which page is loading and
 * when to stop.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.BaseData2;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.bean.RecommendBean;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.adapter.FragmentGoodsAdapter;
import com.dranodor.kuaiche.view.adapter.FragmentMyAdapter;
import com.dranodor.kuaiche.view.adapter.FragmentTwoCateAdapter;
import com.dranodor.kuaiche.view.adapter.RecommendGoodsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    View rootView;

    @BindView(R.id.rv_fragment_mutual)
    RecyclerView rvFragmentMutual;
    private FragmentMyAdapter topAdapter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mainSwipe;
    private FragmentGoodsAdapter adapter;
    /**
     * Category id from the "id" argument. It is sent as id to the column list and as class_id to
     * the goods and recommendation requests.
     */
    private int id;
    /**
     * 1-based page being requested. onRefresh resets it, onLoadMoreRequested advances it, and a
     * failed load-more rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Last page reported by the server. It starts at 1, so load-more reports the end until the
     * first response arrives.
     */
    private int pageTotal = 1;
    private BasePresenterImp basePresenterImp;
    private FragmentTwoCateAdapter cateAdapter;
    private BasePresenterImp basePresenterImp2;
    private BasePresenterImp basePresenterImp3;
    private RecommendGoodsAdapter recommendGoodsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two_in, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments() must be non-null here; a missing "id" key yields 0.
        id = getArguments().getInt("id");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because it creates the adapters and presenters that getCate,
        // initData and getGoods use.
        initView();
        getCate();
        initData();
        getGoods();
    }


    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mainSwipe.setOnRefreshListener(this);
        rvFragmentMutual.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FragmentGoodsAdapter(R.layout.fragment_two_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, rvFragmentMutual);
        // Inflated against the RecyclerView's parent only to get layout params, without attaching
        // it. It becomes the goods adapter's header, so it scrolls with the grid.
        View topV = getActivity().getLayoutInflater().inflate(R.layout.fragment_two_top, (ViewGroup) rvFragmentMutual.getParent(), false);
        RecyclerView top_recycler=(RecyclerView) topV.findViewById(R.id.top_recycler);
        top_recycler.setLayoutManager(new GridLayoutManager(getContext(),5));
        ArrayList<ItemData> columns = new ArrayList<>();
       
        // Starts empty and is filled when the column list request succeeds.
        topAdapter = new FragmentMyAdapter(R.layout.two_top_item, columns);
        top_recycler.setAdapter(topAdapter);
//推荐商品列表
        RecyclerView recyclerView=(RecyclerView) topV.findViewById(R.id.recyclerView2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        ArrayList<RecommendBean.Data> lists=new ArrayList<RecommendBean.Data>();
        recommendGoodsAdapter = new RecommendGoodsAdapter(R.layout.home_recommend_goods_item, lists);
        recommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), CommodityActivity.class);
                // The id is sent as a String built by concatenation; for example, an id of 42 is
                // sent as "42".
                intent.putExtra("id",""+ recommendGoodsAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(recommendGoodsAdapter);

        adapter.addHeaderView(topV);
        rvFragmentMutual.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is cast to TwoFragmentItemData, so the goods list must hold
                // only that type.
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
                // After a pull-to-refresh, stops the spinner and turns load-more back on, since
                // onRefresh switched it off.
                if (mainSwipe.isRefreshing()) {
                    mainSwipe.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                // For pages after the first, ends the load-more footer and re-enables
                // pull-to-refresh, which onLoadMoreRequested disabled while the page loaded.
                if (pageIndex > 1) {
                    adapter.loadMoreComplete();
                    mainSwipe.setEnabled(true);
                }
            }

            @Override
            public void loadDataSuccess(Object data) {
                LogUtils.e(id+"=========="+data.toString());
                // The response nests a BaseData2 page object inside BaseData, and both the item
                // list and the last page number are read from it.
                BaseData2 baseData = (BaseData2) ((BaseData) data).getData();
                List list = baseData.getData();
                // pageTotal is updated on every page, so onLoadMoreRequested stops at the server's
                // current last page.
                pageTotal = baseData.getLast_page();

                // Page 1, from the first load or a refresh, replaces the list; later pages are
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
                // A failed load-more steps pageIndex back, so the next attempt asks for the same
                // page; for example, a failed move from 2 to 3 leaves 2. A failed first page only
                // shows the toast.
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
                // Here the response's data is the list itself and replaces the header grid.
                // Failures leave the grid unchanged.
                BaseData baseData = (BaseData) data;
                List list = (List) baseData.getData();
                topAdapter.setNewData(list);
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {

            }
        });
    }
    private void getCate() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id + "");
        basePresenterImp2.getColumnList(param);
    }

    private void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("page", pageIndex + "");
        // Page size is fixed at 20 items per request.
        param.put("pagesize", "20");
        param.put("class_id", id + "");
        basePresenterImp.getMainList(param);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getGoods() {
        // Constant.currUser must be set, since its token is sent as a header. This request runs
        // outside the presenters, so it does not touch pageIndex or the refresh state.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_recommend_list).addParams("class_id", id + "")
                .build().execute(new StringCallback() {
            // The int id parameter of both callbacks shadows the fragment's id field, and neither
            // callback reads it.
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any network error shows the same fixed toast and leaves the recommendation list
                // unchanged.
                ToastUtils.showToast(getContext(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                RecommendBean recommendBean = GsonUtils.fromJson(response,RecommendBean.class);
                // A null parse result leaves the recommendation list as it was.
                if (recommendBean != null) {
                    recommendGoodsAdapter.setNewData(recommendBean.getData());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes loadDataSuccess replace the list. Load-more is disabled so it
        // cannot fire during the refresh.
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with pageTotal 3, pages 2 and 3 are requested in turn, and at pageIndex 3
        // the footer shows the end state. Pull-to-refresh is disabled so a refresh cannot overlap
        // the page request.
        if (pageIndex < pageTotal) {
            mainSwipe.setEnabled(false);
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
