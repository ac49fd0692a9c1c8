/*
 * Lets the user look up other users by phone number and send a friend request to one of the
 * results. onCreate binds the views and attaches an empty result list. The search button checks
 * the input and calls search, which loads matches into the adapter. Tapping a child view of a
 * result row calls addFriend with that row's id. Both requests send the token of
 * Constant.currUser, so a logged-in user must already be set.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.SearchFriendBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.adapter.SearchFriendAdapter;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.result_recycler)
    RecyclerView resultRecycler;
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Starts empty; each successful search replaces its whole data list, so earlier results are
     * not kept.
     */
    private SearchFriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "添加好友");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // The list stays empty until the first search returns code 200.
        adapter = new SearchFriendAdapter(R.layout.item_search_result, new ArrayList<>());
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        resultRecycler.setAdapter(adapter);


        // Any child view that the adapter registers for clicks sends a request, because the
        // clicked view's id is not checked; the numeric id becomes a String by concatenation.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                addFriend(((SearchFriendBean.DataDTO) adapter.getData().get(position)).getId() + "");
                return false;
            }
        });

    }

    @OnClick(R.id.tv_search)
    public void onClick() {
        // The text is not trimmed, so input made only of spaces passes the emptiness check and is
        // sent as is.
        String phone = etSearch.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShortMessage("请输入");
            return;
        }
        search(phone);
    }

    private void search(String phone) {
        // The token header comes from Constant.currUser; a null current user would fail here,
        // before the request is built.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.searchFriend)
                .addParams("phone", phone)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.toastShortMessage("获取失败");
                            }

                            public void onException() {

                            }

                            @Override
                            public void onResponse(String response, int id) {

                                // On code 200 the returned list replaces the adapter data; any
                                // other code leaves the old results and shows the server's
                                // message.
                                SearchFriendBean searchFriendBean = GsonUtils.fromJson(response, SearchFriendBean.class);
                                if (searchFriendBean.getCode() == 200) {
                                    adapter.setNewData(searchFriendBean.getData());
                                } else {
                                    ToastUtil.toastShortMessage(searchFriendBean.getMsg());
                                }
                            }

                            public void onLoadEnd() {

                            }
                        }
                );
    }

    private void addFriend(String userId) {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.add_friend)
                .addParams("user_id", userId)
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.toastShortMessage("请求失败");
                            }

                            public void onException() {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The server message is shown for every response code, so success
                                // and refusal both appear only as that text.
                                BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                                ToastUtil.toastShortMessage(baseData.getMsg());
                            }

                            public void onLoadEnd() {

                            }
                        }
                );
    }
}
