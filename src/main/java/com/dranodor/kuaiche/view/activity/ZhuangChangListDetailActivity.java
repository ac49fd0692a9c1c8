/*
 * Shows shop items in a two-column staggered grid, loaded page by page through the presenter's
 * getShopSearchList. The request is filtered by the intent's "name" as cate_id and sorted by one
 * of four radio tabs. order, pageIndex and pageTotal are shared state. A tab click sets order,
 * resets to page 1 and reloads; load-more raises pageIndex while it is below pageTotal. The
 * presenter callbacks replace the list on page 1, append on later pages, and refresh pageTotal.
 * Tapping an item opens CommodityActivity with that item's id.
 */
package com.dranodor.kuaiche.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.ShopListItem;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.DimenUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.adapter.ZhuanChangDetailAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhuangChangListDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.rb_search_1)
    RadioButton rbSearch1;
    @BindView(R.id.rb_search_2)
    RadioButton rbSearch2;
    @BindView(R.id.rb_search_3)
    RadioButton rbSearch3;
    @BindView(R.id.rb_search_4)
    RadioButton rbSearch4;
    @BindView(R.id.squ_view)
    LinearLayout squView;
    @BindView(R.id.status_bar)
    View statusBar;

    private ZhuanChangDetailAdapter adapter;
    /**
     * Order 1 matches the first tab, which initIndicator checks at start.
     */
    private int order=1;
    private int pageIndex=1;
    private int pageTotal=1;
    private BasePresenterImp basePresenterImp;
    private String name;
    private int offset=0;
    private int currentTabIndex=0;
    private ArrayList<RadioButton> trbs=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_chang_detail);
        // initData calls isEmpty on this value, so the "name" extra must be present.
        name=getIntent().getStringExtra("name");
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        // initView must run before initData, because it creates the presenter that initData calls.
        initView();
        initHeadView();
        initData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.back_left_white);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("");
    }

    private void initView() {
        swipeTarget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ZhuanChangDetailAdapter(R.layout.fragment_one_item,new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The fade-in animation plays only the first time each item appears, not when it is
        // scrolled back into view.
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this,swipeTarget);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopListItem item=(ShopListItem) adapter.getData().get(position);
                ZhuangChangListDetailActivity.this.startActivity(new Intent(ZhuangChangListDetailActivity.this,CommodityActivity.class)
                .putExtra("id",item.getId()));
            }
        });

            basePresenterImp=new BasePresenterImp(this, new BaseView() {
                @Override
                public void showProgress() {
                    // The full-screen loading view appears only for the first page; later pages
                    // rely on the load-more footer.
                    if (pageIndex == 1) multipleStatusView.showLoading();
                }

                @Override
                public void hideProgress() {
                    multipleStatusView.hideLoading();
                    // Hiding progress also ends the load-more footer's loading state, whatever the
                    // outcome.
                    adapter.loadMoreComplete();
                }

                @Override
                public void loadDataSuccess(Object data) {
                    BaseData baseData = (BaseData) data;
                    // The page total is carried as text in getDialog and parsed here, so a
                    // non-numeric value throws NumberFormatException.
                    pageTotal=Integer.valueOf(baseData.getDialog());
                    if (pageIndex == 1) {
                        adapter.setNewData((List<ShopListItem>) baseData.getData());
                    } else {
                        adapter.addData((List<ShopListItem>) baseData.getData());
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void loadDataFailure(CustomThrowable throwable) {
                    ToastUtils.showToast(ZhuangChangListDetailActivity.this,throwable.getMsg(),Toast.LENGTH_SHORT);
                    // A failed later page is stepped back, so the next load-more asks for the same
                    // page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                }
            });

    }

    private void initHeadView() {
       // Each tab gets a quarter of the screen width; on a screen 1080 pixels wide, offset is 270,
       // which sets both the underline's width and its step per tab.
       offset=(int)( SystemUtils.getScreenWidth(ZhuangChangListDetailActivity.this)/4f);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(offset,
                DimenUtils.dp2px(this,0.2f), 80f);
        squView.setLayoutParams(para);

        trbs.add(rbSearch1);
        trbs.add(rbSearch2);
        trbs.add(rbSearch3);
        trbs.add(rbSearch4);

        initIndicator(trbs);
    }

    /**
     * 设置指示器
     */
    private void initIndicator(ArrayList<RadioButton> trbs) {
        for (int i = 0; i < trbs.size(); i++) {
            // Only the first tab starts checked, matching the initial order of 1.
            if(i==0){
                trbs.get(i).setChecked(true);
            }else{
                trbs.get(i).setChecked(false);
            }
            trbs.get(i).setOnClickListener(new RbClickListener());
        }
    }

    @Override
    public void onLoadMoreRequested() {
         // With pageTotal 3, pages 2 and 3 are requested in turn; once pageIndex reaches 3,
         // loadMoreEnd shows the end of the list.
         if(pageIndex<pageTotal){
             pageIndex++;
             initData();
         }else{
             adapter.loadMoreEnd();
         }
    }

    /**
     * 查询列表
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        // cate_id is sent only for a non-empty name, so an empty name searches without a category
        // filter.
        if(!name.isEmpty()){params.put("cate_id",name);}
        params.put("page",pageIndex+"");
        params.put("order",order+"");
        basePresenterImp.getShopSearchList(params);
    }

    private class RbClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each radio button's tag must hold its index, 0 to 3, as text; the index selects the
            // button and the sort order.
            int index = Integer.valueOf(v.getTag().toString());
            // The underline slides from the old tab to the new one; going from tab 2 to tab 0 with
            // offset 270 moves it from 540 to 0.
            ObjectAnimator oa =ObjectAnimator.ofFloat( squView,"translationX",offset *currentTabIndex,  offset*index);
            oa.setDuration(200);
            oa.start();

            trbs.get(index).setChecked(true);
            currentTabIndex=index;
            // order is one-based, so tab 0 sends order 1 and tab 3 sends order 4.
            order=index+1;
            // Resetting to page 1 makes the next response replace the list instead of appending to
            // it.
            pageIndex=1;
            initData();
        }

    }
}
