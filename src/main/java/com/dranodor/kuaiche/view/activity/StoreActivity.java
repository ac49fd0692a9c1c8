/*
 * Shows one shop's details and a paged two-column grid of its goods, topped by a header with the
 * logo, name, goods count, follow label and an image carousel. onCreate reads the shop id from the
 * intent, builds the grid and header, then starts two independent requests: getData fills the
 * header and getGoods fetches page 1. currentPage is the state they share: the load-more listener
 * raises it before each request, failed later pages lower it again, page 1 replaces the grid and
 * later pages append. Every request sends the current user's token as a header.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.imbryk.viewPager.LoopViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.SearchGoodsBean;
import com.dranodor.kuaiche.bean.StoreBean;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.LoopStringImageAdapter;
import com.dranodor.kuaiche.view.adapter.SearchGoodsAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreActivity extends BaseActivity {

    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Shop id taken from the "id" intent extra; it is sent as shop_id or id in every request and
     * handed on to the search screen.
     */
    private String id;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SearchGoodsAdapter adapter;

    /**
     * The header fields below are looked up in the inflated header view in onCreate rather than
     * bound, and only exist after that point.
     */
    private ImageView ivShop;

    private RelativeLayout rl_vp;

    private TextView tvShopName;

    private TextView tvGoodsNum;

    private TextView tvShouCang;

    private LoopViewPager loopViewPager;
    private CircleIndicator indicatorDefault;

    /**
     * Page last requested, starting at 1; it returns to the previous value when a later page
     * fails, so a retry asks for the same page.
     */
    private int currentPage = 1;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Binding must run before initToolBar and the listeners, which use the bound toolbar,
        // tvRight and recyclerView.
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "店铺详情");
        id = getIntent().getStringExtra("id");

        tvRight.setText("搜索");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoreActivity.this, SearchShopGoodsActivity.class).putExtra("id", id));
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(StoreActivity.this, 2));
        adapter = new SearchGoodsAdapter(R.layout.item_search_goods, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The parent is passed only for layout params; false keeps the view detached so the
        // adapter can add it as its header.
        View headView = getLayoutInflater().inflate(R.layout.activity_store_top, (ViewGroup) recyclerView.getParent(), false);

        ivShop = headView.findViewById(R.id.iv_shop_logo);

        rl_vp = headView.findViewById(R.id.rl_loop);

        tvGoodsNum = headView.findViewById(R.id.tv_shop_goods_num);

        tvShouCang = headView.findViewById(R.id.tv_shoucang);

        loopViewPager = headView.findViewById(R.id.loop_image);
        indicatorDefault = headView.findViewById(R.id.indicator_default);

        tvShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });

        tvShopName = headView.findViewById(R.id.tv_shop_name);

        adapter.addHeaderView(headView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is turned into a string because the product screen reads the "id"
                // extra as text.
                startActivity(new Intent(StoreActivity.this,CommodityActivity.class).putExtra("id","" + StoreActivity.this.adapter.getData().get(position).getId()));
            }
        });
        // Both requests run at once and may finish in either order; the header and the grid are
        // filled independently.
        getData();

        getGoods(currentPage);
    }


    /**
     * Loads one page of this shop's goods; the grid update depends on currentPage already holding
     * the same page number.
     */
    private void getGoods(int page) {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_shop_goods_list).addParams("shop_id", id).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(StoreActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (currentPage > 1) {
                    // Page 1 has no load-more footer, so a first-page failure only shows the toast
                    // and leaves the grid empty.
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                SearchGoodsBean bean = null;
                try {
                    bean = GsonUtils.fromJson(response, SearchGoodsBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An error body brings no data, and a body that does not parse no bean: either
                // shows a message, and a later page is stepped back.
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showToast(StoreActivity.this, bean == null ? "数据解析错误" : bean.getMsg(), Toast.LENGTH_SHORT);
                    if (currentPage > 1) {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    return;
                }

                // The listener is set again on each response while more pages remain; for example,
                // with last_page 3, pages 1 and 2 keep load-more on and page 3 turns it off.
                if (currentPage < bean.getData().getLast_page()){
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Raised before the call so that the callbacks, which read
                            // currentPage, treat the response as this page.
                            currentPage++;
                            getGoods(currentPage);
                        }
                    }, recyclerView);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                // Page 1 replaces whatever the grid held; later pages are appended and end the
                // load-more spinner.
                if (currentPage == 1){
                    adapter.setNewData(bean.getData().getData());
                } else {
                    adapter.addData(bean.getData().getData());
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Fetches the shop detail that fills the header.
     */
    private void getData() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.shop_detail).addParams("id", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(StoreActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {

                StoreBean bean = null;
                try {
                    bean = GsonUtils.fromJson(response, StoreBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An error body brings no data, and a body that does not parse no bean: either
                // shows a message.
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showToast(StoreActivity.this, bean == null ? "数据解析错误" : bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }

                // The count comes from the detail response, not from the size of the goods list.
                tvGoodsNum.setText("商品数量：" + bean.getData().getCount());

                tvShopName.setText(bean.getData().getShopname());

                GlideUtils.loadImage(bean.getData().getAvatar(), ivShop);

                // An is_follow of 2 gives the not-yet-followed label; any other value gives the
                // followed label.
                if (bean.getData().getIs_follow() == 2) {
                    tvShouCang.setText("点击收藏");
                } else {
                    tvShouCang.setText("已收藏");
                }

                //赋值并展示轮播图
                if (bean.getData().getImage_list() !=null && bean.getData().getImage_list().size() > 0){
                    loopViewPager.setAdapter(new LoopStringImageAdapter(StoreActivity.this,bean.getData().getImage_list()));
                    indicatorDefault.setViewPager(loopViewPager);
                } else {
                    // With no images, the whole carousel container is hidden instead of showing an
                    // empty pager.
                    rl_vp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends a follow request for this shop on each tap of the follow label, and sets the label
     * from the reply message.
     */
    private void collect() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.follow_shop).addParams("shop_id", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(StoreActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    ToastUtils.showToast(StoreActivity.this, object.getString("msg"), Toast.LENGTH_SHORT);
                    // Only an exact match with the success text gives the followed label; any
                    // other message, including other success wording, gives the not-followed
                    // label.
                    if (object.getString("msg").equals("收藏成功")) {
                        tvShouCang.setText("已收藏");
                    } else {
                        tvShouCang.setText("点击收藏");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(StoreActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
