/*
 * Shows a pull-to-refresh list of users. The list comes from posting the current user's uid to
 * HttpUrl.guanzhuList. onCreateView inflates and binds the views. onActivityCreated then runs
 * initView, which installs an empty adapter, and after that initData, which fetches, parses and
 * hands the JSON entries to that adapter. Each swipe reruns initData, and every reply or error
 * stops the refresh spinner.
 */
package com.dranodor.kuaiche.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Three2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    View rootView;
    @BindView(R.id.rv_fragment_mutual)
    RecyclerView rvFragmentMutual;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mainSwipe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the container only for layout parameters; the fragment manager
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_three2, container, false);

        // Binding must follow inflation, because initView and the request callback use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mainSwipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mainSwipe.setOnRefreshListener(this);

        rvFragmentMutual.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; initData later finds it through rvFragmentMutual.getAdapter(),
        // so initView has to run before initData.
        MyListAdapter myListAdapter = new MyListAdapter(R.layout.adapter_zhihu_comment);
        rvFragmentMutual.setAdapter(myListAdapter);
    }

    public class MyListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public MyListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            try {
                Glide.with(mContext).load(item.getString("avatar")).into((ImageView) helper.getView(R.id.avatar));
                helper.setText(R.id.name, item.getString("nickname"));
                // The comment text is reset on every bind so a reused row never keeps earlier
                // text.
                helper.setText(R.id.comment, "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // Needs Constant.currUser to be set. Each call issues a new request, so several refreshes
        // can overlap, and the last reply to arrive wins.
        OkHttpUtils.post().url(HttpUrl.guanzhuList).addParams("uid", Constant.currUser.getUid()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The spinner is stopped on failure too, otherwise a failed refresh would keep
                // spinning.
                onLoadEnd();

                ToastUtils.showToast(getContext(),"获取关注列表失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                onLoadEnd();
                try {
                    // Only status 1 counts as success. For example,
                    // {"status":1,"data":[{...},{...}]} yields two rows. Any other status, or
                    // malformed JSON, goes to onException.
                    int status = new JSONObject(response).getInt("status");
                    if (status==1){
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++) {
                            jsonObjects.add(jsonArray.getJSONObject(i));
                        }
                        MyListAdapter myListAdapter = (MyListAdapter) rvFragmentMutual.getAdapter();
                        // setNewData replaces the rows rather than appending, so repeated
                        // refreshes do not duplicate entries.
                        myListAdapter.setNewData(jsonObjects);
                    }else {
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }
            }

            public void onLoadEnd(){
                mainSwipe.setRefreshing(false);
            }

            public void onException() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
