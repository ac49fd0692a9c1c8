/*
 * Shows one office-building listing, fetched by the "id" extra. onCreate binds the views, sends
 * the detail request and then creates the video player and the map. A successful reply fills the
 * text fields, starts the video, drops a marker on the map and feeds the image pager. The reply is
 * also kept in data, which the dial button and the video tab read later. The two tabs swap the two
 * children of frameLayout and toggle which media view shows, while the lifecycle callbacks pause
 * and release the player, the video view and the map.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.imbryk.viewPager.LoopViewPager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.ApiManager;
import com.dranodor.kuaiche.bean.XieZiLouDetail;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.LoopStringImageAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

import okhttp3.Call;

/*
 * 写字楼
 * */
public class XieZiLouDetailActivity extends BaseActivity implements ITXVodPlayListener {
    @BindView(R.id.viewpager_default)
    LoopViewPager viewpagerDefault;
    @BindView(R.id.rl_loop)
    RelativeLayout rlLoop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_zujin)
    TextView tvZujin;
    @BindView(R.id.tv_mianji)
    TextView tvMianji;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.tv_9)
    TextView tv9;
    @BindView(R.id.tv_10)
    TextView tv10;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_user2)
    CircleImageView ivUser2;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_addCart)
    LinearLayout llAddCart;
    @BindView(R.id.ll_quickBuy)
    LinearLayout llQuickBuy;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.player_cloud_view)
    TXCloudVideoView playerCloudView;
    @BindView(R.id.tv_shipin)
    TextView tvShipin;
    @BindView(R.id.tv_tupian)
    TextView tvTupian;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.map)
    MapView map;
    /**
     * Child positions used by the tab swap in onClick; both tabs always set them to 0 and 1.
     */
    private int fromindex, toindex;
    private TXVodPlayer vodPlayer;
    private String id;
    /**
     * Stays null until a reply with code 200 arrives, so every reader has to handle null.
     */
    private XieZiLouDetail.DataDTO data;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiezilou_detail);
        id = getIntent().getStringExtra("id");
        // Must run before getData, because getData calls multipleStatusView at once and the reply
        // handler writes to the bound views.
        ButterKnife.bind(this);
        // This only queues the request; the reply handler uses vodPlayer and mBaiduMap, which
        // initView creates on the next line.
        getData();
        initView();
        tvTupian.setSelected(true);
    }

    private void initView() {
        vodPlayer = new TXVodPlayer(this);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setRenderMode(1);
        // 播放监听事件
        vodPlayer.setVodListener(this);
        //设置播放引擎的参数配置
        TXVodPlayConfig config = new TXVodPlayConfig();
        // Cached video goes under external storage in "txcache"; the next setting caps it at five
        // items.
        config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        // 最多缓存5个文件
        config.setMaxCacheItems(5);
        //把存储配置给到播放器
        vodPlayer.setConfig(config);
        // With auto-play on, each startPlay call begins playback without a separate start call.
        vodPlayer.setAutoPlay(true);
        vodPlayer.setPlayerView(playerCloudView);

        mBaiduMap = map.getMap();
        // Only the zoom is set here; the map centre is set later from the listing's coordinates.
        MapStatus mapStatus = new MapStatus.Builder().zoom(17) // 设置地图缩放级别
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    private void getData() {
        multipleStatusView.showLoading();
        // The token comes from Constant.currUser, so a null current user throws here before any
        // request is sent.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(ApiManager.Host + "/api/get_building_detail")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the loading view is hidden and a toast is shown; data stays
                        // null, so the dial and video buttons do nothing useful.
                        Log.e("onError: ", e.toString());
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(XieZiLouDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("onResponse: ", response);
                        // A reply after leaving the screen finds vodPlayer cleared by onDestroy.
                        if (isDestroyed()) return;
                        multipleStatusView.hideLoading();
                        XieZiLouDetail xieZiLouDetail = GsonUtils.fromJson(response, XieZiLouDetail.class);
                        // Any other code hides the loading view but leaves every field empty and
                        // shows no message.
                        if (xieZiLouDetail.getCode() == 200) {
                            data = xieZiLouDetail.getData();
                            tv1.setText(data.getLocation());//位置
                            tvPaytype.setText(data.getPay_type());
                            tvZujin.setText(data.getPrice() + data.getCompany());
                            tvMianji.setText(data.getRoom_rate());
                            tv2.setText(data.getType());//类型
                            tv3.setText(data.getLevel());//等级
                            tv4.setText(data.getFloor());//楼层
                            tv5.setText(data.getIs_register() == 1 ? "可注册" : "不可注册");//是否注册
                            tv6.setText(data.getIs_division() == 1 ? "可分割" : "不可分割");//是否分割
                            tv7.setText(data.getStation());
                            tv8.setText(data.getRenovation());
                            tv9.setText(data.getPay_type());
                            // For example, start_rent 3 and rent_free 1 give "起租期3个月,免租期1个月".
                            tv10.setText("起租期" + data.getStart_rent() + "个月,免租期" + data.getRent_free() + "个月");
                            tvDesc.setText(data.getDesc());
                            GlideUtils.loadRoundImage(data.getImg(), ivUser, 1);
                            GlideUtils.loadRoundImage(data.getImg(), ivUser2, 1);
                            tvUser.setText(data.getNickname());
                            tvTitle.setText(data.getTitle());
                            // Playback starts while the picture tab is still selected; this line
                            // does not change the video view's visibility.
                            vodPlayer.startPlay(data.getVideo());
                            // The dimension field is used as latitude and longitude as longitude;
                            // parseDouble throws on a null or non-numeric value and stops the rest
                            // of this handler.
                            LatLng point = new LatLng(Double.parseDouble(data.getDimension()), Double.parseDouble(data.getLongitude()));
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.drawable.icon_loc);
                            MarkerOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap);
                            mBaiduMap.addOverlay(option);
                            // Moves the centre to the marker and keeps the zoom of 17 set in
                            // initView.
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                            // The image field is a comma-separated list, so "a.jpg,b.jpg" becomes
                            // two pager pages.
                            LoopStringImageAdapter imageAdapter = new LoopStringImageAdapter(XieZiLouDetailActivity.this, Arrays.asList(data.getImage().split(",")));
                            viewpagerDefault.setAdapter(imageAdapter);
                        }
                    }

                });
    }

    //播放事件
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

    }

    //网络状态
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {


    }

    @Override
    public void onPause() {
        // Pauses the video view, the player and the map together; each is null-checked because
        // onDestroy clears some of them.
        super.onPause();
        if (playerCloudView != null) {
            playerCloudView.onPause();
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Only the map is resumed here; the player is not restarted on return, and video restarts
        // only through the video tab.
        if (map != null) {
            map.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The video view is released before the player is stopped, and both are then nulled so
        // later callbacks see null.
        super.onDestroy();
        if (playerCloudView != null) {
            playerCloudView.onDestroy();
            playerCloudView = null;
        }

        stopPlay(true);
        vodPlayer = null;
        // The map is destroyed with no null check, unlike the other members.
        map.onDestroy();
    }

    /**
     * A null-safe wrapper; true passes the player's clear-last-state flag to stopPlay.
     */
    protected void stopPlay(boolean clearLastState) {

        if (vodPlayer != null) {
            vodPlayer.stopPlay(clearLastState);

        }
    }

    @OnClick({R.id.iv_back, R.id.ll_addCart, R.id.ll_quickBuy, R.id.tv_shipin, R.id.tv_tupian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_quickBuy: {
                // 详情未加载时没有电话号码
                if (this.data == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The local Uri is also named data and hides the field, so the listing is read
                // through this.data.
                Uri data = Uri.parse("tel:" + this.data.getPhone());
                intent.setData(data);
                startActivity(intent);
            }
            break;
            case R.id.tv_shipin: {
                fromindex = 0;
                toindex = 1;
                // Both children are read before removal, then the higher index is removed first so
                // index 0 still points to the right child; re-adding them at 0 and 1 turns [A, B]
                // into [B, A].
                View from = frameLayout.getChildAt(fromindex);
                View to = frameLayout.getChildAt(toindex);
                frameLayout.removeViewAt(toindex);
                frameLayout.removeViewAt(fromindex);
                frameLayout.addView(to, fromindex);
                frameLayout.addView(from, toindex);
                // Both tabs run the same swap, so every click reverses the children's order, even
                // a click on the tab that is already selected.
                tvShipin.setSelected(true);
                tvTupian.setSelected(false);
                playerCloudView.setVisibility(View.VISIBLE);
                viewpagerDefault.setVisibility(View.GONE);
                // Guards a click made before the listing has loaded.
                if (data != null) {
                    vodPlayer.startPlay(data.getVideo());
                }
            }
            break;
            case R.id.tv_tupian: {
                fromindex = 0;
                toindex = 1;
                View from = frameLayout.getChildAt(fromindex);
                View to = frameLayout.getChildAt(toindex);
                frameLayout.removeViewAt(toindex);
                frameLayout.removeViewAt(fromindex);
                frameLayout.addView(to, fromindex);
                frameLayout.addView(from, toindex);
                tvShipin.setSelected(false);
                tvTupian.setSelected(true);
                playerCloudView.setVisibility(View.GONE);
                viewpagerDefault.setVisibility(View.VISIBLE);
                // Stops and clears the player when going back to pictures; vodPlayer is only null
                // after onDestroy.
                vodPlayer.stopPlay(true);
            }
            break;
        }
    }
}
