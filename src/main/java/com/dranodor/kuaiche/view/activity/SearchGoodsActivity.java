/*
 * Shows a goods search screen: a tag list of past search terms above a two-column grid of results.
 * Past terms are kept in SharedPreferences as one comma-joined string under "goods_histroy".
 * onCreate turns that string into tags through setData, and the search button adds new terms to it
 * before calling search. A search starts from the search button or from a tapped tag; it sends a
 * GET request, and a non-empty reply hides the top bar and the tags and fills the grid adapter.
 * Tapping a result opens CommodityActivity with that item's id, and the video manager is paused,
 * resumed and released with the activity.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.SearchGoodsBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ScrollCalculatorHelper;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.adapter.SearchGoodsAdapter;
import com.dranodor.kuaiche.view.widget.FlowLayout;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SearchGoodsActivity extends AppCompatActivity {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.id_flowlayouthot)
    FlowLayout idFlowlayouthot;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.ll_top)
    LinearLayout llTop;


    private SharedPreferencesUtil spf;
    /**
     * Holds the grid's rows; search swaps in a whole new list on each non-empty reply, and the
     * item click reads ids from it by position.
     */
    private SearchGoodsAdapter adapter;

    private ScrollCalculatorHelper scrollCalculatorHelper;
    boolean mFull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);

        // A stored value such as "shoes,hat" becomes two tags; a null or empty value skips
        // setData, so no tags are added.
        spf = SharedPreferencesUtil.getInstance();
        String goods_histroy = spf.getString("goods_histroy");
        if (!TextUtils.isEmpty(goods_histroy)) {
            setData(Arrays.asList(goods_histroy.split(",")));
        }

        // Two columns, filled row by row: items 0 and 1 form the first row, 2 and 3 the second.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        searchRecycler.setLayoutManager(manager);
        // Starts with an empty list, so the grid shows nothing until a search returns items.
        adapter = new SearchGoodsAdapter(R.layout.item_search_goods, new ArrayList<>());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through the outer instance; the id is joined with "" and passed as a String
                // extra named "id".
                startActivity(new Intent(SearchGoodsActivity.this, CommodityActivity.class).putExtra("id", SearchGoodsActivity.this.adapter.getData().get(position).getId() + ""));
            }
        });
        searchRecycler.setAdapter(adapter);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏时标记为全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video while the screen is not in front; onResume below resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen goes away, so none keeps playing or holding
        // resources after it.
        GSYVideoManager.releaseAllVideos();

    }

    /**
     * Rebuilds the tag list from data, one tapable TextView per term in list order; an empty list
     * hides the tag area.
     */
    private void setData(List<String> data) {
        // Old tags are removed first, so each call redraws the list rather than adding to what is
        // shown.
        idFlowlayouthot.removeAllViews();
        if (data.size() == 0) {
            idFlowlayouthot.setVisibility(View.GONE);
        } else {
            idFlowlayouthot.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                // Inflated with attachToRoot false so that addView below inserts it once, using
                // the flow layout's layout params.
                TextView mTv = (TextView) LayoutInflater.from(this).inflate(R.layout.suosou_item, idFlowlayouthot, false);
                mTv.setText(data.get(i));
                // 设置点击事件
                mTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searches with the tag's own text; the edit box and the stored history
                        // are left unchanged.
                        search(((TextView) v).getText().toString());
                    }
                });
                idFlowlayouthot.addView(mTv);
            }

        }

    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Empties the stored history and the tags at once; later reads are checked with
                // TextUtils.isEmpty, which treats null and "" alike.
                spf.putString("goods_histroy", null);
                setData(new ArrayList<>());
                break;
            case R.id.tv_search:
                String s = etSearch.getText().toString();

                // An empty box does nothing: no history change and no request.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                String goods_histroy = spf.getString("goods_histroy");
                // First term in an empty history is stored as is, with no leading comma.
                if (TextUtils.isEmpty(goods_histroy)) {
                    spf.putString("goods_histroy", s);
                } else {
                    // Copied into an ArrayList because the list from Arrays.asList has a fixed
                    // size and the add below would throw.
                    ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(goods_histroy.split(",")));

                    // inHistory ends true when s already appears in the history. Then nothing is
                    // stored and the tags are not rebuilt.
                    boolean inHistory = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (s.equals(arrayList.get(i))) {
                            inHistory = true;
                        }
                    }
                    if (!inHistory) {
                        // Example: history "a,b" and term "c" store "a,b,c" and redraw three tags;
                        // a term holding a comma is split into several tags the next time the
                        // string is read.
                        goods_histroy = goods_histroy + "," + s;
                        spf.putString("goods_histroy", goods_histroy);
                        arrayList.add(s);
                        setData(arrayList);
                    }

                }
                // Runs for new and already stored terms alike.
                search(s);
                break;


        }
    }

    /**
     * Fetches results for s and shows them in the grid; Constant.currUser must be set, since its
     * token goes into the request header.
     */
    private void search(String s) {
        // Shows the loading state; both onResponse and onError hide it again.
        multipleStatusView.showLoading();
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.search_goods)
                .addParams("search", s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("onResponse: re", response);

                        // Hidden before parsing, so every reply, good or bad, ends the loading
                        // state.
                        multipleStatusView.hideLoading();
                        SearchGoodsBean searchGoodsBean = null;
                        try {
                            searchGoodsBean = GsonUtils.fromJson(response, SearchGoodsBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An error body brings no data, and a body that does not parse no bean:
                        // either shows a message and keeps the earlier results.
                        if (searchGoodsBean == null || searchGoodsBean.getData() == null) {
                            ToastUtil.toastShortMessage(searchGoodsBean == null ? "数据解析错误" : searchGoodsBean.getMsg());
                            return;
                        }
                        // Only a non-empty list changes the screen: the top bar and tags are
                        // hidden and the grid shows the new items.
                        if (searchGoodsBean.getData().getData().size() > 0) {
                            llTop.setVisibility(View.GONE);
                            idFlowlayouthot.setVisibility(View.GONE);
                            // setNewData replaces the whole list rather than adding to it.
                            adapter.setNewData(searchGoodsBean.getData().getData());
                        } else {
                            // On an empty list the earlier results, top bar and tags stay as they
                            // were.
                            ToastUtil.toastShortMessage("搜索不到数据");

                        }
                    }


                    public void onLoadEnd() {
                        multipleStatusView.hideLoading();

                    }


                    public void onException() {
                    }
                });
    }
}
