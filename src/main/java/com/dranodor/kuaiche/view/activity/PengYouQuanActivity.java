/*
 * Shows a paged social feed in a list topped by a header image, and lets the user replace that
 * header image. On create, the feed's first page is fetched with the stored lat and lng, and the
 * saved header image URL is fetched by a separate request. Swipe refresh resets pageIndex to 1,
 * and load-more raises it while it is below pageTotal. Both then call initData, whose response
 * either replaces the list or appends to it. Tapping the header runs a chain of steps: permission
 * check, camera or gallery, onActivityResult, upload token request, image upload, then submit of
 * the returned key.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.FriendTopBean;
import com.dranodor.kuaiche.bean.PYQBean;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.PengYouQuanAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when the list is
 * scrolled to its loading footer.
 */
public class PengYouQuanActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tvRight)
    TextView tvRight;
    private PengYouQuanAdapter adapter;
    private ImageView ivBG;

    /**
     * The 1-based page that initData requests. It must be set before each initData call, because
     * the response handler reads it again to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * The last page number from the latest feed response. It starts at 1, so load-more ends at
     * once until the first response arrives.
     */
    private int pageTotal = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_you_quan);
        ButterKnife.bind(this);
        initToolBar(toolbar, true, "朋友圈");
        tvRight.setText("发布");
        initView();
        // These two requests run independently: initData loads the feed and getData loads the
        // header image, and either may finish first.
        initData();
        getData();
    }

    private void initView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset must come before initData so that the response takes the pageIndex ==
                // 1 branch and replaces the list instead of appending to it.
                pageIndex = 1;
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PengYouQuanAdapter(R.layout.activity_peng_you_quan_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(PengYouQuanActivity.this, recyclerView);
        // The header is inflated with the RecyclerView's parent only for its layout params and is
        // not attached (false). addHeaderView attaches it above the feed items.
        View view = getLayoutInflater().inflate(R.layout.activity_peng_you_quan_top, (ViewGroup) recyclerView.getParent(), false);
        ivBG = view.findViewById(R.id.iv_bg);
        ivBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1 (camera) and 2 (gallery) are the values onActivityResult switches on, so
                // the two places must stay matched.
                showPublishDialog(1, 2);
            }
        });
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_num2:
                        // The position indexes adapter.getData() to find the tapped item's id,
                        // which is sent to dianzan.
                        dianzan("" + PengYouQuanActivity.this.adapter.getData().get(position).getId());
                        break;
                }
                return false;
            }
        });
    }

    private void showPublishDialog(int cameraCode, int xiangCeCode) {
        // When a storage permission is missing, checkPermission has already sent the request, so
        // this tap only shows a toast. The user has to tap again after granting.
        if (!checkPermission()) {
            ToastUtils.showToast(PengYouQuanActivity.this, "应用未获取到权限", Toast.LENGTH_SHORT);
            return;
        }
        new ActionSheetDialog(PengYouQuanActivity.this)
                .builder()
                .setCancelable(false)
                .setCancelable(false)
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
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, xiangCeCode);
                            }
                        }).show();
    }

    /**
     * The file the camera writes into. It is kept in a field because onActivityResult reads it
     * after the camera returns with code 1.
     */
    private File photoFile;

    private void takePhoto(int code) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can handle the capture intent; in that case no
        // file is created and nothing starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = SystemUtils.createImageFile();

            // Continue only if the File was successfully created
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
                // With EXTRA_OUTPUT the camera writes the full image to photoFile, which is why
                // case 1 reads photoFile rather than the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, code);
            }
        }
    }

    //权限判断和申请
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            List<String> premissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(PengYouQuanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                premissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(PengYouQuanActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                premissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Returns false whenever either permission was missing, even if the user grants it
            // from the request that was just shown.
            if (premissionList.size() != 0) {
                ActivityCompat.requestPermissions(PengYouQuanActivity.this, premissionList.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, at pageIndex 1 and 2 the index goes up and another page is
        // fetched; at 3 the adapter is told there is nothing more to load.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void initData() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        String lat = prefs.getString("lat");
        String lng = prefs.getString("lng");
        // The request is built from the current pageIndex. The callback reads pageIndex again when
        // it returns, so replace or append is decided by its value at that time.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.wechatMoments)
                .addParams("page", pageIndex + "")
                .addParams("dimension", lat)
                .addParams("longitude", lng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        ToastUtils.showToast(PengYouQuanActivity.this, "操作失败", Toast.LENGTH_SHORT);
                        // A failed later page is stepped back so that the next load-more asks for
                        // it again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    // Stops the refresh spinner. It is called on both success and error, so a
                    // refresh never stays spinning.
                    public void onLoadEnd() {
                        refreshLayout.setRefreshing(false);
                    }

                    public void onException() {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onLoadEnd();
                        Log.e("onResponse: ", response);
                        PYQBean pyqBean = GsonUtils.fromJson(response, PYQBean.class);
                        // pageTotal is updated on every response so that onLoadMoreRequested
                        // compares against the latest last page.
                        pageTotal = pyqBean.getData().getLast_page();
                        // Load-more stays on only while pages remain. For example, pageIndex 2
                        // with last_page 2 turns it off.
                        if (pageIndex < pyqBean.getData().getLast_page()) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                        // Page 1 (first load or refresh) replaces the list. Later pages are
                        // appended, and loadMoreComplete closes the loading footer.
                        if (pageIndex == 1) {
                            adapter.setNewData(pyqBean.getData().getData());
                        } else {
                            adapter.addData(pyqBean.getData().getData());
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: the image is already in photoFile, so it is shown in the header at
            // once and then uploaded.
            case 1: {
                if (photoFile != null && resultCode == Activity.RESULT_OK) {
                    GlideUtils.loadImage(photoFile, ivBG);
                    getToken(photoFile.getAbsolutePath());
                }
            }
            break;
            case 2: {
                // A cancelled gallery pick gives null data, so nothing is loaded or uploaded.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // The content Uri is turned into a file path because getToken and uploadImage take
                // paths.
                String path = SystemUtils.getRealFilePathFromUri(PengYouQuanActivity.this, selectedImage);
                GlideUtils.loadImage(path, ivBG);
                getToken(path);
            }
            break;
        }
    }

    /**
     * First step of the upload: fetches an upload token and passes it with the path to
     * uploadImage. A response without a data object or token key lands in the JSONException branch
     * and shows a toast.
     */
    private void getToken(String path) {
        OkHttpUtils.get().url(HttpUrl.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(PengYouQuanActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String token = object.getJSONObject("data").getString("token");
                            uploadImage(path, token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(PengYouQuanActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sends the item id to friends_praise and shows the server's msg field as a toast, whatever
     * the outcome.
     */
    private void dianzan(String id) {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.friends_praise)
                .addParams("id",id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(PengYouQuanActivity.this, "数据请求失败",Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.e(response);
                        BaseData model = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(model.getMsg());
                    }
                });
    }

    /**
     * Uploads the file with a null key and reads the stored key back from the response JSON. On
     * success that key goes to submit, which saves it as the header image URL.
     */
    private void uploadImage(String path, String token) {
        KCApplication.uploadManager.put(path
                , null,
                token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        // Only a successful upload continues. If res has no key, the exception is
                        // only logged: the header keeps showing the local image, but nothing is
                        // saved.
                        if (info.isOK()) {
                            try {
                                submit(res.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(PengYouQuanActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }
                    }
                }, null);
    }

    /**
     * Fetches the saved header image URL and loads it into ivBG. On error ivBG is left unchanged.
     */
    private void getData() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_friend_img)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    public void onLoadEnd() {

                    }

                    public void onException() {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("onResponse: ", response);
                        FriendTopBean model = GsonUtils.fromJson(response, FriendTopBean.class);
                        GlideUtils.loadImage(model.getData().getUrl(), ivBG);
                    }
                });
    }

    /**
     * Last step of changing the header: posts the uploaded key as url and shows the server's msg
     * as a toast.
     */
    private void submit(String url) {
        OkHttpUtils.post().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.update_friend_img)
                .addParams("url", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    public void onLoadEnd() {

                    }

                    public void onException() {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseData model = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(model.getMsg());
                    }
                });
    }


    /**
     * Tapping the right toolbar text opens PublishPYQActivity.
     */
    @OnClick({R.id.tvRight})
    public void onClick() {
        startActivity(new Intent(PengYouQuanActivity.this, PublishPYQActivity.class));

    }
}
