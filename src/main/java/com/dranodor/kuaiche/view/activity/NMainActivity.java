/*
 * Runs the app's main screen: five fragments in a ViewPager, kept in step with five bottom radio
 * buttons through two listeners that each drive the other. When it starts, it fetches version info
 * from the server. If the server's version code is higher than the installed one, it shows a
 * non-cancelable dialog that downloads the APK on a worker thread. The worker reports progress by
 * sending message codes to handler1, which updates the dialog views on the main thread. When the
 * download ends, the APK is handed to the system installer only if its package name and signatures
 * match the installed app. Back needs two presses within three seconds to exit, and publishing is
 * gated on a runtime permission check.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.VersionInfo;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.ViewPagerAdapter;
import com.dranodor.kuaiche.view.fragment.FourFragment;
import com.dranodor.kuaiche.view.fragment.MyFragment;
import com.dranodor.kuaiche.view.fragment.OneFragment;
import com.dranodor.kuaiche.view.fragment.ThreeFragment;
import com.dranodor.kuaiche.view.fragment.TwoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NMainActivity extends BaseActivity {
    @BindView(R.id.vp_activity_main)
    ViewPager vpActivityMain;
    @BindView(R.id.rb_navigation_1)
    RadioButton rbNavigation1;
    @BindView(R.id.rb_navigation_2)
    RadioButton rbNavigation2;
    @BindView(R.id.rb_navigation_3)
    RadioButton rbNavigation3;
    @BindView(R.id.rb_navigation_4)
    RadioButton rbNavigation4;
    @BindView(R.id.rb_navigation_5)
    RadioButton rbNavigation5;
    @BindView(R.id.toolbar_bottom)
    LinearLayout toolbarBottom;

    /**
     * These two lists are parallel: radio button i selects page i. Both are filled in the same
     * order in initView, and onPageSelected indexes radioButtons by page position, so they must
     * keep the same length.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Set true by the first back press and reset 3000 ms later; a back press while it is true
     * finishes the activity.
     */
    private boolean isBack = false;

    // 录制参数
    public static final String RECORD_CONFIG_RESOLUTION = "record_config_resolution";
    public static final String RECORD_CONFIG_ASPECT_RATIO = "record_config_aspect_ratio";
    public static final String RECORD_CONFIG_RECOMMEND_QUALITY = "record_config_recommend_quality";
    public static final String RECORD_CONFIG_BITE_RATE = "record_config_bite_rate";
    public static final String RECORD_CONFIG_HOME_ORIENTATION = "record_config_home_orientation";
    public static final String RECORD_CONFIG_FPS = "record_config_fps";

    public static final String RECORD_CONFIG_GOP = "record_config_gop";
    public static final String RECORD_CONFIG_NEED_EDITER = "record_config_go_editer";
    public static final String RECORD_CONFIG_MIN_DURATION = "record_config_min_duration";
    public static final String RECORD_CONFIG_MAX_DURATION = "record_config_max_duration";
    /**
     * Assigned by takePhoto before the capture app starts, and read back in onActivityResult for
     * request code 1.
     */
    private File photoFile;


    private Dialog dialog;
    private TextView dialog_textview_content;
    private ProgressBar numberProgressBar;
    private ImageView dialog_image_refresh;
    /**
     * Message codes the download thread sends to handler1, so that every view change happens on
     * the main thread.
     */
    private static final int INIT_BAR = 0;
    private static final int UPDATE_BAR = 1;
    private static final int ROTATE_IMAGE = 2;
    private static final int DOWNLOAD_END = 3;
    private static final int DOWNLOAD_FAIL = 4;
    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it binds to the main looper and runs handleMessage there.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_BAR:
                    // The worker sets length before it sends INIT_BAR. setMax takes an int, so the
                    // double is truncated.
                    numberProgressBar.setMax((int) length);
                    break;
                case UPDATE_BAR:
                    // Both fields are doubles, so the division is not integer division. For
                    // example, 1,000,000 of 3,000,000 bytes gives 33.333…, which the ".##" pattern
                    // shows as "33.33". With no integer digit required, 0.5 would show as ".5".
                    DecimalFormat df = new DecimalFormat(".##");
                    numberProgressBar.setProgress((int) downloadedLength);
                    dialog_textview_content.setText("已完成：" + df.format(downloadedLength / length * 100) + "%");
                    break;
                case ROTATE_IMAGE://旋转加载的图标
                    // Sent once, when the user taps update; the rotation is set on the refresh
                    // icon for the length of the download.
                    Animation rotateAnimation = AnimationUtils.loadAnimation(NMainActivity.this, R.anim.rotate_update_image);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotateAnimation.setInterpolator(lin);
                    dialog_image_refresh.setAnimation(rotateAnimation);
                    break;
                case DOWNLOAD_END:
                    // Sent once after the last chunk, so it also comes when the length is unknown
                    // (-1).
                    installApk(downloadPath + "/temp.apk");
                    dialog.dismiss();
                    break;
                case DOWNLOAD_FAIL:
                    dialog.dismiss();
                    ToastUtils.showToast(NMainActivity.this, "下载失败", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };
    /**
     * Holds the installed package's info, which getVersion fills before it sends the request; its
     * versionCode is the value the server's version is compared against.
     */
    private PackageInfo pminfo;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks the views up in the
     * content. initView then uses the bound ViewPager and radio buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nmain);
        initBar();
        ButterKnife.bind(this);
        initView();
        setBackEnable(false);
    }

    /**
     * The cast depends on initView adding OneFragment first. The video plays only while page 0 is
     * showing, and is stopped otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(vpActivityMain.getCurrentItem()==0) {
            ((OneFragment)fragments.get(0)).videoPlay();
        }else {
            ((OneFragment)fragments.get(0)).videoStop();
        }
    }

    /**
     * The offscreen limit equals the page count (5), so every page's fragment is kept rather than
     * destroyed when it scrolls away. initIndicator runs after the adapter is set, and the version
     * check is started last.
     */
    private void initView() {
        radioButtons.add(rbNavigation1);
        radioButtons.add(rbNavigation2);
        radioButtons.add(rbNavigation3);
        radioButtons.add(rbNavigation4);
        radioButtons.add(rbNavigation5);
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        fragments.add(new ThreeFragment());
        fragments.add(new FourFragment());
        fragments.add(new MyFragment());
        vpActivityMain.setOffscreenPageLimit(fragments.size());
        vpActivityMain.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        vpActivityMain.setOnPageChangeListener(new PageChangeListener());
        initIndicator();
        getVersion();
    }

    /**
     * If the package lookup fails, pminfo stays null. The response is parsed into VersionInfo, and
     * the dialog opens only when code is 200 and the server's version code is larger. For example,
     * 12 against an installed 11 shows the dialog, while 11 against 11 does not. A request error
     * is ignored, so no dialog appears.
     */
    private void getVersion(){
        /*********************新版本更新*********************/
        PackageManager manager = this.getPackageManager();
        try {
            pminfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .get()
                .url(HttpUrl.getVersionInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        VersionInfo versionInfo = GsonUtils.fromJson(response, VersionInfo.class);
                        if (versionInfo.getCode() == 200 && versionInfo.getData().getVersionCode() > pminfo.versionCode){
                            agreementUpdate(versionInfo.getData().getContent(),versionInfo.getData().getAndroidLink());
                        }
                    }
                });
    }

    /**
     * Each button is checked or unchecked before its listener is attached, so this initial state
     * does not switch pages.
     */
    private void initIndicator() {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == 0) {
                radioButtons.get(i).setChecked(true);
            } else {
                radioButtons.get(i).setChecked(false);
            }
            radioButtons.get(i).setOnCheckedChangeListener(new PageCheckListener());
        }
    }

    public void onAdd(View view) {
    }

    /**
     * Jumps to the first page without animation; it does nothing if that page is already showing.
     */
    public void back() {
        if(vpActivityMain.getCurrentItem()!=0)
            vpActivityMain.setCurrentItem(0, false);
    }

    /**
     * If permissions are missing, they are requested and the publisher is not opened, so the user
     * has to tap again after granting them.
     */
    public void showPublishDialog(View view) {
        if (checkPermission()) {
            startActivity(new Intent(this, PublisherActivity.class));
        }
    }


    public void onLuZhi(View view) {
    }

    /**
     * Starts a video capture app with the output aimed at the file from
     * SystemUtils.createImageFile. If no app handles the intent, or no file is created, nothing
     * happens.
     */
    private void takePhoto(int CameraJpg_Request) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = null;
            photoFile = SystemUtils.createImageFile();
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e("takePhoto", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    photoURI = FileProvider.getUriForFile(this, "com.dranodor.kuaiche.fileprovider", photoFile);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CameraJpg_Request);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String photoPath = photoFile.getAbsolutePath();
        }
    }

    /**
     * Each radio button's tag holds its page index as text; for example, a tag of "2" shows page
     * 2. Only checked events act, because unchecking the other buttons also calls this.
     */
    private class PageCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                int position = Integer.valueOf(buttonView.getTag().toString());
                // When onPageSelected checks a button, this calls setCurrentItem for the page
                // already shown. ViewPager does not select a page again in that case, so the two
                // listeners do not loop.
                vpActivityMain.setCurrentItem(position, false);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Unchecks every button, then checks the one at position; position must be below
         * radioButtons.size().
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < radioButtons.size(); i++) {
                radioButtons.get(i).setChecked(false);
            }
            radioButtons.get(position).setChecked(true);
        }
    }

    /**
     * Returns true when nothing is missing, or below API 23, where these permissions are granted
     * at install. Otherwise it requests all missing ones in one call with request code 100 and
     * returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            //SD卡读写的权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //摄像头权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            //读写权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            //电话权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            //定位权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 两次点击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, the first press shows the toast and sets isBack. A second press within 3000
        // ms finishes the activity, while one after the reset just shows the toast again.
        // Returning true consumes the key, and every other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isBack) {
                this.finish();
            } else {
                ToastUtils.showToast(this, "再按一次退出", Toast.LENGTH_SHORT);
                isBack = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBack = false;
                    }
                }, 3000);
            }
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The clicked view's tag must parse as an integer; it is passed to MyOrderActivity as the
     * "tag" extra.
     */
    public void onOrderClick(View view) {
        int tag = Integer.valueOf(view.getTag().toString());
        startActivity(new Intent(this, MyOrderActivity.class).putExtra("tag", tag));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 from checkPermission is looked at here.
        if (requestCode == 100) {
            for (int result : grantResults) {
                // Stops at the first denied result, and nothing further is done either way.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
    }

    /**
     * Shows a non-cancelable update dialog. url is the download link. Its views are stored in fields
     * because handler1 updates them during the download.
     */
    public void agreementUpdate(String content,  String url) {
        dialog = new Dialog(this, R.style.Theme_dialog);
        View view = View.inflate(this, R.layout.dialog_notice_update, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView dialog_textview_title = (TextView) view.findViewById(R.id.dialog_textview_title);
        dialog_textview_content = (TextView) view.findViewById(R.id.dialog_textview_content);
        TextView dialog_textview_cancel = (TextView) view.findViewById(R.id.dialog_textview_cancel);
        TextView dialog_textview_enter = (TextView) view.findViewById(R.id.dialog_textview_enter);
        numberProgressBar = (ProgressBar) view.findViewById(R.id.numberProgressBar);
        dialog_image_refresh = (ImageView) view.findViewById(R.id.dialog_image_refresh);
        LinearLayout dialog_bottom_ll1 = (LinearLayout) view.findViewById(R.id.dialog_bottom_ll1);
        View dialog_bottom_line1 = view.findViewById(R.id.dialog_bottom_line1);
        View dialog_bottom_line2 = view.findViewById(R.id.dialog_bottom_line2);

        dialog_textview_content.setText(content);
        dialog_textview_title.setText("更新");
        dialog_textview_enter.setText("更新");
        dialog_textview_cancel.setText("取消");


        // Cancel only closes the dialog; nothing is downloaded.
        dialog_textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Hides the button row and its divider lines, shows the progress bar, starts the icon
        // rotation, then begins the download.
        dialog_textview_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_textview_content.setText("正在下载中...");
                numberProgressBar.setVisibility(View.VISIBLE);
                dialog_bottom_line1.setVisibility(View.INVISIBLE);
                dialog_bottom_line2.setVisibility(View.INVISIBLE);
                dialog_bottom_ll1.setVisibility(View.GONE);
                handler1.sendEmptyMessage(ROTATE_IMAGE);//旋转图标
                downloadStart(url);
            }
        });
    }


    /**
     * length is the body's content length as reported by OkHttp, and it is -1 when unknown.
     * downloadedLength is the running byte total written by the worker thread and read by
     * handler1. downloadPath is set in downloadStart and used again when DOWNLOAD_END arrives.
     */
    double length;
    double downloadedLength = 0;
    String downloadPath;

    public void downloadStart(String url) {
        // mkdir creates only the last directory of the path. When the directory already exists, a
        // temp.apk left from an earlier run is deleted first.
        downloadPath = Constant.DIR_CACHE;
        //判断文件夹是否存在，如果不存在在创建文件夹
        File file = new File(downloadPath);
        if (!file.exists()) {
            file.mkdir();
        }else {
            //如果已经存在文件夹，删除已下载的temp.apk
            File file1 = new File(downloadPath+ "/temp.apk");
            if (file1.exists()){
                file1.delete();
            }
        }

        final OkHttpClient mDownClient = new OkHttpClient.Builder()
                .build();
        final Request mDownRequest = new Request.Builder()
                .url(url)
                .build();


        // A blocking execute must run off the main thread. Only a 200 response is written. Other
        // codes and exceptions close the dialog with a failure toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    Response response = mDownClient.newCall(mDownRequest).execute();
                    if (response.code() == 200) {
                        InputStream inputStream = response.body().byteStream();
                        length = response.body().contentLength();
                        handler1.sendEmptyMessage(INIT_BAR);
                        FileOutputStream fileOutputStream = new FileOutputStream(downloadPath + "/temp.apk");
                        int len = 0;
                        byte[] arr = new byte[1024 * 8];
                        // Each read returns at most 8 KiB and sends one UPDATE_BAR, so a 5 MiB
                        // body produces at least 640 progress messages.
                        while ((len = inputStream.read(arr)) != -1) {
                            fileOutputStream.write(arr, 0, len);
                            downloadedLength = downloadedLength + len;
                            handler1.sendEmptyMessage(UPDATE_BAR);
                        }
                        fileOutputStream.close();
                        inputStream.close();
                        // Both streams are closed before the end is reported, so the file is
                        // complete when installApk reads it.
                        handler1.sendEmptyMessage(DOWNLOAD_END);
                    } else {
                        handler1.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                } catch (Exception e) {
                    handler1.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }
        }.start();
    }

    /**
     * An APK that fails the package and signature check is deleted and reported with a failure
     * toast. Otherwise the file is offered through the FileProvider URI, with a read grant for the
     * installer and a new task, since the installer runs outside this activity.
     */
    private void installApk(String path) {

        /**
         * 安装新的apk
         */

        //通过Intent安装apk文件
        //文件作为数据源
        File file = new File(path);
        if (!matchesInstalledPackage(path)) {
            file.delete();
            ToastUtils.showToast(this, "更新失败", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent();
        //设置intent的动作（action）安装
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //设置intent的数据类型
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.dranodor.kuaiche.fileprovider", file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(intent);
    }

    /**
     * Returns true only when the archive can be parsed, has at least one signature, declares this
     * app's package name, and its signature array equals the installed one element by element and
     * in order. For example, an archive with one signer matches only if the installed app has
     * exactly that same single signer.
     */
    private boolean matchesInstalledPackage(String path) {
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
