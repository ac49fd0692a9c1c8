/*
 * The search text opens SearchGoodsActivity, and a scrolling tab strip is tied to a view pager
 * through one adapter. Both the tab titles and the pages come from datas. That list starts empty,
 * so the strip and the pager stay empty until getClassList answers. On success the classes are
 * appended and the adapter rebuilds. Progress and failure callbacks do nothing, so a failed
 * request leaves the tab without classes.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.activity.SearchGoodsActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping tab: the goods search entry above one CateFragment page per goods class.
 */
public class TwoFragment extends BaseFragment {
    /**
     * A position indexes this list for both the tab title and the page's class id.
     */
    private final ArrayList<ItemData> datas = new ArrayList<>();
    private IndicatorViewPager.IndicatorFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        rootView.findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchGoodsActivity.class)));
        ScrollIndicatorView indicator = rootView.findViewById(R.id.scroll_indicator);
        // The selected tab's text is shown in colorAccent and the others in colorTextG4.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(ContextCompat.getColor(getContext(), R.color.colorAccent),
                ContextCompat.getColor(getContext(), R.color.colorTextG4)));
        indicator.setSplitAuto(true);
        adapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup parent) {
                // Reuses the tab view the indicator hands back when there is one, and otherwise
                // inflates a new one.
                TextView tab = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.fragment_two_item_cate, parent, false));
                tab.setText(datas.get(position).getName());
                return tab;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                Bundle args = new Bundle();
                // The class id at this position is passed to the new CateFragment under the "id"
                // argument.
                args.putInt("id", datas.get(position).getId());
                CateFragment fragment = new CateFragment();
                fragment.setArguments(args);
                return fragment;
            }
        };
        new IndicatorViewPager(indicator, rootView.findViewById(R.id.vp)).setAdapter(adapter);
        new BasePresenterImp(getActivity(), new BaseView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void loadDataSuccess(Object data) {
                // The reply's data is taken as a list of ItemData and appended to datas, not used
                // to replace it.
                datas.addAll((List<ItemData>) ((BaseData) data).getData());
                // Rebuilds the tabs and the pages from the enlarged list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
            }
        }).getClassList();
        return rootView;
    }
}
