/*
 * Runs a video search screen. It shows saved search terms as tappable chips in a FlowLayout, sends
 * a keyword search to a server, and lists results in a RecyclerView whose items can play video.
 * History is one comma-joined string stored under "histroy" in SharedPreferencesUtil: onCreate
 * reads it, the search button appends new terms, and the clear button removes it. Scroll events
 * feed ScrollCalculatorHelper to choose which item plays while not in landscape, and the lifecycle
 * methods pause, resume and release GSYVideoManager.
 */
package com.dranodor.kuaiche.view.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.SearchVideoBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ScrollCalculatorHelper;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.adapter.SearchVideoAdapter;
import com.dranodor.kuaiche.view.widget.FlowLayout;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.id_flowlayouthot)
    FlowLayout idFlowlayouthot;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;

    private SearchVideoAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private SharedPreferencesUtil spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        spf = SharedPreferencesUtil.getInstance();
         //展示历史搜索记录
        String histroy = spf.getString("histroy");
        if(!TextUtils.isEmpty(histroy)){
            // Splitting the stored string gives one chip per term; for example "car,bike" becomes
            // two chips.
            List<String> list = Arrays.asList(histroy.split(","));
            setData(list);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        searchRecycler.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled only by a successful search.
        adapter = new SearchVideoAdapter(R.layout.item_search_video, new ArrayList<>());
        searchRecycler.setAdapter(adapter);

        //列表视频播放
        int screenHeight = CommonUtil.getScreenHeight(this);
        // The play band is centred on the screen and reaches 180 dp above and below the middle. On
        // a 1920 px screen at density 3, 180 dp is about 540 px, so the band runs from about 420
        // to 1500 px.
        int topSpace = screenHeight / 2 - CommonUtil.dip2px(this, 180);
        int bottomSpace = screenHeight / 2 + CommonUtil.dip2px(this, 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, topSpace, bottomSpace);
        searchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll, but it is passed to the helper
                // only outside full screen, so landscape playback does not switch items.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });
    }
    /**
     * Built in onCreate and shared by both scroll callbacks.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape counts as not full screen.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    /**
     * True while in landscape; read by the scroll listener.
     */
    boolean mFull = false;

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // When the player was showing in full screen, back only leaves that mode and keeps the
            // activity open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared video manager follows the activity lifecycle, so playback pauses and resumes
        // with the screen and is released when it is destroyed.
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
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Rebuilds all chips from scratch; an empty list hides the layout. Tapping a chip searches its
     * text directly without changing the history.
     */
    private void setData(List<String> list) {
        idFlowlayouthot.removeAllViews();
        if(list.size() == 0){
            idFlowlayouthot.setVisibility(View.GONE);
        }else {
            idFlowlayouthot.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Inflated without attaching to the parent, so each chip is added exactly once by
                // the explicit addView below.
                TextView tv = (TextView) LayoutInflater.from(this).inflate(
                        R.layout.suosou_item, idFlowlayouthot, false);
                tv.setText(list.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv = (TextView) view;
                        String s = tv.getText().toString();
                    search(s);
                    }
                });
                idFlowlayouthot.addView(tv);

            }
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_search,R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Storing null erases the history, and an empty list hides the chips.
                spf.putString("histroy",null);
                setData(new ArrayList<>());
                break;
            case R.id.tv_search:
                String s = etSearch.getText().toString();
                // Empty input does nothing: no history change and no request.
                if(TextUtils.isEmpty(s)){

                }else {
                    //保存历史搜索记录
                    String histroy = spf.getString("histroy");
                    // The first term is stored without a separator: "" becomes "car", and a later
                    // "bike" turns it into "car,bike".
                    if(TextUtils.isEmpty(histroy)){
                        spf.putString("histroy",s);
                    }else {
                        boolean flag = false;
                        List<String> list = Arrays.asList(histroy.split(","));
                        // Copied into an ArrayList because the list from Arrays.asList is
                        // fixed-size, and calling add on it would throw
                        // UnsupportedOperationException.
                        List<String> stringList = new ArrayList(list);
                        // Exact, case-sensitive match against every saved term.
                        for (int i = 0; i < stringList.size(); i++) {
                            if(s.equals(stringList.get(i))){
                                flag = true;
                            }
                        }
                        // For a duplicate term, both the history and the chips stay unchanged, but
                        // the search below still runs.
                        if(!flag){
                            histroy += ","+s;
                            spf.putString("histroy",histroy);
                            stringList.add(s);
                            setData(stringList);
                        }
                    }
                    //查询
                    search(s);
                }
                break;
        }
    }
    /**
     * Shows the loading overlay, then sends a GET request with the user's token header, city,
     * latitude and longitude from preferences, and the search term. The callback runs when the
     * response arrives.
     */
    private void search(String s) {
        multipleStatusView.showLoading();
        String city = spf.getString("city");
        String lati = spf.getString("lat");
        String longi = spf.getString("lng");
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_home_search)
                .addParams("city",city)
                .addParams("lat",lati)
                .addParams("lon",longi)
                .addParams("search",s)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the overlay is hidden and the current list is left unchanged.
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse: re",response );
                // The overlay is hidden before parsing, so it clears whatever the response
                // contains.
                multipleStatusView.hideLoading();
                SearchVideoBean searchVideoBean = GsonUtils.fromJson(response, SearchVideoBean.class);
                // A non-empty result replaces the adapter data and hides the top area and the
                // chips; an empty result keeps the previous list and shows a toast.
                if(searchVideoBean.getData().size()>0){
                    llTop.setVisibility(View.GONE);
                    idFlowlayouthot.setVisibility(View.GONE);
                    adapter.setNewData(searchVideoBean.getData());
                }else {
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
