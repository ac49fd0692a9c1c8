/*
 * Shows orders under five swipeable tabs, each backed by its own DaiFuKuanFragment. onCreate reads
 * the starting tab from the "tag" intent extra. initTabLayout then links the FixedIndicatorView to
 * the ViewPager, fills the shared list field and attaches MyAdapter. MyAdapter turns each list
 * entry into a tab label and into a fragment whose "id" argument is that entry's id. Because the
 * adapter reads list and context on demand, both must be set before setAdapter is called.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.view.fragment.DaiFuKuanFragment;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/*
* 我的订单页面
* */
public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.fixedIndicator)
    FixedIndicatorView fixedIndicator;

    private int currentTabIndex;
    private IndicatorViewPager indicatorViewPager;
    private List<ItemData> list;
    private Context context;
    private MyAdapter adapter;
    @BindView(R.id.vp_activity_myorder)
    ViewPager vpActivityMyorder;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // An index into the tab list, defaulting to 0 for the first tab. Example: a tag of 2 opens
        // the third tab, whose fragment receives id 3.
        currentTabIndex = getIntent().getIntExtra("tag", 0);
        initToolBar(toolbar, true, "我的订单");
        // Set before initTabLayout because getViewForTab inflates the tab labels with this
        // context.
        context = this;
        initTabLayout();
    }

    /**
     * 初始化Tab
     */
    public void initTabLayout() {
        int selectTxtColor = ContextCompat.getColor(this, R.color.colorAccent); //选中
        int deSelectTxtColor = ContextCompat.getColor(this, R.color.colorTextG4); //默认

        ColorBar colorBar = new ColorBar(this, ContextCompat.getColor(this, R.color.colorAccent), 3);
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        fixedIndicator.setScrollBar(colorBar);
        // Tab text moves between the grey default colour and the accent colour as a tab becomes
        // selected or deselected.
        fixedIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectTxtColor, deSelectTxtColor));
        this.indicatorViewPager = new IndicatorViewPager(fixedIndicator, vpActivityMyorder);
        this.indicatorViewPager.setPageOffscreenLimit(3);


        // Ids run from 1 to 5 in tab order, one above each tab's index. The fragment receives this
        // id, not the index.
        list = new ArrayList<>();
        ItemData itemData1 = new ItemData();
        itemData1.setId(1);
        itemData1.setName("全部");
        list.add(itemData1);
        ItemData itemData2 = new ItemData();
        itemData2.setId(2);
        itemData2.setName("待付款");
        list.add(itemData2);
        ItemData itemData3 = new ItemData();
        itemData3.setId(3);
        itemData3.setName("待发货");
        list.add(itemData3);
        ItemData itemData4 = new ItemData();
        itemData4.setId(4);
        itemData4.setName("待收货");
        list.add(itemData4);
        ItemData itemData5 = new ItemData();
        itemData5.setId(5);
        itemData5.setName("待评价");
        list.add(itemData5);

        adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        // Applied after setAdapter so the pages exist; false jumps straight to the tab without
        // animation.
        indicatorViewPager.setCurrentItem(currentTabIndex, false);

    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever the adapter
            // is notified, so pages are rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return list.size();//页数
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A recycled tab view is reused as it is and only its text is reset. The root of
                // order_item_top must be a TextView for the cast below to succeed.
                convertView = LayoutInflater.from(context).inflate(R.layout.order_item_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(list.get(position).getName());
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is created for each page. The entry's id goes into its arguments, so
            // the fragment still has it when the fragment manager recreates it.
            DaiFuKuanFragment fragment = new DaiFuKuanFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }
    }


}
