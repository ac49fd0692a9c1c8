/*
 * Home screen with three swipeable pages (nearby, followed, and a recommended video player), a
 * radio-group tab bar, and a sliding indicator under the tabs. It also gets the device location
 * through Baidu's LocationClient and hands it to the nearby and player pages. Location starts in
 * onCreateView; onActivityCreated then builds the pager and opens it on page 2. Tab checks and
 * page swipes both keep currentTabIndex and the radio state in step. The player plays only while
 * that index is 2. Visibility changes start and stop both location and playback, and onDestroyView
 * shuts the client down.
 */
package com.dranodor.kuaiche.view.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.qcloud.caoyin.play.TCVodPlayerFragment;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.DimenUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.SearchActivity;
import com.dranodor.kuaiche.view.activity.ZhiBoActivity;
import com.dranodor.kuaiche.view.adapter.MainPageAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.ArrayList;

public class OneFragment extends BaseFragment{

    View rootView;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.squ_view)
    LinearLayout squView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.vp_fragment_one)
    ViewPager vpFragmentOne;
    @BindView(R.id.rg_one)
    RadioGroup rgOne;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Stays 0 until the delayed handler measures llTop, so any indicator move before then
     * translates by 0.
     */
    private int offset = 0;//偏移量
    /**
     * Matches the order of fragments: 0 nearby, 1 followed, 2 player; 2 matches the pager's
     * starting page.
     */
    private int currentTabIndex = 2;//当前Fragment的index

    /**
     * The order is relied on elsewhere: get(0) is cast to FuJinFragment and get(2) to
     * TCVodPlayerFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set once the player page has a location; after that, becoming visible no longer restarts the
     * client.
     */
    private boolean hasLocation=false;
    /**
     * The nearby page receives location data only once, whichever tab is current.
     */
    private boolean fuJinHasLocation=false;
    private TCVodPlayerFragment tCVodPlayerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent passed in, layout_ attributes on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_one, null);

        ButterKnife.bind(this, rootView);
        // Location requests begin here, before onActivityCreated builds the pages.
        init();
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(statusBar);
        initView();
        initData();
    }

    /**
     * 定位服务及其监听
     */
    private LocationClient mLocationClient;
    private MyBDLocationListener mBDLocationListener;


    private void init(){
        // The client is built on the application instance rather than the fragment's activity.
        mLocationClient = new LocationClient(KCApplication.instanse);//声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);    //注册监听函数
        getLocation();

    }

    /**
     * The new option set replaces any earlier one. With a 1000 ms scan span the client keeps
     * asking for a fix every second until the listener stops it after a GPS or network fix.
     */
    public void getLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode. Hight_Accuracy
        );//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    private void initView() {
        // Delayed by one second so llTop has been laid out and has a width. For example, a width
        // of 1080 gives an offset of 360, a third of the bar for the indicator. The bar's own
        // context is used, as the fragment may have left its activity by then.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int titleBarWidth = llTop.getWidth();
                offset = (int) (titleBarWidth / 3.0f);//获取偏移量
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(offset, DimenUtils.dp2px(llTop.getContext(), 1), 80);
                squView.setLayoutParams(lp);
                // Puts the indicator under the current tab; with an offset of 360 and index 2, it
                // moves 720 pixels.
                squView.setTranslationX(offset * currentTabIndex);
            }
        };
        handler.sendEmptyMessageDelayed(0, 1000);

        // The pages are made once: when the view is made again, the child manager gives the
        // adapter the same pages back.
        if (fragments.isEmpty()) {
            tCVodPlayerFragment = new TCVodPlayerFragment();

            fragments.add( new FuJinFragment());
            fragments.add(new MyGzFragment());
            fragments.add(tCVodPlayerFragment);
        }

        // The limit equals the page count, so the pager keeps all three pages alive and the player
        // is not destroyed when the user leaves its page.
        vpFragmentOne.setOffscreenPageLimit(fragments.size());   //viewpage 缓存页面个数
        MainPageAdapter pageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        vpFragmentOne.setAdapter(pageAdapter);
        // The page listener is registered before setCurrentItem, so the jump to page 2 also goes
        // through onPageSelected.
        vpFragmentOne.addOnPageChangeListener(new PageChangeListener());
        vpFragmentOne.setCurrentItem(2);

        initIndicator();
    }
    //初始化指示器
    private void initIndicator() {
        // Tab ids map to pages as tongcheng 0, guanzhu 1, tuijian 2. Any other id leaves
        // currentTabIndex unchanged and still moves the indicator and the pager.
        rgOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_guanzhu:
                        currentTabIndex = 1;
                        tCVodPlayerFragment.videoStop();
                        break;
                    case R.id.rb_tongcheng:
                        currentTabIndex = 0;
                        tCVodPlayerFragment.videoStop();
                        break;
                    case R.id.rb_tuijian:
                        currentTabIndex = 2;
                        tCVodPlayerFragment.videoPlay();
                        break;
                }
                // Slides over 200 ms; for example, with an offset of 360, tab 1 ends at 360
                // pixels.
                squView.animate().translationX(offset * currentTabIndex).setDuration(200);
                // Moving the pager calls onPageSelected, which checks a button that is already
                // checked; that causes no second change event, so the two listeners do not loop.
                vpFragmentOne.setCurrentItem(currentTabIndex);
            }
        });
    }
    @OnClick({R.id.iv_public_titlebar_right_2,R.id.iv_zhibo})
    public void onClick(View v){
            switch (v.getId()){
                case R.id.iv_public_titlebar_right_2:
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
                case R.id.iv_zhibo:
                    startActivity(new Intent(getActivity(), ZhiBoActivity.class));
                    break;
            }
    }
    //滑动切换监听
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
                ((RadioButton)(rgOne.getChildAt(position))).setChecked(true);
                videoPlay();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //点击切换监听
    private class PageCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // The target page comes from the button's tag as text, e.g. tag "1" goes to page 1
                // without a scroll animation, while the indicator animates from the old tab's
                // offset to the new one.
                int position = Integer.valueOf(buttonView.getTag().toString());
                vpFragmentOne.setCurrentItem(position, false);
                ObjectAnimator anim = ObjectAnimator.ofFloat(squView, "translationX", offset * (currentTabIndex), offset * position);
                anim.setDuration(200);
                anim.start();
                currentTabIndex = position;
            }
            // This play or stop check runs even when isChecked is false, using whatever
            // currentTabIndex is at that moment.
            if (currentTabIndex==2) {
                tCVodPlayerFragment.videoPlay();
            }else{
                tCVodPlayerFragment.videoStop();
            }
        }
    }

    /**
     * Plays the player only when the current tab is 2 and stops it otherwise; nothing happens
     * while fragments is empty.
     */
    public void videoPlay(){
        for (int i = 0; i < fragments.size(); i++) {
                if (currentTabIndex==2) {
                    tCVodPlayerFragment.videoPlay();
                }else{
                    tCVodPlayerFragment.videoStop();
            }
        }
    }
    public void videoStop(){
        // The size check holds once initView has added the pages, which is also when
        // tCVodPlayerFragment has been assigned.
        if (fragments.size()==3) {
            tCVodPlayerFragment.videoStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, the client restarts only if the player has not yet received a location; when
        // hidden, both location and playback stop. The client is null before init and after
        // stopLocation.
        if (isVisibleToUser){
            if (!hasLocation && mLocationClient != null) mLocationClient.start();
            videoPlay();
        }else{
            if (mLocationClient != null) mLocationClient.stop();
            videoStop();
        }

    }

    /**
     * Clears the options, detaches the listener, stops the client and drops it, so later
     * visibility changes skip location entirely.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.setLocOption(null);
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Location is torn down before the base class destroys the view.
        stopLocation();
        super.onDestroyView();
    }

    private void initData() {
    }
    private class MyBDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only GPS and network fixes are saved, as strings under "city", "lat" and "lng".
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String la = String.valueOf(latitude);
                    String lo = String.valueOf(longitude);
                    String city = location.getCity();
                    // Cuts everything from the first "市" onward, e.g. "北京市" becomes "北京". A fix
                    // without address data has no city.
                    if (city != null && city.contains("市")){
                        city = city.split("市")[0];
                    }
                    SharedPreferencesUtil.getInstance().putString("city",city);
                    SharedPreferencesUtil.getInstance().putString("lat",la);
                    SharedPreferencesUtil.getInstance().putString("lng",lo);
                    // The player gets the location once, and only while its tab is current;
                    // otherwise a later fix can still deliver it.
                    if(currentTabIndex==2&&!hasLocation) {
                        ((TCVodPlayerFragment) fragments.get(2)).setData(lo, la, city);
                        hasLocation = true;
                    }
                    if (!fuJinHasLocation){
                        ((FuJinFragment)(fragments.get(0))).setData(lo,la,city);
                        fuJinHasLocation = true;
                    }

                    // Stopping after a usable fix ends the one-second repeat that getLocation set
                    // up.
                    if (mLocationClient.isStarted())mLocationClient.stop();
                }
                else if (location.getLocType() == 62) {
                    // If the permission rationale is not to be shown, the client stops and the
                    // system location settings screen opens with request code 110.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mLocationClient.stop();
                        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(settingsIntent, 110);
                    }
                }
            }
        }
    }
}
