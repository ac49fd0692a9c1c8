/*
 * Lists the shops the signed-in user follows, one page at a time, with pull-to-refresh and
 * load-more. getShops requests a page, and its callback reads currentPage to decide whether to
 * replace the list (page 1) or append to it. It also stores the server's last_page in total, which
 * switches load-more on or off. Load-more raises currentPage before requesting, and a failed later
 * page lowers it again, so after a failure currentPage once more names the last page that loaded.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.ColletShopBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.CollectShopAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class ShopCollectActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collect_recycler)
    RecyclerView collectRecycler;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * currentPage starts at 1 and total at 1; total stays at 1 until a response supplies
     * last_page.
     */
    private int currentPage = 1;
    private CollectShopAdapter adapter;
    private int total = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "店铺关注");
        getShops(currentPage);
        collectRecycler.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<ColletShopBean.DataDTO.Data> arrayList = new ArrayList<>();
        adapter = new CollectShopAdapter(R.layout.item_collect_shop, arrayList);
        // Load-more starts off and is switched on only by a response that reports further pages.
        adapter.setEnableLoadMore(false);
        collectRecycler.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With total 3, load-more requests pages 2 and 3 in turn; once page 3 is current,
                // the next trigger only ends load-more.
                if (currentPage < total) {
                    currentPage = currentPage + 1;
                    getShops(currentPage);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, collectRecycler);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so its response replaces the list instead of
                // appending to it.
                currentPage = 1;
                getShops(currentPage);
            }
        });
    }

    private void getShops(int page) {

        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_follow_shop_list)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh spinner is stopped whatever the outcome; a failed refresh of
                        // page 1 only shows the toast.
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showToast(ShopCollectActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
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
                        ColletShopBean collectShopBean = GsonUtils.fromJson(response, ColletShopBean.class);
                        if (collectShopBean.getCode() == 200) {
                            // Example: last_page 3 with currentPage 1 turns load-more on; when
                            // page 3 arrives it is turned off.
                            total = collectShopBean.getData().getLast_page();
                            if (currentPage < total) {
                                adapter.setEnableLoadMore(true);
                            } else {
                                adapter.setEnableLoadMore(false);
                                adapter.loadMoreComplete();
                            }
                            // Page 1 covers both the first load and a refresh, so it replaces the
                            // data; any later page is appended.
                            if (currentPage == 1) {
                                adapter.setNewData(collectShopBean.getData().getData());
                            } else {
                                adapter.addData(collectShopBean.getData().getData());
                                adapter.loadMoreComplete();
                            }
                        } else {
                            ToastUtil.toastShortMessage(collectShopBean.getMsg());
                            // Non-200 codes step a later page back the same way a network error
                            // does, so it is asked for again on the next load-more.
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                        }

                    }
                });
    }
}
