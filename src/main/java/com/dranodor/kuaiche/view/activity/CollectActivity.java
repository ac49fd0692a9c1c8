/*
 * Shows the user's saved goods in a list with paging and pull-to-refresh, and lets the user tick
 * items and remove them. The field currentPage is shared state: load-more raises it, refresh and
 * removal set it back to 1, and getGoods fetches that page. The response handler replaces the list
 * for page 1 and adds to it for later pages, and it keeps load-more on while pages remain. A
 * failed later page lowers currentPage again. Ticks are stored on the item beans, so select-all
 * and removal read them from the adapter data.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.CollectGoodsBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.CollectGoodsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商品收藏
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.collect_recycler)
    RecyclerView collectRecycler;
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.tv_selectAll)
    TextView tvSelectAll;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CollectGoodsAdapter adapter;

    /**
     * Pages start at 1, and page 1 means the list is replaced instead of added to.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "商品收藏");
        getGoods(currentPage);
        collectRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectGoodsAdapter(R.layout.item_collect, new ArrayList<>());
        // Load-more stays off until a response shows that more pages exist.
        adapter.setEnableLoadMore(false);
        collectRecycler.setAdapter(adapter);
        // The recycler is passed so the adapter can fire this when the user scrolls to the end of
        // the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page goes up before the request is sent; a failure handler lowers it again.
                currentPage += 1;
                Log.e("onLoadMoreRequested: ", "" + currentPage);
                getGoods(currentPage);
            }
        }, collectRecycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 切换选择状态
                if (view.getId() == R.id.tv_select) {
                    CollectGoodsBean bean = CollectActivity.this.adapter.getData().get(position);
                    bean.setCheck(!bean.isCheck());
                    CollectActivity.this.adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response replace the list instead of adding to
                // it.
                currentPage = 1;
                getGoods(currentPage);
            }
        });


    }

    /**
     * 获取收藏列表
     */
    private void getGoods(final int currentPage) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_follow_goods)
                .addParams("page", currentPage + "")
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The refresh spinner is stopped on both error and response, so a
                                // failed pull-to-refresh does not keep spinning.
                                swipeRefreshLayout.setRefreshing(false);
                                ToastUtils.showToast(CollectActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                                // A failed later page is stepped back, so the next load-more asks
                                // for it again.
                                if (CollectActivity.this.currentPage > 1) {
                                    CollectActivity.this.currentPage--;
                                    adapter.loadMoreFail();
                                }
                            }


                            @Override
                            public void onResponse(String response, int i) {
                                swipeRefreshLayout.setRefreshing(false);
                                LogUtils.e(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Expects data.data as the item array and data.last_page.
                                    // Other codes leave the list untouched with no message, and
                                    // step a later page back.
                                    if (object.getInt("code") == 200) {
                                        Type type = new TypeToken<ArrayList<CollectGoodsBean>>() {
                                        }.getType();
                                        ArrayList<CollectGoodsBean> goodsBeans = GsonUtils.fromJson(new JSONObject(response).getJSONObject("data")
                                                .getJSONArray("data").toString(), type);

                                        // For example, with last_page 3, pages 1 and 2 keep
                                        // load-more on; at page 3 it is turned off and marked
                                        // complete.
                                        int lastPage = object.getJSONObject("data").getInt("last_page");
                                        if (CollectActivity.this.currentPage < lastPage) {
                                            adapter.setEnableLoadMore(true);
                                        } else {
                                            adapter.setEnableLoadMore(false);
                                            adapter.loadMoreComplete();

                                        }
                                        // Page 1 comes from the first load, a refresh or a reload
                                        // after removal, so the list is replaced; later pages are
                                        // added to the end.
                                        if (CollectActivity.this.currentPage == 1) {

                                            adapter.setNewData(goodsBeans);
                                        } else {
                                            adapter.addData(goodsBeans);
                                            adapter.loadMoreComplete();
                                        }

                                    } else if (CollectActivity.this.currentPage > 1) {
                                        CollectActivity.this.currentPage--;
                                        adapter.loadMoreFail();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                );
    }

    /**
     * Joins the ids of the checked items with commas. For example ids 5, 8, 13 give "5,8,13"; with
     * none checked it sends "".
     */
    private void cancelGoods() {
        String ids = "";
        for (int j = 0; j < adapter.getData().size(); j++) {
            if (!adapter.getData().get(j).isCheck())
                continue;
            if (ids.isEmpty())
                ids = ids + "" + adapter.getData().get(j).getId();
            else
                ids = ids + "," + adapter.getData().get(j).getId();
        }
        // The joined ids are sent in a single id parameter of one request.
        Log.e("cancelGoods: ", ids.toString());
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.all_goods_cancel)
                .addParams("id", ids)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {

                                ToastUtils.showToast(CollectActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                            }


                            @Override
                            public void onResponse(String response, int i) {
                                // Whatever the response code, the server message is shown and page
                                // 1 is reloaded, so removed items leave the list and paging starts
                                // again.
                                BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                                ToastUtil.toastShortMessage(baseData.getMsg());
                                currentPage = 1;
                                getGoods(currentPage);
                            }


                        }
                );
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_jiesuan, R.id.tv_selectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jiesuan:
                cancelGoods();
                break;
            case R.id.tv_selectAll:
                // Select-all flips its own selected state and copies it to every item; for
                // example, with two items ticked by hand and select-all off, one tap ticks all
                // items. Ticking single items does not change the select-all view.
                tvSelectAll.setSelected(!tvSelectAll.isSelected());
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setCheck(tvSelectAll.isSelected());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
