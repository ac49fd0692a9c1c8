/*
 * Shows the signed-in user's coupons in a paged list with pull-to-refresh and load-more. getGoods
 * requests one page from /api/getMyCoupon, sending the current user's token. Its callback replaces
 * the list when currentPage is 1 and appends otherwise. It also turns load-more on only while
 * currentPage is below the server's last_page. currentPage is state shared by all paths: load-more
 * raises it before requesting, refresh resets it to 1, and a failed later page lowers it again.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.CollectGoodsAdapter;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YHQActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collect_recycler)
    RecyclerView collectRecycler;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private int currentPage = 1;
    private CollectGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq);
        ButterKnife.bind(this);
        initToolBar(toolbar,true,"我的优惠券");

        // The request is sent before the adapter is built, and its callback uses adapter, so
        // adapter must be assigned before any response arrives.
        getGoods(currentPage);

        collectRecycler.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CollectGoodsBean> dataBeans = new ArrayList<>();
        adapter = new CollectGoodsAdapter(R.layout.item_collect,dataBeans);
        adapter.setEnableLoadMore(false);
        collectRecycler.setAdapter(adapter);
        // Passing collectRecycler lets the adapter fire onLoadMoreRequested when this list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the callbacks see the page being
                // fetched; they lower it again if that page fails.
                currentPage++;
                Log.e("onLoadMoreRequested: ",""+currentPage );
                getGoods(currentPage);
            }
        }, collectRecycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_select:
                        // Only the tv_select child toggles its own row's check flag, and
                        // notifyDataSetChanged then redraws every row.
                        YHQActivity.this.adapter.getData().get(position)
                                .setCheck(!YHQActivity.this.adapter.getData().get(position).isCheck());
                        YHQActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list through setNewData
                // instead of appending to it.
                currentPage = 1;
                getGoods(currentPage);
            }
        });
    }

    /**
     * 获取用户优惠券
     */
    private void getGoods(int page) {
        // The token comes from Constant.currUser, so a user must be signed in before this runs;
        // the page number is sent as a string query parameter.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.Host + "/api/getMyCoupon")
                .addParams("page", page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh spinner is stopped on both the error and the success path.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(YHQActivity.this,"获取失败，请检查网络连接。",Toast.LENGTH_SHORT);
                        // A failed later page is stepped back, so the next load-more asks for it
                        // again.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // Expects an outer object whose "data" object holds the item array,
                            // also under "data", and an integer "last_page".
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            ArrayList<CollectGoodsBean> list = GsonUtils.fromJson(data.getJSONArray("data").toString(), new TypeToken<ArrayList<CollectGoodsBean>>() {
                            }.getType());
                            if (currentPage == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                            // With last_page 3, load-more stays on at page 2 and turns off once
                            // page 3 has loaded, because 3 < 3 is false.
                            adapter.setEnableLoadMore(currentPage < data.getInt("last_page"));
                            adapter.loadMoreComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is handled like a network error: a later page is
                            // stepped back and marked failed, while a failure on page 1 leaves the
                            // list as it was.
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });
    }
}
