/*
 * Shows a paged list of friend applications and lets the user accept one by tapping a control
 * inside its row. onCreate binds the views, sets up the list and loads page 1. getData fetches the
 * page held in currentPage and records the server's last page in total. The load-more listener
 * moves currentPage forward while it is below total, and the error callback moves it back.
 * addFriend sends one record id and only toasts the server's message.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.FriendBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.adapter.NewFriendAdapter;

import java.util.ArrayList;

import okhttp3.Call;

public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.result_recycler)
    RecyclerView resultRecycler;
    /**
     * Holds the rows shown; starts empty and is replaced by page 1 and appended to by later pages.
     */
    private NewFriendAdapter adapter;
    /**
     * One-based page number that getData sends; it is moved forward before a request and moved
     * back when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server; it starts at 1, so a load-more that fires before
     * any response ends paging at once.
     */
    private int total = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        // Must run before initToolBar, which reads the bound toolbar field.
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "新的朋友");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new NewFriendAdapter(R.layout.item_new_add, new ArrayList<>());
        resultRecycler.setLayoutManager(linearLayoutManager);
        resultRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        resultRecycler.setAdapter(adapter);
        // Fires for clicks on child views of a row, which the adapter registers, not for the whole
        // row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own list. The id is turned into a string for
                // the record_id parameter.
                addFriend(NewFriendActivity.this.adapter.getData().get(position).getId() + "");
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // Example: with total 3, the first two requests raise currentPage to 2 and then 3; the
        // third finds 3 < 3 false, turns load-more off and shows the end footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currentPage < total) {
                    currentPage++;
                    getData();
                } else {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                }
            }
        }, resultRecycler);
        // First request for page 1; its response replaces the adapter data instead of appending.
        getData();
    }

    /**
     * Sends the user's token as a header and currentPage as the page parameter, then routes the
     * rows by page: page 1 replaces the list and later pages are appended.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.getFriendApplyList)
                .addParams("page", currentPage + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.toastShortMessage("获取失败");
                        // A failed later page is stepped back so that the next load-more asks for
                        // it again.
                        if (currentPage > 1) {
                            currentPage--;
                            // Page 1 has no load-more footer to reset, so this runs only for later
                            // pages.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The whole body is parsed before code is checked, so a non-200 reply
                        // still needs the FriendBean shape.
                        FriendBean friendBean = GsonUtils.fromJson(response, FriendBean.class);
                        if (friendBean.getCode() == 200) {
                            // Refreshed on every success, so a change in the server's page count
                            // takes effect at the next load-more.
                            total = friendBean.getData().getLast_page();
                            if (currentPage == 1) {
                                // setNewData drops any rows already shown, so a repeated page 1
                                // load does not add duplicates.
                                adapter.setNewData(friendBean.getData().getData());
                            } else {
                                adapter.addData(friendBean.getData().getData());
                                // Clears the load-more footer so the next scroll to the end can
                                // trigger another page.
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // On a non-200 code the load-more footer is left as it is.
                            ToastUtil.toastShortMessage(friendBean.getMsg());
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }
                });
    }

    /**
     * Accepts one application by its record id; the server's message is toasted whatever its code,
     * and the list is not reloaded.
     */
    private void addFriend(String id) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.determine_friend)
                .addParams("record_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.toastShortMessage("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the msg field is read, so success and refusal look the same to the
                        // user apart from the text.
                        ToastUtil.toastShortMessage(GsonUtils.fromJson(response, BaseData.class).getMsg());
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }
                });
    }

}
