/*
 * Shows the signed-in user's avatar, nickname, id and installed version name, and sends each
 * settings row to another screen, a logout or an update check. The update path runs in a fixed
 * order. getVersion fetches version info and compares its versionCode with pminfo. agreementUpdate
 * then shows a dialog that cannot be cancelled, downloadStart streams the APK on a worker thread,
 * and handler1 carries progress and the outcome back to the main thread. The download thread and
 * handler1 share downloadedLength, length and downloadPath. The dialog views that agreementUpdate
 * assigns must exist before handler1 gets any message.
 */
package com.dranodor.kuaiche.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.VersionInfo;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SetActivity extends BaseActivity {
    /**
     * Message codes for handler1. INIT_BAR sets the progress maximum, UPDATE_BAR advances it,
     * ROTATE_IMAGE starts the spinner, DOWNLOAD_END installs and DOWNLOAD_FAIL reports a failed
     * download. The values must stay distinct because handleMessage switches on them.
     */
    private static final int INIT_BAR = 0;
    private static final int ROTATE_IMAGE = 2;
    private static final int UPDATE_BAR = 1;
    private static final int DOWNLOAD_END = 3;
    private static final int DOWNLOAD_FAIL = 4;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_touxiangshezhi)
    CircleImageView ivTouxiangshezhi;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_version)
    TextView tvVersion;


    /**
     * Assigned in agreementUpdate and used by handler1, so progress messages are only meaningful
     * after the update dialog has been built.
     */
    private TextView dialog_textview_content;
    private ProgressBar numberProgressBar;
    //图片转动
    private ImageView dialog_image_refresh;
    private Dialog dialog;
    /**
     * Filled in onCreate and read later by getVersion for versionCode; if the package lookup
     * throws, it stays null.
     */
    private PackageInfo pminfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shezhi_activity);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "设置");
        // Constant.currUser must already be set when this screen opens, because its avatar,
        // nickname and uid are all read here.
        Glide.with(this).load(Constant.currUser.getAvatar()).into(ivTouxiangshezhi);
        tvNickname.setText(Constant.currUser.getNickname());
        tvNo.setText("丽天号："+Constant.currUser.getUid());
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 ask for no extra data; versionName and versionCode are part of the basic
            // PackageInfo.
            pminfo = pm.getPackageInfo(getPackageName(), 0);
            tvVersion.setText("版本号："+pminfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Every id listed here is dispatched through the switch below; an id added without a matching
     * case is ignored.
     */
    @OnClick({R.id.ll_0, R.id.ll_1, R.id.ll2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.bt_quit_landed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_0: //个人资料
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.ll_1: //修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.ll2:
                ToastUtil.toastShortMessage("正在开发");
                break;
            case R.id.ll_3: //绑定手机号
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.ll_4: //意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_5: //版本升级
                getVersion();
                break;
            case R.id.bt_quit_landed:   //退出登录
                // Stored preferences are cleared and the IM session is logged out before the login
                // screen is opened.
                SharedPreferencesUtil.getInstance().clear();
                RongIM.getInstance().logout();
                //跳转到登录
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, this screen
                // included, so Back from login does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取版本
     */
    private void getVersion() {
        // The request runs asynchronously. onError does nothing, so a network failure gives the
        // user no feedback.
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

                        // Only a body code of 200 leads anywhere; any other code ends without a
                        // message.
                        if (versionInfo.getCode() == 200){
                            // Example: a server versionCode of 12 against an installed 11 opens
                            // the update dialog, while 11 or lower shows the up-to-date toast.
                            if (versionInfo.getData().getVersionCode()>pminfo.versionCode){
                                agreementUpdate(versionInfo.getData().getContent(),versionInfo.getData().getAndroidLink());
                            }else {
                                ToastUtil.toastShortMessage("已是最新版");
                            }
                        }
                    }
                });
    }

    /**
     * 升级提示更新
     */
    public void agreementUpdate(String messa, final String apkPath) {
        // Because setCancelable(false) is set below, Back and outside taps do not close the
        // dialog; only the cancel button or handler1 dismisses it.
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

        final View dialog_bottom_line1 = view.findViewById(R.id.dialog_bottom_line1);
        final View dialog_bottom_line2 = view.findViewById(R.id.dialog_bottom_line2);

        dialog_textview_content.setText(messa);

        dialog_textview_title.setText("更新");
        dialog_textview_enter.setText("更新");
        dialog_textview_cancel.setText("取消");

        dialog_textview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog_textview_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here the button row is hidden. The dialog stays open until handler1
                // dismisses it at install time or on a failed download.
                dialog_textview_content.setText("正在下载中...");
                numberProgressBar.setVisibility(View.VISIBLE);
                dialog_bottom_line1.setVisibility(View.INVISIBLE);
                dialog_bottom_line2.setVisibility(View.INVISIBLE);
                dialog_bottom_ll1.setVisibility(View.GONE);
                handler1.sendEmptyMessage(ROTATE_IMAGE);
                //开始下载
                downloadStart(apkPath);

            }
        });
    }

    /**
     * These are written by the download thread and read by handler1. length is a double so that
     * downloadedLength / length gives a fraction rather than an integer quotient.
     */
    double downloadedLength = 0;
    double length;
    String downloadPath;

    /**
     * Prepares the cache directory and removes any earlier temp.apk. It then runs a blocking
     * OkHttp call on a new thread, and results reach the UI only as handler1 messages.
     */
    public void downloadStart(final String url) {


        //存放路径
        downloadPath = Constant.DIR_CACHE;
        // Reset so that a second download does not continue counting from the previous total.
        downloadedLength = 0;
        //首先判断文件路径是否存在
        File file = new File(downloadPath);
        if (!file.exists()) {
            // mkdir creates only the last directory level, not missing parents.
            file.mkdir();//不存在创建
        } else {
            // The old file is removed only when the directory already existed, since a freshly
            // created directory cannot contain it.
            File myCaptureFile1 = new File(downloadPath + "/temp.apk");
            if (myCaptureFile1.exists()) {
                myCaptureFile1.delete();//删除之前下载的文件
            }
        }

        OkHttpClient mDownClient = new OkHttpClient.Builder().build();
        final Request mDownRequest = new Request.Builder()
                .url(url)
                .build();


        new Thread() {
            @Override
            public void run() {
                try {
                    Response response = mDownClient.newCall(mDownRequest).execute();
                    // Only status 200 writes the file; any other status, like an exception, closes
                    // the dialog with a failure toast.
                    if (response.code() == 200) {

                        //得到总长度
                        InputStream is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length, and that value
                        // reaches INIT_BAR and the percentage unchanged.
                        length = response.body().contentLength();
                        handler1.sendEmptyMessage(INIT_BAR);
                        FileOutputStream fos = new FileOutputStream(downloadPath + "/temp.apk");

                        // Each read writes its bytes and posts one UPDATE_BAR, so a 1 MB body
                        // sends at least 128 progress messages with this 8 KB buffer.
                        byte[] buf = new byte[1024 * 8];
                        int len = 0;

                        while (true) {
                            len = is.read(buf);
                            // read returns -1 only at the end of the stream, which ends the loop.
                            if (len != -1) {
                                fos.write(buf, 0, len);

                                downloadedLength += len;

                                handler1.sendEmptyMessage(UPDATE_BAR);
                            } else {
                                //下载完成

                                break;
                            }
                        }

                        // Both streams are closed before DOWNLOAD_END is sent, so the file is
                        // complete on disk when installApk opens it.
                        fos.close();
                        is.close();
                        handler1.sendEmptyMessage(DOWNLOAD_END);
                    } else {
                        handler1.sendEmptyMessage(DOWNLOAD_FAIL);
                    }

                } catch (Exception e) {
                    // Any exception, including failing to open the output file, is reported the
                    // same way as a non-200 status.
                    handler1.sendEmptyMessage(DOWNLOAD_FAIL);
                }

            }

        }.start();
    }


    //接收下载线程的消息并更新UI
    private Handler handler1 = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so views are changed here rather than on the download thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_BAR:
                    // The cast truncates the double; a length above Integer.MAX_VALUE becomes
                    // Integer.MAX_VALUE.
                    numberProgressBar.setMax((int) length);
                    break;
                case UPDATE_BAR:

                    // The pattern ".##" keeps at most two decimals and drops a leading zero: 1000
                    // of 3000 bytes shows "33.33", 25.0 shows "25" and 0.5 shows ".5".
                    DecimalFormat format = new DecimalFormat(".##");
                    //记得转换格式
                    numberProgressBar.setProgress((int) downloadedLength);
                    dialog_textview_content.setText("已完成：" + format.format((downloadedLength / length) * 100) + "%");
                    break;
                case ROTATE_IMAGE:
                    //更新旋转图片
                    Animation operatingAnim = AnimationUtils.loadAnimation(SetActivity.this, R.anim.rotate_update_image);
                    // A linear interpolator keeps the rotation speed even instead of easing at the
                    // start and end.
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    dialog_image_refresh.setAnimation(operatingAnim);

                    break;
                case DOWNLOAD_END:
                    // Sent once after the last chunk, so it also comes when the length is unknown
                    // (-1). The dialog is dismissed at that point.
                    installApk(downloadPath + "/temp.apk");
                    dialog.dismiss();
                    break;
                case DOWNLOAD_FAIL:
                    dialog.dismiss();
                    ToastUtil.toastShortMessage("下载失败");
                    break;
            }
        }
    };


    /**
     * If the signer check fails, the file is deleted and the install stops. Otherwise the file is
     * passed to the installer as a content uri with temporary read permission.
     */
    private void installApk(String filename) {
        File file1 = new File(filename);
        if (!hasSameSigner(file1)) {
            file1.delete();
            ToastUtil.toastShortMessage("更新失败");
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that provider authority.
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.dranodor.kuaiche.fileprovider", file1), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, names this app's package, and has a signature set
     * equal to that of the installed app. Because both sides are compared as HashSets, order and
     * duplicates do not matter. Every lookup failure returns false.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
