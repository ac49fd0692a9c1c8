/*
 * Shows the signed-in user's own videos as a paged list with pull-to-refresh. Tapping an item
 * opens NPlayActivity with that video's id. A long press asks for confirmation and then deletes
 * the video. currentPage and total are shared by the load-more listener, the refresh listener and
 * the response callback. reloadLiveList always fetches currentPage. Its response replaces the list
 * on page 1 and appends on any other page, then updates total from last_page. A successful delete
 * resets to page 1 and reloads.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.UserVideoBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.adapter.UserVideoAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class UserVideoListActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * currentPage is the 1-based page the next request fetches. total is the last page number from
     * the latest successful response. It starts at 1, so a load-more before the first response
     * ends paging rather than advancing.
     */
    private int currentPage = 1;
    private int total = 1;
    UserVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuser_video_list);
        // Binding must follow setContentView, because the views are found under the window's decor
        // view; the init calls below use the bound fields.
        ButterKnife.bind(this);
        initStatusBar(mStatusBar);
        initTitleBar();
        initView();
        // The first request runs with currentPage 1, so its result replaces the empty adapter
        // data.
        reloadLiveList();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("个人中心");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.back_left_white);
        // The whole left area of the title bar closes this screen, not only the icon inside it.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; the first successful response fills it through setNewData.
        adapter = new UserVideoAdapter(R.layout.activity_myuser_video_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation plays only the first time each item is shown, not on every rebind
        // while scrolling.
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances only while pages remain. Example: with total 3, currentPage 2 becomes 3
                // and is fetched. A later request at currentPage 3 calls loadMoreEnd.
                if (currentPage < total) {
                    currentPage++;
                    reloadLiveList();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, swipeTarget);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback parameter named adapter shadows the field, so the field is reached
                // through the outer class; both refer to the same list data.
                startActivity(new Intent(UserVideoListActivity.this, NPlayActivity.class)
                        .putExtra("id", UserVideoListActivity.this.adapter.getData().get(position).getId()));
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a string because request parameters are strings; it is
                // captured now so the confirm callback deletes the item that was pressed.
                final String id = "" + UserVideoListActivity.this.adapter.getData().get(position).getId();
                new XPopup.Builder(UserVideoListActivity.this)
                        .asConfirm("温馨提醒", "确定要删除当前视频吗？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletion starts only when the user confirms; dismissing the
                                // dialog does nothing.
                                delLive(id);
                            }
                        })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next response replace the list instead of
                // appending to it.
                currentPage = 1;
                reloadLiveList();
                // The spinner is hidden right away, while the request is still running, not when
                // its response arrives.
                refreshLayout.setRefreshing(false);
            }
        });

    }


    private void reloadLiveList() {
        // Sends the current user's token as a header, and the uid and current page as query
        // parameters; Constant.currUser must be set before this screen loads.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.MyVideoList)
                .addParams("user_id", Constant.currUser.getUid())
                .addParams("page", "" + currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both helpers called here have empty bodies, so a network failure leaves the list
                // as it was and shows nothing.
                onLoadEnd();
                onException();
            }

            public void onException() {
            }

            public void onLoadEnd() {
            }

            @Override
            public void onResponse(String response, int id) {
                final UserVideoBean bean = GsonUtils.fromJson(response, UserVideoBean.class);
                // Only code 200 changes the list or total; any other code just shows the server's
                // message.
                if (bean.getCode() == 200) {
                    // total is refreshed on each successful page, so a change on the server is
                    // picked up during paging.
                    total = bean.getData().getLast_page();
                    // Page 1 replaces the data, for example after refresh or delete. Later pages
                    // append and close the load-more indicator started by the scroll.
                    if (currentPage == 1) {
                        adapter.setNewData(bean.getData().getData());
                    } else {
                        adapter.addData(bean.getData().getData());
                        adapter.loadMoreComplete();
                    }
                    // Example: last_page 1 turns load-more off after the first page; last_page 4
                    // seen on page 2 keeps it on.
                    if (currentPage < total) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    ToastUtil.toastShortMessage(bean.getMsg());
                }
            }
        });
    }



    /**
     * Deletes one video by id. On a 200 code, the list is reloaded from page 1.
     */
    private void delLive(String id) {
        // Sends the video id as video_id, along with the same token header as the list request.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.delVideo)
                .addParams("video_id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            public void onException() {
            }

            public void onLoadEnd() {
            }

            @Override
            public void onResponse(String response, int id) {
                final BaseData bean = GsonUtils.fromJson(response, BaseData.class);
                // The server's message is shown whether or not the delete succeeded.
                ToastUtil.toastShortMessage(bean.getMsg());
                if (bean.getCode() == 200) {
                    // 删除成功刷新数据
                    currentPage = 1;
                    reloadLiveList();
                }
            }
        });
    }

}
