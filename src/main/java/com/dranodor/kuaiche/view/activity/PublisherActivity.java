/*
 * Lets the user record or pick a video, builds a cover thumbnail from it, gets the device
 * location, and publishes the video with a description and optional goods fields. Tapping the
 * cover opens a sheet that either starts the camera with request code 1 or a gallery picker with
 * request code 2. onActivityResult sets mVideoPath, and getCoverPath fills mCoverPath later
 * through an asynchronous callback. Publishing runs getToken, uploadImage, uploadVodio and
 * uploadData in turn, each started only from the previous step's success callback, which fills
 * image and video_url along the way. The location listener fills lat, lon, city and address, which
 * uploadData sends to the server.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.component.dialog.ActionSheetDialog;
import com.tencent.qcloud.ugckit.utils.CoverUtil;
import com.tencent.qcloud.ugckit.utils.TCUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Every click in the layout is sent to onClick below and told apart by view id. The title bar back
 * area has its own listener instead.
 */
public class PublisherActivity extends Activity implements View.OnClickListener {


    private String TAG = PublisherActivity.class.getName();

    /**
     * Output file for the camera capture. takePhoto sets it before the camera starts, and the
     * request-1 branch of onActivityResult reads it. It is saved in the instance state so that it
     * survives the activity being recreated while the camera is in front.
     */
    private File photoFile;
    // 标题
    private EditText etVideoDesc;
    // 视频封面预览
    private ImageView mImageViewBg;
    // 视频文件地址
    private String mVideoPath = null;
    // 封面的文件地址
    private String mCoverPath = null;
    // 上传结果
    private RelativeLayout mLayoutResult;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private ImageView mBtnBack;

    private NetchangeReceiver mNetchangeReceiver = null;
    private MultipleStatusView multipleStatusView;
    private EditText etGoodsUrl;
    private EditText etGoodsName;
    private TextView tVlocation;
    /**
     * The client and its listener are created and linked once in init. stopLocation unregisters
     * the listener and sets the client to null.
     */
    private MyBDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;
    /**
     * The remaining fields are filled during a publish or by the location listener. video_url and
     * image hold the keys returned by the two uploads, and lat, lon, city and address come from
     * the first usable location fix.
     */
    private String video_url;
    private String video_desc;
    private String image;
    private String lat;
    private String lon;
    private String city;
    private String address;
    private String goods_url;
    private String goods_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before init runs, because the location listener writes the district into
        // tVlocation.
        setContentView(R.layout.activity_video_publisher2);

        initTitleBar();
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressBar.setMax(100);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);

        mImageViewBg = (ImageView) findViewById(R.id.bg_iv);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        mImageViewBg.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        mLayoutResult = (RelativeLayout) findViewById(R.id.layout_publish_success);
        mLayoutResult.setOnClickListener(this);
        etVideoDesc = (EditText) findViewById(R.id.et_video_des);

        tVlocation = (TextView) findViewById(R.id.tv_location);
        tVlocation.setOnClickListener(this);

        etGoodsName = (EditText) findViewById(R.id.et_goods_name);
        etGoodsUrl = (EditText) findViewById(R.id.et_goods_url);

        if(mCoverPath != null) {
            // 加载传入的封面文件
            Glide.with(this).load(Uri.fromFile(new File(mCoverPath))).into(mImageViewBg);
        }

        // Restores the capture target so that a camera result that arrives after recreation can
        // still be turned into mVideoPath.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        // Starts location right away, so a fix is likely to be ready by the time the user
        // publishes.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The recorder may outlive this process; the file it writes to is kept for the result.
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * The left title bar area finishes the activity directly, without the confirmation dialog that
     * btn_back shows through back().
     */
    private void initTitleBar(){
        ImageView iv = (ImageView)findViewById(R.id.iv_public_titlebar_left_1);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.back_left_white);
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_public_titlebar_left);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        TextView tvCenter = (TextView) findViewById(R.id.tv_public_titlebar_center);
        tvCenter.setText("发布视频");
    }

    /**
     * The null check lets this run more than once, for example from onDestroy after an earlier
     * stop, with no effect the second time.
     */
    private void stopLocation(){
        if (mLocationClient != null){
            mLocationClient.setLocOption(null);
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }


    /**
     * 弹出发布选择的dialog
     */
    private void showPublishDialog() {
        // The sheet is shown only when checkPermission reports all permissions granted. Otherwise
        // the permissions are requested, no sheet appears, and the user has to tap the cover
        // again.
        if (checkPermission()) {
            new ActionSheetDialog(this).builder().setCancelable(false).setCancelable(false)
                    .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Request code 1 selects the camera branch in
                                    // onActivityResult.
                                    takePhoto(1);
                                }
                            })
                    .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Request code 2 selects the picker branch, which turns the
                                    // returned content Uri into a file path.
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                    intent.setType("video/*");
                                    startActivityForResult(intent, 2);
                                }
                            }).show();
        }
    }

    /**
     * Does nothing when no app can handle video capture or when no temporary file could be
     * created. In that case no result comes back and the previous video stays selected.
     */
    private void takePhoto(int requestCode) {
        // 启动系统相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            photoFile = SystemUtils.createImageFile();
            if (photoFile != null) {
                Uri fileUri ;
                // From API 24 a file Uri cannot be passed to another app, so a content Uri is
                // built through FileProvider. The authority string has to match the provider
                // declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    Log.e("takePhoto", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    fileUri = FileProvider.getUriForFile(this, "com.dranodor.kuaiche.fileprovider",photoFile);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }else{
                    fileUri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }


    /**
     * Below API 23 permissions are granted at install time, so the method returns true. Otherwise
     * it collects each missing storage or camera permission and requests all of them in one call
     * with request code 100, returning false. For example, if only CAMERA is denied, the list
     * holds one entry, the system prompt shows it, and the method returns false.
     */
    private boolean checkPermission() {
        // 6.0以下不用申请权限,直接集成, 监测到哪个权限被禁止了，就在开始处申请哪个权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permission = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission.size() != 0) {
            ActivityCompat.requestPermissions(this, permission.toArray
                    (new String[0]), 100);
            return false;
        }
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote the video into photoFile, so its absolute path becomes the video path.
        // photoFile is non-null here only if it was set in takePhoto or restored in onCreate.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mVideoPath = photoFile.getAbsolutePath();
            getCoverPath();

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                // 获取视频路径
                Uri selectedVideo = data.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                mVideoPath = cursor.getString(columnIndex);
                cursor.close();
                getCoverPath();
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: ", e);
                e.printStackTrace();
            }
        }
    }

    private void getCoverPath() {
        // CoverUtil is a shared instance, so the input path is set first and then read by
        // createThumbFile.
        CoverUtil.getInstance().setInputPath(mVideoPath);
        CoverUtil.getInstance().createThumbFile(new CoverUtil.ICoverListener() {
            @Override
            public void onCoverPath(String path) {
                mCoverPath = path;
                GlideUtils.loadImage(mCoverPath, mImageViewBg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bg_iv: //我要发视频
                showPublishDialog();
                break;
            case R.id.tv_publish:
                // Both paths are required. The cover path arrives later than the video path
                // because the thumbnail is built asynchronously.
                if (mVideoPath == null || mCoverPath == null) {
                    ToastUtils.showToast(this,"请选择视频",Toast.LENGTH_SHORT);
                    break;
                }
                getToken();
                break;
            case R.id.btn_back: //关闭
                back();
                break;
            case R.id.layout_publish_success: //完成
                // The success layout leads back to the main screen and closes this one.
                startActivity(new Intent(this, NMainActivity.class));
                finish();
                break;
            case R.id.tv_location: //定位
                getLocation();
                break;
        }
    }

    /**
     * 退出拦截
     */
    private void back() {
        // Asks before leaving. The positive button dismisses and finishes, and the negative button
        // only dismisses, so the selection and location are kept.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.cancel_publish_title))
                .setCancelable(false)
                .setMessage(R.string.cancel_publish_msg)
                .setPositiveButton(R.string.cancel_publish_title, new DialogInterface.OnClickListener() { //confirm to exit
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.wrong_click), new DialogInterface.OnClickListener() { //cancel to exit
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) { //back
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Starts the publish chain: token, then cover, then video, then form post. The loading view
     * shown here is hidden when the chain ends, by a failure or the final post's response.
     */
    private void getToken(){
        multipleStatusView.showLoading();
        OkHttpUtils.get().url(HttpUrl.getToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(PublisherActivity.this,"数据请求失败",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The same upload token is passed on and used for both the cover upload and
                    // the video upload.
                    String token = data.getString("token");
                    uploadImage(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    multipleStatusView.hideLoading();
                    ToastUtils.showToast(PublisherActivity.this,"数据请求失败",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Uploads the cover file with a null key and stores the key from the response JSON in image. A
     * non-OK response or a missing key hides the loading view and stops the chain before the video
     * is uploaded.
     */
    private void uploadImage(final String token){
        KCApplication.uploadManager.put(mCoverPath, null,token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        if (info.isOK()) {
                            try {
                                image = res.getString("key");
                                uploadVodio(token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(PublisherActivity.this,"数据解析错误",Toast.LENGTH_SHORT);
                            }
                        } else {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(PublisherActivity.this,"提交失败，请检查网络连接。",Toast.LENGTH_SHORT);
                        }
                    }
                }, null);

    }

    /**
     * Uploads the video with the token used for the cover. The key returned is stored in
     * video_url, and only then is the form post sent.
     */
    private void uploadVodio(final String token){
        KCApplication.uploadManager.put(mVideoPath, null,token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        if (info.isOK()) {
                            try {
                                video_url = res.getString("key");
                                uploadData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                multipleStatusView.hideLoading();
                                ToastUtils.showToast(PublisherActivity.this,"数据解析错误",Toast.LENGTH_SHORT);
                            }
                        } else {
                            multipleStatusView.hideLoading();
                            ToastUtils.showToast(PublisherActivity.this,"提交失败，请检查网络连接。",Toast.LENGTH_SHORT);
                        }
                    }
                }, null);

    }

    private void init(){
        // Uses the application context, so the client does not hold on to this activity. The
        // listener is registered once here and is not registered again by later getLocation calls.
        mLocationClient = new LocationClient(KCApplication.instanse);
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
    }

    /**
     * Called from init and from each tap on the location text. It applies a fresh option and
     * starts the client: high-accuracy mode, bd09ll coordinates, a 1000 ms scan span and address
     * lookup. The scan span means fixes keep arriving about once a second until the listener stops
     * the client.
     */
    public void getLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private class MyBDLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e(TAG, "onReceiveLocation: "+ bdLocation);
            if (bdLocation != null) {
                int locType = bdLocation.getLocType();
                //161为网络定位成功，61为GPS定位成功
                if ((locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) && bdLocation.getCity() != null) {
                    double latitude = bdLocation.getLatitude();//获取纬度信息
                    double longitude = bdLocation.getLongitude();//获取经度信息

                    lat = String.valueOf(latitude);
                    lon = String.valueOf(longitude);

                    city = bdLocation.getCity();
                    // Keeps only the text before the first 市. For example, a city reported as
                    // "ABC市" is stored as "ABC".
                    if (city.contains("市")){
                        String[] split = city.split("市");
                        city = split[0];
                    }

                    // The district is both shown and sent as the address parameter, while city is
                    // sent separately.
                    address = bdLocation.getDistrict();
                    tVlocation.setText(address);
                    // Stops after the first accepted fix, so later callbacks cannot overwrite the
                    // stored values while a publish is running.
                    if (mLocationClient.isStarted()){
                        mLocationClient.stop();
                    }
                }else if (locType == 62){
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(PublisherActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)){
                        mLocationClient.stop();
                        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(mIntent,110);//到系统设置页面打开GPS
                    }

                }
            }
        }
    }

    /**
     * Runs only after both uploads have succeeded. Its checks on the description and location
     * therefore run after the files have already been sent, and every failure path hides the
     * loading view.
     */
    private void uploadData(){
        video_desc = etVideoDesc.getText().toString();
        if (TextUtils.isEmpty(video_desc)){
            multipleStatusView.hideLoading();
            ToastUtils.showToast(this,"请输入视频介绍",1000);
            return;
        }
        // lon is set only when the listener gets a fix with locType 61 or 161 and a city. If it is
        // empty, no such fix has arrived yet.
        if (TextUtils.isEmpty(lon)){
            multipleStatusView.hideLoading();
            ToastUtils.showToast(this,"无法获取到定位信息",1000);
            return;
        }

        goods_url = etGoodsUrl.getText().toString();
        goods_name = etGoodsName.getText().toString();

        // The user token goes in a header. The server-side keys of the two uploads are sent as
        // video_url and image, together with the text and location fields.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.uploadVodio)
                .addHeader("token", Constant.currUser.getToken())
                .addParams("video_url",video_url)
                .addParams("video_desc",video_desc)
                .addParams("address",address)
                .addParams("lon",lon)
                .addParams("lat",lat)
                .addParams("city",city)
                .addParams("image",image);

        // The goods fields are sent only when a goods URL was entered. goods_name is then sent
        // even if it is empty.
        if (!TextUtils.isEmpty(goods_url) && !goods_url.equals("") ){
            postFormBuilder.addParams("goods_url",goods_url)
                    .addParams("goods_name",goods_name);
        }

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.toString());
                multipleStatusView.hideLoading();
                ToastUtils.showToast(PublisherActivity.this,"提交失败，请检查网络连接。",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading view is hidden before the response is parsed, so it is cleared for
                // every outcome, including a parse error.
                multipleStatusView.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On code 200 an event tagged "sx_sp" is posted and the activity closes. On
                    // code 401 the login screen opens while this screen stays in the back stack.
                    // Any other code shows the server's msg.
                    if (jsonObject.getInt("code") == 200){
                        ToastUtils.showToast(PublisherActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT);
                        EventBus.getDefault().post("","sx_sp");
                        finish();
                    }else if (jsonObject.getInt("code") == 401){
                        startActivity(new Intent(PublisherActivity.this,LoginActivity.class));
                    }else {
                        ToastUtils.showToast(PublisherActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(PublisherActivity.this,"提交失败，请检查网络连接!",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Only messages with what equal to 1 are handled: they show an upload-failure toast and hide
     * the loading view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                ToastUtils.showToast(PublisherActivity.this,"数据上传失败",Toast.LENGTH_SHORT);
                multipleStatusView.hideLoading();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered through the application context only when it is non-null.
        // Stopping location afterwards removes the listener, which holds a reference to this
        // activity.
        if (mNetchangeReceiver != null) {
            getApplicationContext().unregisterReceiver(mNetchangeReceiver);
        }
        stopLocation();
    }

    // 监听网络状态
    public class NetchangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            // On a connectivity change with no network available, the progress text shows a
            // disconnection message. Running uploads are not cancelled here.
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                if(!TCUtils.isNetworkAvailable(PublisherActivity.this)){
                    mTvProgress.setText(getResources().getString(R.string.tc_video_publisher_activity_network_connection_is_disconnected_video_upload_failed));
                }
            }
        }
    }
}
