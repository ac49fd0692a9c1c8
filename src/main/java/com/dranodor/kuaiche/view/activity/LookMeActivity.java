/*
 * Lists, page by page, who has viewed the current user. reloadLiveList fetches the page named by
 * currentPage, sending the user's token as a header. Page 1 replaces the adapter's data and later
 * pages are appended. total holds the last page number from the latest reply and decides whether
 * load-more stays on. Pull-to-refresh resets currentPage to 1, and load-more advances it.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.view.View;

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
import com.dranodor.kuaiche.bean.LookMeBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.adapter.LookMeAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class LookMeActivity extends BaseActivity {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private LookMeAdapter adapter;

    /**
     * Pages count from 1; reloadLiveList always requests this page.
     */
    private int currentPage = 1;//当前加载页面
    /**
     * Starts at 1 and is replaced by last_page from each successful reply.
     */
    private int total = 1;//总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_me);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "谁看过我");
        initView();
        reloadLiveList();
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LookMeAdapter(R.layout.item_look_me, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The fade-in runs only the first time each row appears, not on every rebind.
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        // Example: with total 3, a load-more at page 1 requests page 2, and one at page 3 ends
        // loading with loadMoreEnd.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currentPage < total) {
                    currentPage++;
                    reloadLiveList();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, swipeTarget);

        // Tapping a row does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                reloadLiveList();
                // The spinner is hidden at once, before the request returns, so it does not stay
                // up for the reload.
                refreshLayout.setRefreshing(false);
            }
        });
    }


    //刷新列表
    private void reloadLiveList() {
        // The token comes from Constant.currUser, so a signed-in user must be set before this
        // screen loads.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_browse_list)
                .addParams("page", currentPage + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                LookMeBean lookMeBean = GsonUtils.fromJson(response, LookMeBean.class);
                if (lookMeBean.getCode() == 200) {
                    total = lookMeBean.getData().getLast_page();
                    // Page 1 replaces the list, which is how a refresh drops old rows; later pages
                    // append and close the load-more spinner.
                    if (currentPage == 1) {
                        adapter.setNewData(lookMeBean.getData().getData());
                    } else {
                        adapter.addData(lookMeBean.getData().getData());
                        adapter.loadMoreComplete();
                    }
                    // Example: last_page 1 turns load-more off after the first page, and last_page
                    // 4 keeps it on until page 4 arrives.
                    if (currentPage < total) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    // A non-200 reply only shows the message; currentPage is not stepped back
                    // here.
                    ToastUtil.toastShortMessage(lookMeBean.getMsg());
                }
            }

            // Called from onError and has no body, so a failure does nothing extra beyond
            // onException.
            public void onLoadEnd() {

            }

            // A failed later page is stepped back so that the next load-more asks for it again.
            public void onException() {
                ToastUtil.toastShortMessage("获取失败，请检查网络连接。");
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
