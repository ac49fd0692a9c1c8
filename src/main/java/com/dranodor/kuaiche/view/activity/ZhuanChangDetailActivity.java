/*
 * Shows a tab strip above a ViewPager, with one CateTwoFragment per category in datas.
 * initTabLayout wires the indicator to the pager with an empty list, and initView then asks the
 * presenter for the category list. On success, datas is replaced and the adapter is notified;
 * because getItemPosition returns POSITION_NONE, every page is rebuilt from the new list. The
 * intent's "type" is passed to each fragment as a string, and its "title" fills the title bar.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.fragment.CateTwoFragment;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;

public class ZhuanChangDetailActivity extends BaseActivity {

    private ArrayList<ItemData> datas;

    private BasePresenterImp basePresenterImp;
    private MyAdapter adapter;
    private String type;

    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;

    @BindView(R.id.scroll_indicator)
    ScrollIndicatorView scrollIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_chang_detail);
        // The int extra defaults to 0 and is kept as text, so type 5 is stored as "5" for the
        // fragment arguments.
        type=getIntent().getIntExtra("type",0)+"";
        // Binding must come before initTitleBar and initTabLayout, since both use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        // initTabLayout must run before initView, because the presenter callback calls
        // notifyDataSetChanged on the adapter created here.
        initTabLayout();
        initView();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText(getIntent().getStringExtra("title"));
    }



    public void initTabLayout() {
        int normalColor = ContextCompat.getColor(this, R.color.colorTextG4);
        int selectColor = ContextCompat.getColor(this, R.color.colorAccent);
        ColorBar colorBar = new ColorBar(this, ContextCompat.getColor(this, R.color.colorAccent), 3);
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        scrollIndicator.setScrollBar(colorBar);
        scrollIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, normalColor));
        indicatorViewPager = new IndicatorViewPager(scrollIndicator, vp);
        // Up to three pages on each side of the current one are kept alive while the user swipes.
        indicatorViewPager.setPageOffscreenLimit(3);
        // datas starts empty, so getCount returns 0 and no tabs appear until the category list
        // loads.
        datas=new ArrayList<>();
        adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        scrollIndicator.setSplitAuto(true);

    }


    private void initView() {
        basePresenterImp=new BasePresenterImp(this, new BaseView() {
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData baseData = (BaseData) data;
                // The presenter's result is cast to BaseData wrapping a list of ItemData; the
                // whole list is replaced, not appended to.
                datas = (ArrayList<ItemData>) baseData.getData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {

            }
        });
        basePresenterImp.getClassList();

    }


    @OnClick(R.id.ll_public_titlebar_left)
    public void onClick() {
        finish();
    }
    /**
     * Reads the activity's datas field on every call, so the list assigned in loadDataSuccess is
     * picked up at the next notify.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return datas.size();
        }


        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The tab layout's root view must be a TextView, because convertView is cast to
                // one just below.
                convertView = LayoutInflater.from(ZhuanChangDetailActivity.this).inflate(R.layout.fragment_two_item_cate, container, false);
            }
             TextView textView = (TextView) convertView;
            textView.setText(datas.get(position).getName());
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is created for each page, carrying the shared type and that
            // category's id as its arguments.
            CateTwoFragment cateTwoFragment = new CateTwoFragment();
            Bundle data = new Bundle();
            data.putString("type",type);
            data.putInt("id",datas.get(position).getId());
            cateTwoFragment.setArguments(data);
            return cateTwoFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone when the adapter is notified, so
            // pages are recreated for the new categories instead of keeping stale ones.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
