/*
 * Shows a two-column staggered grid of videos from followed users, and a line of text with how
 * many of them have updates. onActivityCreated sets up the list and the pull-to-refresh, then
 * sends two independent GET requests carrying the current user's token. Pull-to-refresh sends both
 * requests again. Whichever response comes first hides the refresh spinner, in either order.
 * Tapping a grid item opens NPlayActivity for that video's id.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.caoyin.play.list.TCVideoInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.dranodor.kuaiche.view.adapter.MyGzAdapter;
import com.dranodor.kuaiche.view.widget.GridDividerItemDecoration;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGzFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    View rootView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_fragment_mutual)
    RecyclerView swipeTarget;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mainSwipe;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler_image)
    RecyclerView recyclerImage;

    /**
     * Created in initView with an empty list; reloadLiveList later replaces its whole data set.
     */
    MyGzAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_one1, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before the requests start, so the adapter and the refresh layout exist
        // when a callback touches them.
        initView();
        reloadLiveList();
        getUpdate();
    }

    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mainSwipe.setOnRefreshListener(this);
        swipeTarget.addItemDecoration(new GridDividerItemDecoration(5,getContext().getResources().getColor(R.color.black)));
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(staggeredGridLayoutManager);
        adapter = new MyGzAdapter(R.layout.activity_my_gz_item,new ArrayList<TCVideoInfo>());
        // The fade-in animation plays only the first time each item appears, not again when it is
        // scrolled back into view.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes the adapter's current data, and the video id is
                // passed under the extra key "id".
                startActivity(new Intent(getActivity(), NPlayActivity.class).putExtra("id",adapter.getData().get(i).getId()));
            }
        });
    }
    //获取关注者是否有更新
    private void getUpdate() {
        // No query parameters; the response is expected to hold the update count at data.num.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.getfollowuservideo).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // On a failed request only the spinner stops; onException is empty, so tvNum keeps
                // its previous text.
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("-----》" + s);
                onLoadEnd();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // tvNum changes only on code 200. For example, num 3 shows "3个视频更新啦！", while
                    // num 0 or a negative number shows "暂无更新".
                    if (jsonObject.getInt("code") == 200){
                        int num = jsonObject.getJSONObject("data").getInt("num");
                        if (num > 0){
                            tvNum.setText(num + "个视频更新啦！");
                        }else{
                            tvNum.setText("暂无更新");
                        }
                    }else {
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }
            }

            // Both requests clear the same spinner, so the first one to finish hides it.
            public void onLoadEnd() {
                mainSwipe.setRefreshing(false);
            }

            public void onException(){
            }
        });
    }


    private void reloadLiveList() {
        // The page is always "1", so each refresh reloads only the first page of followed videos.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.followvodioList).addParams("page", "1").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("-----》" + s);
                onLoadEnd();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 200){
                        // A TypeToken keeps the generic ArrayList<TCVideoInfo> type, which a plain
                        // class literal would lose to erasure.
                        Type type = new TypeToken<ArrayList<TCVideoInfo>>() {}.getType();
                        // The list sits two levels deep, at data.data; setNewData swaps out the
                        // whole list rather than appending to it.
                        ArrayList<TCVideoInfo> dataList = GsonUtils.fromJson(new JSONObject(s).getJSONObject("data").getJSONArray("data").toString(), type);
                        adapter.setNewData(dataList);
                    }else {
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }
            }
            public void onLoadEnd() {
                mainSwipe.setRefreshing(false);
            }
            public void onException(){
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A refresh repeats both requests; neither waits for the other.
        getUpdate();
        reloadLiveList();
    }
}
