/*
 * Collects a description, an optional goods name and link, and the device location for a recorded
 * video, then publishes it when the user taps publish. The video and cover paths arrive as intent
 * extras, and the cover is shown as the background. The publish tap runs a fixed chain of
 * asynchronous steps: fetch an upload token, upload the cover, upload the video, then post a form
 * with both returned storage keys and the location fields. Each step starts only from the success
 * callback of the one before, and the loading view shown at the start is hidden on every failure
 * or final response. A location listener fills the location fields that the final step needs.
 */
package com.tencent.qcloud.caoyin.videopublish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.utils.TCUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * One onClick method serves the back button, the publish button, the location text and the success
 * layout, dispatching on the view id.
 */
public class TCVideoPublisherActivity extends Activity implements View.OnClickListener
{
    private String                    TAG               = TCVideoPublisherActivity.class.getName();
    /**
     * Local file paths from the launching intent, used for both uploads and, when caching is
     * disabled, deleted in onDestroy.
     */
    private String                    mVideoPath        = null;
    private String                    mCoverPath        = null;
    /**
     * When true, deleteCache removes the video and cover files as the screen is destroyed; the
     * extra defaults to false.
     */
    private boolean                    mDisableCache;
    boolean                mIsPlayRecordType = false;
    private ImageView                mBtnBack;
    private TextView                mTvProgress;

    private RelativeLayout            mLayoutResult;
    private ImageView                mImageViewBg;

    /**
     * Guard flag set on the first fetchSignature call so that later calls return at once.
     */
    private boolean                    mIsFetchCosSig    = false;
    private String                    mCosSignature     = null;
    /**
     * When true, publishVideo opens the main screen instead of checking the network.
     */
    private boolean                    mAllDone          = false;
    private NetchangeReceiver         mNetchangeReceiver = null;
    private LocationClient mLocationClient;
    private MyBDLocationListener mBDLocationListener;
    private TextView tVlocation;
    private EditText etGoodsName;
    private EditText etGoodsUrl;
    private EditText etVideoDesc;
    /**
     * These four location strings stay null until the listener receives a successful fix, and
     * uploadData sends them as form parameters.
     */
    private String address;
    private String lon;
    private String lat;
    private String city;
    /**
     * Storage key returned by the video upload, set just before uploadData runs.
     */
    private String video_url;
    private String video_desc;
    private String goods_url;
    private String goods_name;
    private MultipleStatusView multipleStatusView;
    /**
     * Storage key returned by the cover upload, set before the video upload starts.
     */
    private String image;

    @Override
    protected void    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publisher2);

        initTitleBar();

        // A missing extra leaves the path null; a null cover path skips the background image load
        // below.
        mVideoPath        = getIntent().getStringExtra("key_video_editer_path");
        mCoverPath        = getIntent().getStringExtra("coverpath");
        mDisableCache     = getIntent().getBooleanExtra("nocache", false);

        mBtnBack          = (ImageView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        mProgressBar      = (ProgressBar) findViewById(R.id.progressbar);
        // With a maximum of 100, progress values read as percentages.
        mProgressBar.setMax(100);
        mTvProgress       = (TextView) findViewById(R.id.tv_progress);
        mImageViewBg      = (ImageView) findViewById(R.id.bg_iv);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        findViewById(R.id.tv_publish).setOnClickListener(this);

        mLayoutResult     = (RelativeLayout) findViewById(R.id.layout_publish_success);
        mLayoutResult.setOnClickListener(this);
        tVlocation = (TextView) findViewById(R.id.tv_location);
        tVlocation.setOnClickListener(this);
        etGoodsName = (EditText) findViewById(R.id.et_goods_name);
        etGoodsUrl = (EditText) findViewById(R.id.et_goods_url);
        etVideoDesc = (EditText) findViewById(R.id.et_video_des);
        Log.e(TAG, "onCreate: " + mCoverPath);
        if (mCoverPath != null)
        {
            Glide.with(this).load(Uri.fromFile(new File(mCoverPath))).into(mImageViewBg);
        }

        // publishVideo runs first so that a missing network is reported at once, then init starts
        // locating so the location fields can fill before the user taps publish.
        publishVideo();
        init();
    }

    private void initTitleBar() {
        ImageView left1 = (ImageView) findViewById(R.id.iv_public_titlebar_left_1);
        left1.setVisibility(View.VISIBLE);
        left1.setImageResource(R.mipmap.back_left_white);
        LinearLayout ll_public_titlebar_left = (LinearLayout) findViewById(R.id.ll_public_titlebar_left);
        ll_public_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        TextView tv_public_titlebar_center = (TextView) findViewById(R.id.tv_public_titlebar_center);
        tv_public_titlebar_center.setText("发布视频");

    }

    /**
     * Clears the options, detaches the listener, stops the client and drops the reference; because
     * the field is then null, a second call does nothing.
     */
    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.setLocOption(null);
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Only toggles mIsFetchCosSig; after the first call every later call returns early.
     */
    private void fetchSignature() {
        if (mIsFetchCosSig)
        {
            return;
        }
        mIsFetchCosSig = true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_publish_success:
                startActivity(new Intent(this, NMainActivity.class));
                finish();
                break;
            case R.id.btn_back:
                back();
                break;
            case R.id.tv_publish:
                // Starts the publish chain, beginning with the token request.
                getToken();
                break;
            case R.id.tv_location:
                // Reapplies the location options and starts the client again, for example after an
                // earlier fix failed.
                getLocation();
                break;
        }
    }

    /**
     * Asks before leaving; the dialog is not cancelable, so the user must pick a button. The
     * positive button closes the screen, and the negative one only dismisses the dialog.
     */
    private void back() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.cancel_publish_title))
                .setCancelable(false)
                .setMessage(R.string.cancel_publish_msg)
                .setPositiveButton(R.string.cancel_publish_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.wrong_click), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * If mAllDone is set, opens the main screen; otherwise shows a toast and stops when there is
     * no network, or else calls fetchSignature.
     */
    private void publishVideo() {
        if (mAllDone)
        {
            startActivity(new Intent(TCVideoPublisherActivity.this, NMainActivity.class));
        }
        else
        {
            if (!TCUtils.isNetworkAvailable(this))
            {
                Toast.makeText(this, getResources().getString(R.string.tc_video_publisher_activity_no_network_connection), Toast.LENGTH_SHORT).show();
                return;
            }

            fetchSignature();
        }
    }

    /**
     * Shows the loading view and requests an upload token, read from data.token in the JSON reply.
     * A request error or a reply without that path hides the loading view and shows a toast. The
     * same token is passed to both uploads.
     */
    private void getToken() {
        multipleStatusView.showLoading();
        OkHttpUtils.get()
                .url(HttpUrl.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(TCVideoPublisherActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String token = dataObject.getString("token");
                            uploadImage(token);

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(TCVideoPublisherActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Uploads the cover file with a null key, so the stored name comes back in the response's key
     * field. Only a successful upload with a readable key moves on to the video upload; the cover
     * therefore always finishes before the video starts.
     */
    private void uploadImage(final String token) {
        KCApplication.uploadManager.put(mCoverPath, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        LogUtils.e(String.valueOf(res));
                        if (info.isOK()) {
                            try {
                                image = res.getString("key");
                                uploadVodio(token);

                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(TCVideoPublisherActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                            }

                        } else {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(TCVideoPublisherActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }
                    }
                }, null);
    }

    /**
     * Same pattern as uploadImage for the video file: on success the returned key goes into
     * video_url and uploadData sends the form; on failure the chain stops with a toast.
     */
    private void uploadVodio(final String token) {
        KCApplication.uploadManager.put(mVideoPath, null, token, new
                UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        if (info.isOK()) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            try {
                                video_url = res.getString("key");
                                uploadData();
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(TCVideoPublisherActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                            }
                        } else {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(TCVideoPublisherActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }
                    }
                }, null);

    }

    @Override
    protected void    onStop()
    {
        super.onStop();
    }

    /**
     * Unregisters the connectivity receiver only if one was created, stops location updates, then
     * deletes the cached files if caching was disabled.
     */
    @Override
    protected void    onDestroy()
    {
        super.onDestroy();

        if (mNetchangeReceiver != null)
        {
            getApplicationContext().unregisterReceiver(mNetchangeReceiver);
        }
        stopLocation();
        deleteCache();
    }

    /**
     * Builds the location client on the application instance and registers the listener once;
     * getLocation then applies options and starts it.
     */
    private void init() {
        mLocationClient = new LocationClient(KCApplication.instanse);
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
    }
    /**
     * Requests high-accuracy fixes in bd09ll coordinates with address details. With a scan span of
     * 1000 ms, the client keeps reporting about once a second until the listener stops it after a
     * usable fix.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，默认false，设置是否获得设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
    /**
     * Handles each fix on the client's callback. A GPS or network fix that has a city fills the
     * location fields, shows the district and stops the client. Failure type 62 may send the user
     * to the system location settings.
     */
    private class MyBDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e(TAG, "onReceiveLocation: " + bdLocation.toString());
            if (bdLocation != null)
            {
                //61 ： GPS定位结果，GPS定位成功
                //161： 网络定位结果，网络定位成功
                if ((bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) && bdLocation.getCity() != null)
                {
                    double   latitude  = bdLocation.getLatitude();    //获取纬度信息
                    double   longitude = bdLocation.getLongitude();    //获取经度信息
                    // Coordinates are kept as strings because they are sent as form parameters.
                    lat = String.valueOf(latitude);
                    lon = String.valueOf(longitude);
                    city = bdLocation.getCity();
                    // Keeps only the text before the first 市; for example "AB市" becomes "AB".
                    if (city.contains("市")) {
                        city = city.split("市")[0];
                    }

                    address = bdLocation.getDistrict();
                    tVlocation.setText(address);

                    // Stopping here ends the one-second repeat once usable data has arrived.
                    if (mLocationClient.isStarted())
                    {
                        mLocationClient.stop();
                    }
                }
                else if (bdLocation.getLocType() == 62) {
                    //定位失败
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(TCVideoPublisherActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mLocationClient.stop();
                        //打开系统定位设置
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 0x6E identifies this settings launch in any activity
                        // result.
                        startActivityForResult(intent, 0x6E);
                    }
                }

            }
        }
    }


    /**
     * On connectivity-change broadcasts, writes a disconnected message into the progress text when
     * no network is available; other actions and a network that is still up are ignored.
     */
    public class NetchangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                if (!TCUtils.isNetworkAvailable(TCVideoPublisherActivity.this))
                {
                    mTvProgress.setText(getResources().getString(R.string.tc_video_publisher_activity_network_connection_is_disconnected_video_upload_failed));
                }
            }
        }
    }

    /**
     * Runs only when the intent asked for no cache; it deletes the video file if it exists, and
     * the cover file only when its path is non-empty and the file exists.
     */
    private void deleteCache() {
        if (mDisableCache)
        {
            File file = new File(mVideoPath);
            if (file.exists())
            {
                file.delete();
            }
            if (!TextUtils.isEmpty(mCoverPath))
            {
                File file1 = new File(mCoverPath);
                if (file1.exists())
                {
                    file1.delete();
                }
            }
        }
    }

    /**
     * @param fileId     上传视频后的文件id
     * @param playUrl    上传视频后的播放地址
     * @param frontCover 视频首帧图片的url
     */
    private void UploadUGCVideo(String fileId, String playUrl, String frontCover) {
        // title starts null, so the check always replaces it with the default title.
        String title = null;
        if (TextUtils.isEmpty(title))
            title = "小视频";

        try {
            // The fields go into a local JSON object; a JSONException from put is only printed.
            JSONObject videoPublishInfoJson = new JSONObject();
            videoPublishInfoJson.put("file_id", fileId)
                    .put("title", title)
                    .put("frontcover", frontCover)
                    .put("location", "未知")
                    .put("play_url", playUrl);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreate, where its maximum is set to 100.
     */
    private ProgressBar mProgressBar;

    /**
     * Final step of the chain, run after both uploads succeed. A missing description or location
     * hides the loading view shown in getToken and returns without sending anything.
     */
    private void uploadData() {
        video_desc = etVideoDesc.getText().toString();
        if (TextUtils.isEmpty(video_desc)) {
            multipleStatusView.hideLoading();
            ToastUtils.showToast(this, "请输入视频介绍", 1000);
            return;
        }
        // lon is only set when a fix with type 61 or 161 and a city arrives, so this check also
        // covers lat, city and address.
        if (TextUtils.isEmpty(lon)) {
            multipleStatusView.hideLoading();
            ToastUtils.showToast(this, "无法获取到定位信息", 1000);
            return;
        }
        goods_url = etGoodsUrl.getText().toString();
        goods_name = etGoodsName.getText().toString();
        // The token header comes from the current user, separate from the upload token used for
        // the files.
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.uploadVodio)
                .addHeader("token", Constant.currUser.getToken())
                .addParams("video_url", video_url)
                .addParams("video_desc", video_desc)
                .addParams("address", address)
                .addParams("lon", lon)
                .addParams("lat", lat)
                .addParams("city", city)
                .addParams("image", image);

        // The goods name is sent only with a non-empty goods URL; an empty URL leaves both out
        // even if a name was typed.
        if (TextUtils.isEmpty(goods_url) || goods_url.equals("")) {

        } else {
            builder.addParams("goods_url", goods_url)
                    .addParams("goods_name", goods_name);
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtils.e(e.toString());
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(TCVideoPublisherActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // The loading view is hidden before parsing, so every response path below
                        // leaves the screen usable.
                        multipleStatusView.hideLoading();
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            // Code 200 shows the server message, posts an empty event tagged
                            // sx_sp, closes this screen and opens the main screen.
                            if (object.getInt("code") == 200)
                            {
                                ToastUtils.showToast(TCVideoPublisherActivity.this, object.getString("msg"), Toast.LENGTH_SHORT);
                                EventBus.getDefault().post("", "sx_sp");
                                finish();
                                startActivity(new Intent(TCVideoPublisherActivity.this, NMainActivity.class));
                            }
                            else if (object.getInt("code") == 401)
                            {
                                startActivity(new Intent(TCVideoPublisherActivity.this, LoginActivity.class));
                            }
                            else
                            {
                                ToastUtils.showToast(TCVideoPublisherActivity.this, object.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            ToastUtils.showToast(TCVideoPublisherActivity.this, "提交失败，请检查网络连接!", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Message what 1 shows an upload-failure toast and hides the loading view; any other what
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(TCVideoPublisherActivity.this, "数据上传失败", Toast.LENGTH_SHORT);
                    multipleStatusView.hideLoading();
                    break;
            }
        }
    };
}
