/*
 * Shows a two-column grid of videos fetched page by page, filtered by the city and coordinates
 * given to setData. onCreateView builds the grid and its adapter, and setData expects it to have
 * run already, because the reply handlers in load write into that adapter. Each request sends
 * Constant.currUser's token, so a user must be set. The field page moves forward only when a reply
 * succeeds, so after a failure the load-more footer asks for the same page number again.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.caoyin.play.list.TCVideoInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.dranodor.kuaiche.view.adapter.TCAdapter;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The 同城 page: videos near the location fix, two a row, nearest first, the next page loading at
 * the end of the list. A video opens NPlayActivity.
 */
public class FuJinFragment extends BaseFragment {
    private TCAdapter adapter;
    private String lng, lat, city;
    /**
     * Number of the last page that loaded successfully; it starts at 0 and only onResponse changes
     * it.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_fujin, container, false);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TCAdapter(R.layout.item_fujin, new ArrayList<>());
        // Reads the tapped video's id from the adapter's current list by position and passes it as
        // the "id" extra.
        adapter.setOnItemClickListener((a, v, i) -> startActivity(new Intent(getActivity(), NPlayActivity.class).putExtra("id", adapter.getData().get(i).getId())));
        // Asks for the page after the last good one; after pages 1 and 2 have arrived, page is 2,
        // so this requests page 3.
        adapter.setOnLoadMoreListener(() -> load(page + 1), rv);
        rv.setAdapter(adapter);
        return rv;
    }

    public void setData(String lng, String lat, String city) {
        this.lng = lng;
        this.lat = lat;
        this.city = city;
        // Always restarts from page 1, and page 1 replaces the list instead of appending to it.
        load(1);
    }

    private void load(final int p) {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.vodioList)
                .addParams("city", city).addParams("lat", lat).addParams("lon", lng).addParams("page", p + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure marks the footer as failed and leaves page unchanged.
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                BaseData<ArrayList<TCVideoInfo>> data = GsonUtils.fromJson(response, new TypeToken<BaseData<ArrayList<TCVideoInfo>>>() {
                }.getType());
                // Any code other than 200 is handled like a network failure.
                if (data.getCode() != 200) {
                    adapter.loadMoreFail();
                    return;
                }
                // Updated only after a good reply, so a later load-more asks for p + 1.
                page = p;
                if (p == 1) adapter.setNewData(data.getData());
                else adapter.addData(data.getData());
                // An empty page ends loading for good, and the footer stops asking for more.
                if (data.getData().isEmpty()) adapter.loadMoreEnd();
                else adapter.loadMoreComplete();
            }
        });
    }
}
