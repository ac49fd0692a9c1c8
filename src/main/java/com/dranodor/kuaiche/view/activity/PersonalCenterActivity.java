/*
 * Lets the signed-in user view and edit a profile: avatar, nickname, signature, sex and age.
 * onResume copies the fields of the shared Constant.currUser into the bound views. onTabClick
 * opens a picker or input dialog for each field, and its confirm handler posts the profile to
 * HttpUrl.setUserInfo with the user's token header. On code 200 the field is written back to
 * currUser, saved with LoginData.saveToLocal and shown. The avatar takes a longer chain: gallery
 * pick, path lookup in onActivityResult, token fetch in publish, file upload in uploadImage, then
 * uploadData posts the returned key.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity {


    /**
     * Views below are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_qianming)
    TextView tvQianming;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    /**
     * Text from the last confirmed nickname, signature or age dialog. It is kept in a field so the
     * asynchronous response handler can write the same value back to currUser and to the view.
     */
    private String tempNick = "";
    /**
     * Filesystem path of the picked gallery image, set in onActivityResult and read by
     * uploadImage.
     */
    private String photoPath = "";
    /**
     * Storage key returned by the image upload, sent as the img parameter by uploadData.
     */
    private String imageName;
    /**
     * Request code for the gallery pick, matched in onActivityResult to pick out its result.
     */
    private final int IMAGE_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Binding must come before the two init calls, because both use the injected views.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.back_left_white);
        // Tapping the back area in the title bar closes this screen.
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPublicTitlebarCenter.setText("个人中心");
    }

    /**
     * Dispatches a tap on a profile row by the integer stored in the view's tag: 0 avatar, 1
     * nickname, 2 signature, 3 sex, 4 age. The tag must be present and numeric, or Integer.valueOf
     * throws; any other number falls through the switch and does nothing.
     */
    public void onTabClick(View view) {
        int tag = Integer.valueOf(view.getTag().toString());
        switch (tag) {
            case 0:
                // Avatar: an action sheet with a single extra button, so onOtherButtonClick
                // receives index 0 when that button is tapped.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消(Cancel)")
                        .setOtherButtonTitles("打开相册(Open Gallery)")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                                // From API 24 the camera permission is asked first, and only if it
                                // is granted are the storage permissions requested. requestEach
                                // emits one Permission per requested name, and each granted one
                                // opens the gallery. Below API 24 the gallery opens at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    final RxPermissions rxPermissions = new RxPermissions(PersonalCenterActivity.this);
                                    rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                RxPermissions rxPermissions = new RxPermissions(PersonalCenterActivity.this);
                                                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                                                        .subscribe(new Consumer<Permission>() {
                                                            @Override
                                                            public void accept(Permission permission) throws Exception {
                                                                if (permission.granted) {
                                                                    if (index == 0 || index == 1) {
                                                                        openGarlly();
                                                                    }
                                                                } else {
                                                                    if (permission.shouldShowRequestPermissionRationale) {

                                                                    }
                                                                }
                                                            }
                                                        });
                                            } else {
                                                if (permission.shouldShowRequestPermissionRationale) {

                                                }
                                            }
                                        }
                                    });
                                } else {
                                    if (index == 0 || index == 1) {
                                        openGarlly();
                                    }
                                }
                            }
                        }).show();
                break;
            case 1:
                // Nickname: a text input dialog whose work happens in the positive-button
                // callback; the input callback is left empty.
                new MaterialDialog.Builder(this)
                        .title("昵称")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入昵称", "", new MaterialDialog.InputCallback() {

                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Empty input is refused with a toast, and input equal to the
                                // current nickname returns without sending a request.
                                tempNick = dialog.getInputEditText().getText().toString();
                                if (tempNick.isEmpty()) {
                                    ToastUtils.showToast(PersonalCenterActivity.this, "昵称不能为空", Toast.LENGTH_SHORT);
                                    return;
                                }
                                if (tempNick.equals(Constant.currUser.getNickname())) {
                                    return;
                                }
                                // setUserInfo receives the full profile, so the current sex and
                                // signature are resent next to the new nickname. For sex 1, sign
                                // hello and input Tom, the body is sex=1, autograph=hello,
                                // nickname=Tom. Prefixing with an empty string turns a null field
                                // into the text null.
                                Map<String, String> params = new HashMap<>();
                                //性别 签名
                                params.put("sex", "" + Constant.currUser.getSex());
                                params.put("autograph", "" + Constant.currUser.getSign());
                                params.put("nickname", "" + tempNick);
                                // Loading is shown here and hidden first thing in both callbacks.
                                multipleStatusView.showLoading();
                                OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.setUserInfo).params(params).build().execute(new StringCallback() {
                                    // On a network failure the exception message is shown as a
                                    // toast and currUser is left unchanged.
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(e.getMessage());
                                        ToastUtils.showToast(PersonalCenterActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(response);
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response);
                                            // Only code 200 counts as success: currUser is then
                                            // updated, persisted and shown. Any other code toasts
                                            // the server's msg. A body that is not valid JSON, or
                                            // that lacks code or msg, is only printed.
                                            if (jsonObject.getInt("code") == 200) {
                                                ToastUtils.showToast(PersonalCenterActivity.this, "昵称修改成功", Toast.LENGTH_SHORT);
                                                Constant.currUser.setNickname(tempNick);
                                                LoginData.saveToLocal(Constant.currUser);
                                                tvName.setText(tempNick);
                                            } else {
                                                ToastUtils.showToast(PersonalCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })

                        .show();
                break;
            case 2:
                // Signature: same flow as the nickname dialog. The current nickname and sex are
                // resent, and the input is sent as autograph.
                new MaterialDialog.Builder(this)
                        .title("个性签名")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入签名", "", new MaterialDialog.InputCallback() {

                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                tempNick = dialog.getInputEditText().getText().toString();
                                if (tempNick.isEmpty()) {
                                    ToastUtils.showToast(PersonalCenterActivity.this, "签名不能为空", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // An unchanged signature skips the request.
                                if (tempNick.equals(Constant.currUser.getSign())) {
                                    return;
                                }
                                Map<String, String> params = new HashMap<>();
                                //性别 昵称
                                params.put("nickname", "" + Constant.currUser.getNickname());
                                params.put("sex", "" + Constant.currUser.getSex());
                                params.put("autograph", "" + tempNick);
                                multipleStatusView.showLoading();
                                OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.setUserInfo).params(params).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(e.getMessage());
                                        ToastUtils.showToast(PersonalCenterActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(response);
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response);
                                            if (jsonObject.getInt("code") == 200) {
                                                ToastUtils.showToast(PersonalCenterActivity.this, "签名修改成功", Toast.LENGTH_SHORT);
                                                Constant.currUser.setSign(tempNick);
                                                LoginData.saveToLocal(Constant.currUser);
                                                tvQianming.setText(tempNick);
                                            } else {
                                                ToastUtils.showToast(PersonalCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })
                        .show();
                break;
            case 3:
                // Sex: a two-item list. The chosen label maps to the sex code: 男 sends 1 and any
                // other choice (女) sends 2. Nickname and signature are resent unchanged.
                new XPopup.Builder(PersonalCenterActivity.this).asCenterList("设置性别", new String[]{"男", "女"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, final String text) {
                        Map<String, String> params = new HashMap<>();
                        //昵称 签名
                        params.put("nickname", "" + Constant.currUser.getNickname());
                        params.put("autograph", "" + Constant.currUser.getSign());
                        params.put("sex", text.equals("男") ? "1" : "2");
                        multipleStatusView.showLoading();
                        // Request and response handling match the nickname edit.
                        OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.setUserInfo).params(params).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                multipleStatusView.hideLoading();
                                LogUtils.i(e.getMessage());
                                ToastUtils.showToast(PersonalCenterActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                multipleStatusView.hideLoading();
                                LogUtils.i(response);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 200) {
                                        ToastUtils.showToast(PersonalCenterActivity.this, "性别修改成功", Toast.LENGTH_SHORT);
                                        // Stores the same code that was sent, read back from
                                        // params, and shows the chosen label.
                                        Constant.currUser.setSex(params.get("sex"));
                                        LoginData.saveToLocal(Constant.currUser);
                                        tvSex.setText(text);
                                    } else {
                                        ToastUtils.showToast(PersonalCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }).show();

                break;
            case 4:
                // Age: input on a numeric keyboard, compared as text with the stored age. This
                // request carries only nickname and age.
                new MaterialDialog.Builder(this)
                        .title("设置年龄")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入年龄", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                tempNick = dialog.getInputEditText().getText().toString();
                                if (tempNick.isEmpty()) {
                                    ToastUtils.showToast(PersonalCenterActivity.this, "年龄不能为空", Toast.LENGTH_SHORT);
                                    return;
                                }
                                if (tempNick.equals(Constant.currUser.getAge())) {
                                    return;
                                }
                                Map<String, String> params = new HashMap<>();
                                //昵称 年龄
                                params.put("nickname", "" + Constant.currUser.getNickname());
                                params.put("age", tempNick);
                                multipleStatusView.showLoading();
                                OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.setUserInfo).params(params).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(e.getMessage());
                                        ToastUtils.showToast(PersonalCenterActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        multipleStatusView.hideLoading();
                                        LogUtils.i(response);
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(response);
                                            if (jsonObject.getInt("code") == 200) {
                                                // On success the age is shown at once and then saved
                                                // to currUser and local storage.
                                                tvAge.setText(tempNick);
                                                ToastUtils.showToast(PersonalCenterActivity.this, "年龄修改成功", Toast.LENGTH_SHORT);
                                                Constant.currUser.setAge(tempNick);
                                                LoginData.saveToLocal(Constant.currUser);
                                            } else {
                                                ToastUtils.showToast(PersonalCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Builds a capture intent that writes the photo to IMGtemp.jpg under Constant.DIR_IMAGES, sent
     * with request code 101.
     */
    private void openCamera() {
        File imgFile = new File(Constant.DIR_IMAGES, "IMGtemp.jpg");
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(this, "com.ysxsoft.tbk.fileprovider", imgFile);
        } else {
            mUri = Uri.fromFile(imgFile);
        }
        Intent cameraIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app read the content Uri it was handed.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(cameraIntent, 101);
    }

    /**
     * Opens the system picker over external images; the result returns to onActivityResult under
     * IMAGE_REQUEST_CODE.
     */
    private void openGarlly() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * Refreshes every shown field from Constant.currUser each time the screen comes back to the
     * foreground, so values changed elsewhere appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(PersonalCenterActivity.this)
                .load(Constant.currUser.getAvatar())
                .into(civHead);
        tvName.setText(Constant.currUser.getNickname());
        tvQianming.setText(Constant.currUser.getSign());
        tvAge.setText(Constant.currUser.getAge());
        try {
            // Sex code 1 shows 男 and any other value shows 女. The catch covers a null sex, where
            // equals would throw.
            tvSex.setText(Constant.currUser.getSex().equals("1") ? "男" : "女");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; a cancelled pick or another request code is
        // ignored.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column, since the uploader takes a path. Any failure here, such as null data, a
                // null cursor or a missing column, is caught and printed, and nothing is uploaded.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                photoPath = cursor.getString(columnIndex);
                cursor.close();
                // Starts the upload chain now that photoPath is set.
                publish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First step of the avatar upload: fetches an upload token from HttpUrl.getToken and hands it
     * to uploadImage. Loading stays visible through the following steps and is hidden here only on
     * failure.
     */
    private void publish() {
        multipleStatusView.showLoading();
        OkHttpUtils.get().url(HttpUrl.getToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(PersonalCenterActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The token is expected at data.token. A missing data object or token hides
                    // loading and reports a failure instead of uploading.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    String token = dataJson.getString("token");
                    uploadImage(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    multipleStatusView.hideLoading();
                    ToastUtils.showToast(PersonalCenterActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Uploads the file at photoPath with the qiniu UploadManager held by KCApplication. It passes
     * no key of its own, so the stored name is read back from the key field of the response.
     */
    private void uploadImage(String token) {
        KCApplication.uploadManager.put(photoPath, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload hides loading and shows a toast; a success without a readable
                // key does the same.
                if (info.isOK()) {
                    try {
                        // The key becomes imageName for uploadData, and loading stays visible
                        // until that request answers.
                        imageName = response.getString("key");
                        uploadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        multipleStatusView.hideLoading();
                        ToastUtils.showToast(PersonalCenterActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                    }
                } else {
                    multipleStatusView.hideLoading();
                    ToastUtils.showToast(PersonalCenterActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                }
            }
        }, null);
    }

    /**
     * Last step: posts the current nickname, sex and signature with img set to the uploaded key,
     * so only the avatar changes. On success it shows a toast and closes the screen.
     */
    private void uploadData() {
        OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.setUserInfo)
                .addParams("nickname", "" + Constant.currUser.getNickname())
                .addParams("sex", "" + Constant.currUser.getSex())
                .addParams("autograph", "" + Constant.currUser.getSign())
                .addParams("img", imageName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                multipleStatusView.hideLoading();
                ToastUtils.showToast(PersonalCenterActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                // Loading is hidden before parsing, so every outcome below leaves it hidden.
                multipleStatusView.hideLoading();
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtils.showToast(PersonalCenterActivity.this, "更新头像成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastUtils.showToast(PersonalCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(PersonalCenterActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
