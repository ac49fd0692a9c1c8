/*
 * Shows one MyVodPlayerFragment in a NoScrollViewPager, and the back control finishes the
 * activity.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.qcloud.caoyin.play.MyVodPlayerFragment;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.adapter.MainPageAdapter;
import com.dranodor.kuaiche.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class NPlayActivity extends BaseActivity {
    @BindView(R.id.vp_activity_main)
    NoScrollViewPager vpActivityMain;

    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The layout has to be set before ButterKnife.bind, which needs player_tv_back and the pager
     * in it. initView then fills the bound pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nplay);
        initBar();
        ButterKnife.bind(this);
        initView();
        setBackEnable(false);
    }

    private void initView() {
        fragments.add(new MyVodPlayerFragment());
        vpActivityMain.setOffscreenPageLimit(fragments.size());
        vpActivityMain.setAdapter(new MainPageAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * The generated binding wires this to player_tv_back's click listener.
     */
    @OnClick(R.id.player_tv_back)
    public void onClick() {
        finish();
    }
}
