/*
 * Shows the user's footprint list in a three-column grid, loading it one page at a time from
 * HttpUrl.get_footprint_list with the current user's token. The field currentPage is shared by
 * three callers of getGoods: onCreate starts at page 1, pull-to-refresh resets it to 1, and
 * load-more raises it by one before fetching. The response callback reads that same field to
 * decide whether to replace or append the list and whether more pages remain. On failure it steps
 * a later page back.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.CollectGoodsBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.ZuJiGoodsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class ZuJiActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collect_recycler)
    RecyclerView collectRecycler;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One-based page number, sent as the "page" query parameter. Page 1 always means "replace the
     * list".
     */
    private int currentPage = 1;

    private ZuJiGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuji);
        ButterKnife.bind(this);

        initToolBar(toolbar, true, "我的足迹");

        // The request goes out before the adapter below is created. The response handler reads the
        // adapter field when the reply arrives.
        getGoods(currentPage);

        //商品信息RecyclerView
        collectRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<CollectGoodsBean> goodsData = new ArrayList<>();
        adapter = new ZuJiGoodsAdapter(R.layout.item_zuji, goodsData);
        // Load-more stays off until a response reports a last_page greater than the current page.
        adapter.setEnableLoadMore(false);
        collectRecycler.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request. The error paths in getGoods lower it
                // again, so a failed page is asked for again.
                currentPage++;
                Log.e("onLoadMoreRequested: ", "" + currentPage);
                getGoods(currentPage);

            }
        }, collectRecycler);

        // Tapping tv_select flips that item's check flag and redraws the whole list.
        // CollectGoodsBean.isCheck is the only place the selection is kept.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_select:
                        ZuJiActivity.this.adapter.getData().get(position).setCheck(!ZuJiActivity.this.adapter.getData().get(position).isCheck());
                        ZuJiActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response replace the adapter's data instead of
                // appending to it.
                currentPage = 1;
                getGoods(currentPage);
            }
        });

    }

    /**
     * The parameter hides the field, but the callbacks below read ZuJiActivity.this.currentPage.
     * They see the field's value when the reply arrives, not the page that was requested.
     */
    private void getGoods(final int currentPage) {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_footprint_list)
                .addParams("page", currentPage + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh spinner is stopped on every outcome, including a failed first page.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(ZuJiActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (ZuJiActivity.this.currentPage > 1) {
                    ZuJiActivity.this.currentPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Stopped before parsing, so a body that fails to parse still ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 touches the list. Any other code leaves the data as it was
                    // and steps a later page back.
                    if (jsonObject.getInt("code") == 200) {
                        Type listType = new TypeToken<ArrayList<CollectGoodsBean>>() {
                        }.getType();
                        // Parses the nested list at data.data. The object at data also carries
                        // last_page.
                        ArrayList<CollectGoodsBean> goodsBeans
                                = GsonUtils.fromJson(new JSONObject(response).getJSONObject("data").getJSONArray("data").toString(), listType);
                        int total = jsonObject.getJSONObject("data").getInt("last_page");
                        // Example: with last_page 3, page 2 keeps load-more on. Page 3 turns it
                        // off and closes the pending load-more.
                        if (ZuJiActivity.this.currentPage < total) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreComplete();
                        }
                        // Page 1 swaps in the new list. A later page appends to the list and ends
                        // that load-more state.
                        if(ZuJiActivity.this.currentPage == 1){
                            adapter.setNewData(goodsBeans);
                        }else {
                            adapter.addData(goodsBeans);
                            adapter.loadMoreComplete();
                        }
                    } else if (ZuJiActivity.this.currentPage > 1) {
                        ZuJiActivity.this.currentPage--;
                        adapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
