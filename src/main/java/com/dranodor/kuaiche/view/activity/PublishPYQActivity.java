/*
 * Lets the user write a text post, attach up to nine pictures from the camera or the gallery, and
 * publish them with the stored location. On creation it fetches an upload token. Each picture the
 * user picks fills a grid slot in mAdInfos and is uploaded at once with that token. The key the
 * upload returns is stored at the same index in images. A tap on a slot opens a camera/gallery
 * sheet whose request codes are derived from the slot's position, and onActivityResult turns those
 * codes back into slot indexes. Submit joins the keys in images and posts them with the text and
 * coordinates.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.component.dialog.ActionSheetDialog;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.AdInfo;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.UpPictemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPYQActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_yijian)
    EditText etYijian;
    @BindView(R.id.pic_recycler)
    RecyclerView mPicRecycler;
    /**
     * Target file of the latest camera capture; onActivityResult reads it because the camera
     * writes there instead of returning the picture, so it must still hold that file when the
     * result arrives.
     */
    private File photoFile;
    /**
     * Grid slots shown by the adapter: a filled slot holds the local file path, the placeholder
     * holds empty strings, and a slot's index is the position encoded in request codes.
     */
    private List<AdInfo> mAdInfos;
    /**
     * Upload token sent by uploadImage; it stays null until getToken's reply is parsed.
     */
    private String token;
    /**
     * Uploaded keys indexed like the picture slots; submit joins them in this order.
     */
    private List<String> images = new ArrayList<>();
    private Handler handler;
    private static final int UPLOAD_FAIL = 88;
    private static final int UPDATE_PROGRESS = 66;
    private UpPictemAdapter mUpPictemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_pyq);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "发布朋友圈");
        initView();
        getToken();
    }

    private void initView() {
        // Three columns per row, so the nine-slot maximum fills three rows.
        mPicRecycler.setLayoutManager(new GridLayoutManager(this,3));
        mAdInfos = new ArrayList<>();
        // The list starts with one placeholder slot that the user taps to add the first picture.
        mAdInfos.add(new AdInfo("",""));

        mUpPictemAdapter=new UpPictemAdapter(mAdInfos);
        // For example, tapping slot 2 uses request code 2 for the camera and 12 for the gallery.
        mUpPictemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // camera results use request code = position, gallery results position + 10
                showPublishDialog(position,position+10);
            }
        });
        mUpPictemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Both lists are shifted at the same index; the bound check skips images
                        // when that position has no key yet, such as the placeholder.
                        mAdInfos.remove(position);
                        if (position < images.size()) images.remove(position);
                        // setNewData re-renders the grid from the same list after the removal.
                        mUpPictemAdapter.setNewData(mAdInfos);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mPicRecycler.setAdapter(mUpPictemAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // A cancelled capture (result not RESULT_OK) leaves the grid and images unchanged.
                if (photoFile != null && resultCode == RESULT_OK) {
                    AdInfo adInfo = new AdInfo("");
                    adInfo.setImage(photoFile.getAbsolutePath());
                    // Overwrites the tapped slot: the trailing placeholder, or a picture it replaces.
                    mAdInfos.set(requestCode,adInfo);
                    // A new placeholder is appended only when the placeholder was filled and fewer
                    // than nine slots exist, so a full grid has no add slot.
                    if (requestCode == mAdInfos.size() - 1 && mAdInfos.size() < 9){
                        mAdInfos.add(new AdInfo(""));
                    }
                    mUpPictemAdapter.setNewData(mAdInfos);
                    // The upload starts right after the slot shows the local picture; its key
                    // lands at the same index in images.
                    uploadImage(photoFile.getAbsolutePath(), requestCode);
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                // A cancelled pick returns no Intent, so nothing changes; unlike the camera
                // branch, the result code itself is not checked.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // The content Uri is resolved to a file path because uploadImage takes a path.
                String filePath = SystemUtils.getRealFilePathFromUri(this, selectedImage);
                AdInfo adInfo = new AdInfo("");
                adInfo.setImage(filePath);
                // Worked case: tapping the placeholder at slot 2 gives code 12, so slot 2 is set;
                // since 2 equals size 3 minus 1 and 3 is under nine, a new placeholder becomes
                // slot 3.
                mAdInfos.set(requestCode - 10,adInfo);
                if (requestCode - 10 == mAdInfos.size() - 1 && mAdInfos.size() < 9){
                    mAdInfos.add(new AdInfo(""));
                }
                mUpPictemAdapter.setNewData(mAdInfos);
                uploadImage(filePath, requestCode - 10);
                break;
            default:break;
        }
    }

    /**
     * Reads data.token from the JSON reply into the token field. A failed request or a reply
     * lacking that field shows a toast and leaves token as it was.
     */
    private void getToken() {
        OkHttpUtils.get()
                .url(HttpUrl.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PublishPYQActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            token = jsonObject.getJSONObject("data").getString("token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(PublishPYQActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Uploads the file at imgPath without giving it a key and reads the key from the reply's JSON,
     * storing it at slot index in images. A waiting indicator covers the upload, and each branch
     * of the callback dismisses it.
     */
    private void uploadImage(final String imgPath, final int index) {
        showWaiting();
        KCApplication.uploadManager.put(imgPath, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        // A failed upload adds no entry for the slot, so the picture shows in the
                        // grid but its key is not posted.
                        if (info.isOK()) {
                            try {
                                String imageKey = "" + res.getString("key");
                                // Each key takes its slot's place, so a replaced picture's key
                                // is not posted.
                                if (index < images.size()) images.set(index, imageKey); else images.add(imageKey);
                                dismissWaiting();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissWaiting();
                                ToastUtils.showToast(PublishPYQActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                            }
                        } else {
                            dismissWaiting();
                            ToastUtils.showToast(PublishPYQActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }
                    }
                }, null);
    }

    /**
     * Opens the camera/gallery sheet only once checkPermission finds every permission it checks
     * granted. Otherwise that check has just requested the missing ones, and the user must tap the
     * slot again after answering.
     */
    private void showPublishDialog(final int cameraCode, final int xiangCeCode) {
        if (!checkPermission()) {
            ToastUtils.showToast(this, "应用未获取到权限", Toast.LENGTH_SHORT);
            return;
        }
        new ActionSheetDialog(this).builder().setCancelable(false).setCancelable(false)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto(cameraCode);
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                // The gallery result returns under xiangCeCode, which is the slot
                                // index plus ten.
                                startActivityForResult(photoPickerIntent, xiangCeCode);
                            }
                        }).show();
    }

    /**
     * Launches the camera so it writes into a fresh file kept in photoFile; nothing starts if no
     * camera app resolves the Intent or the file cannot be created.
     */
    private void takePhoto(int dispathCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = SystemUtils.createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                //呼叫照相機
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e("takePhoto", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    imageUri = FileProvider.getUriForFile(this,
                            "com.dranodor.kuaiche.fileprovider", photoFile);
                    // 加入uri權限要求
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(photoFile);
                }
                // EXTRA_OUTPUT makes the camera save the full picture into photoFile instead of
                // returning data, which is why the camera branch of onActivityResult reads
                // photoFile and ignores the Intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                startActivityForResult(takePictureIntent, dispathCode);
            }
        }
    }

    /**
     * Below Android 6, permissions are granted at install, so it returns true. From 6 on it
     * gathers every missing permission among the five, requests them together under code 100, and
     * returns false without waiting for the answer.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<>();
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.CAMERA);
            }
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Asking for all missing permissions in one call shows the system prompts as a single
            // sequence.
            if (lackedPermission.size() != 0) {
                ActivityCompat.requestPermissions(this, lackedPermission.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submit();
    }

    /**
     * Requires non-empty text and at least one uploaded key. A picture whose upload has not
     * finished is left out of the post.
     */
    private void submit() {
        String content = etYijian.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("请填写内容");
            return;
        }
        if (images.size() == 0) {
            ToastUtil.toastShortMessage("请选择图片");
            return;
        }
        String urls = "";
        // Joins keys with commas and no trailing separator; keys a, b, c give "a,b,c".
        for (int i = 0; i < images.size(); i++) {
            if (i == 0) {
                urls = images.get(i);
            } else {
                urls += "," + images.get(i);
            }
        }
        // Latitude and longitude are read as strings from shared preferences and sent as dimension
        // and longitude.
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance();
        String lat = util.getString("lat");
        String lng = util.getString("lng");
        // The user's session token goes in a header, separate from the upload token used for
        // pictures.
        OkHttpUtils.post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.add_friend_info)
                .addParams("url", urls)
                .addParams("content", content)
                .addParams("type", "1")
                .addParams("dimension", lat)
                .addParams("longitude", lng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The server's message is shown either way, and only code 200 closes the
                        // screen.
                        BaseData data = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(data.getMsg());
                        if (data.getCode()==200){
                            finish();
                        }
                    }

                    public void onLoadEnd(){};
                    public void onException(){};
                });
    }
}
