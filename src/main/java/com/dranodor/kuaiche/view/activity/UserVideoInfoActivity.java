/*
 * Shows a user's profile page: a header with avatar, name, signature, counts and a background
 * image, and a three-column grid listing either that user's videos or the videos they liked,
 * chosen by two radio buttons. onCreate reads the user id from the intent and then sends the
 * profile request and the first video page at the same time. Both answer asynchronously and fill
 * the views. The profile is kept in data, which the toolbar, chat and follow handlers check before
 * use. Both lists share one adapter and one page counter, and on one's own profile, tapping the
 * background starts a chain: take or pick a photo, fetch an upload token, upload the file, then
 * submit the returned key.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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
import com.dranodor.kuaiche.bean.UserInfo;
import com.dranodor.kuaiche.bean.VideoListData;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.UserVideoInfoAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The toolbar is set up through initToolBar, inherited from BaseActivity, and the view fields
 * below are filled by ButterKnife when onCreate binds the layout.
 */
public class UserVideoInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_fragment_my)
    CircleImageView civFragmentMy;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_sixin)
    TextView tvSixin;
    @BindView(R.id.ll_fragment_my_personal_center)
    LinearLayout llFragmentMyPersonalCenter;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_guanzhu_no)
    TextView tvGuanzhuNo;
    @BindView(R.id.tv_zan_no)
    TextView tvZanNo;
    @BindView(R.id.tv_fensi_no)
    TextView tvFensiNo;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg_1)
    RadioGroup rg1;
    @BindView(R.id.goods_recy)
    RecyclerView goodsRecy;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Set by takePhoto before the camera starts and read back by the camera branch of
     * onActivityResult, because the camera writes into this file instead of returning the image.
     */
    private File photoFile;
    /**
     * The int extra turned into a string, so uid 42 gives "42" and a missing extra gives "0". It
     * is sent as user_id in every request and is also the chat target.
     */
    private String uid;
    /**
     * Null until getUserInfo answers, so the toolbar listener, the chat button and the follow
     * toggle each check it before reading it.
     */
    private UserInfo.DataDTO data;
    /**
     * One adapter serves both tabs; a first-page response replaces its contents and later pages
     * are appended.
     */
    private UserVideoInfoAdapter adapter;
    /**
     * A 1-based page number shared by both tabs: a tab switch resets it to 1, load-more raises it
     * by one, and a failed later page lowers it again.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuser_video_info2);
        // Binding has to come before initView, which registers listeners on the bound views and
        // would otherwise find them unset.
        ButterKnife.bind(this);
        uid = getIntent().getIntExtra("uid",0)+"";
        initToolBar(toolbar, true,"");
        initView();
        // The profile and the first page of videos are requested together, and either may answer
        // first.
        getUserInfo();
        reloadLiveList();
    }

    private void initView() {
        goodsRecy.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        adapter = new UserVideoInfoAdapter(R.layout.activity_user_video_info_item,new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        goodsRecy.setLayoutManager(new GridLayoutManager(this, 3));
        goodsRecy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id is read through the outer adapter field because the
                // callback parameter of the same name hides it.
                startActivity(new Intent(UserVideoInfoActivity.this,NPlayActivity.class).putExtra("id",UserVideoInfoActivity.this.adapter.getData().get(position).getId()));

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request is sent, and the checked tab decides which
                // list it belongs to. For example, with page 1 of likes shown, scrolling to the
                // end asks getLikeList for page 2.
                currentPage = currentPage + 1;
                if (rb2.isChecked()) getLikeList(); else reloadLiveList();
            }
        },goodsRecy);
        civFragmentMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens a private chat with this user, titled with whatever the
                // name view shows at that moment.
                RongIM.getInstance().startPrivateChat(UserVideoInfoActivity.this, uid, tvName.getText().toString());
            }
        });
        // The header starts expanded, so the toolbar is transparent and shows the icon meant for
        // sitting over the background image.
        toolbar.setNavigationIcon(R.mipmap.toumingfanhui);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and goes negative while the bar
                // collapses; once its size reaches the full scroll range, the toolbar title shows
                // the nickname.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // data is only set after getUserInfo succeeds; until then the title stays empty.
                    tvToolbar.setText(data == null ? "" : data.getNickname());
                } else if (verticalOffset <= -headLayout.getHeight() / 2) {
                    // For example, with a head layout 400 px high, offsets from -200 down to just
                    // before full collapse land here: the title is cleared and the other back
                    // arrow is shown.
                    tvToolbar.setText("");
                    toolbar.setNavigationIcon(R.mipmap.backarrow);
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
                } else {
                    // While less than half the header has scrolled away, the icon for the expanded
                    // state is restored.
                    toolbar.setNavigationIcon(R.mipmap.toumingfanhui);
                    tvToolbar.setText("");
                }
            }
        });
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch restarts at page 1 so the response replaces the grid instead of
                // being appended to the other tab's items.
                switch (checkedId) {
                    case R.id.rb_1:
                        currentPage = 1;
                        reloadLiveList();
                        break;
                    case R.id.rb_2:
                        currentPage = 1;
                        getLikeList();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 底部弹出，从相册选择上传照片
     */
    private void showPublishDialog(final int cameraCode, final int xiangCeCode) {
        // When permissions are missing, checkPermission requests them and returns false, so the
        // sheet does not open on this tap and a toast shows instead.
        if (checkPermission()) {
            // The two request codes are carried into the sheet's items so that onActivityResult
            // can tell a capture from a gallery pick.
            new ActionSheetDialog(this).builder().setCancelable(false).setCancelable(false).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    takePhoto(cameraCode);
                }
            }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The gallery result arrives in onActivityResult as a content URI in the
                    // returned intent's data.
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, xiangCeCode);
                }
            }).show();
        } else {
            ToastUtils.showToast(this, "应用未获取到权限", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no app can handle the capture intent or if the image file could not
        // be created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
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
                // With EXTRA_OUTPUT, the camera saves the full image to photoFile, which is why
                // the camera branch of onActivityResult reads photoFile and not the returned
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

    private boolean checkPermission() {
        // Runtime permissions exist only from Marshmallow on; below that, the grants made at
        // install suffice and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只请求尚未授予的存储权限
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the camera and gallery codes that onClick passes to showPublishDialog.
        switch (requestCode) {
            case 1:
                // The camera branch needs RESULT_OK, so a cancelled capture neither replaces the
                // background nor uploads anything.
                if (photoFile != null && resultCode == RESULT_OK) {
                    // The new background is shown locally at once, before the upload chain has
                    // finished.
                    GlideUtils.loadImage(photoFile, bg);
                    getToken(photoFile.getAbsolutePath());
                }
                break;
            case 2:
                if (data == null) {
                    return;
                } else {
                    // The picked content URI is turned into a file path because the display and
                    // the upload both take a path here.
                    String path = SystemUtils.getRealFilePathFromUri(this, data.getData());
                    GlideUtils.loadImage(path, bg);
                    getToken(path);
                }
                break;
        }
    }

    /**
     * First step of the upload chain: it fetches an upload token, read from data.token in the JSON
     * reply, and passes it with the file path to uploadImage. A reply without that field falls
     * into the JSONException branch and shows the same toast as a network error.
     */
    private void getToken(String path) {
        OkHttpUtils
                .get()
                .url(HttpUrl.getToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(UserVideoInfoActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            uploadImage(path, jsonObject.getJSONObject("data").getString("token"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(UserVideoInfoActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void uploadImage(String path, String token) {
        // No key is given, so the stored file's key is read back from the upload reply in res.
        KCApplication.uploadManager.put(path, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        LogUtils.e(String.valueOf(res));
                        // Only a successful upload reaches submit, which records the returned key
                        // on the server as the user's background.
                        if (info.isOK()) {
                            try {
                                submit(res.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(UserVideoInfoActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        }
                    }
                }, null);
    }


    /**
     * 提交数据
     */
    private void submit(String url) {
        // Last step of the chain: it posts the stored key as the url parameter with the logged-in
        // user's token and shows the server's message.
        OkHttpUtils
                .post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.update_friend_img)
                .addParams("url", url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(baseData.getMsg());
                    }

                    public void onLoadEnd() {
                    }

                    public void onException() {
                    }


                });
    }

    /**
     * A single handler serves the follow button, the message button and the background image,
     * telling them apart by view id.
     */
    @OnClick({R.id.tv_guanzhu, R.id.tv_sixin, R.id.bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guanzhu:
                setGuanZhu(uid);
                break;
            case R.id.tv_sixin:
                // Once getUserInfo has answered, the user info cache is refreshed before routing, so
                // the conversation screen shows this name and avatar.
                if (data != null) {
                    io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(uid, data.getNickname(), Uri.parse(data.getImg()));
                    RongUserInfoManager.getInstance().refreshUserInfoCache(rongUserInfo);
                }
                RouteUtils.routeToConversationActivity(UserVideoInfoActivity.this, Conversation.ConversationType.PRIVATE, uid);
                break;
            case R.id.bg:
                // The upload replaces the logged-in user's background, so only their own profile
                // offers it.
                if (uid.equals(Constant.currUser.getUid())) {
                    // 1 and 2 are the camera and gallery request codes that onActivityResult
                    // switches on.
                    showPublishDialog(1, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户个人信息
     */
    private void getUserInfo() {
        OkHttpUtils
                .get()
                .url(HttpUrl.getUserInfo)
                .addHeader("token", Constant.currUser.getToken())
                .addParams("user_id", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(UserVideoInfoActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        UserInfo userInfo = GsonUtils.fromJson(response, UserInfo.class);
                        // Kept for the toolbar title, the chat cache and the follow toggle, which
                        // read it later.
                        data = userInfo.getData();
                        Glide.with(UserVideoInfoActivity.this).load(data.getImg()).error(R.mipmap.logo).into(civFragmentMy);
                        tvName.setText(data.getNickname());
                        tvDesc.setText(data.getAutograph());
                        // Only the followed state changes the label; otherwise the text from the
                        // layout stays.
                        if (data.getIs_follow() == 1) {
                            tvGuanzhu.setText("已关注");
                        }
                        tvNo.setText("丽天号：" + uid);
                        // The background loads from friend_img and falls back to the logo image,
                        // as the avatar does.
                        Glide.with(UserVideoInfoActivity.this).load(data.getFriend_img()).error(R.mipmap.logo).into(bg);
                        // Each count is joined with "" so that setText gets a string; an int would
                        // be taken as a string resource id.
                        tvGuanzhuNo.setText(data.getFollow_num() + "");
                        tvZanNo.setText(data.getFabulous() + "");
                        tvFensiNo.setText(data.getCount() + "");
                    }
                });
    }

    /**
     * 加载数据
     */
    private void reloadLiveList() {
        // Requests one page of this user's own videos for the first tab, with the page taken from
        // currentPage.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.MyVideoList)
                .addParams("user_id", uid)
                .addParams("page", currentPage + "")
                .build()
                .execute(new StringCallback() {
                    // Not a callback override; onError calls it after onLoadEnd.
                    public void onException() {
                        // A failed later page is stepped back so that the next load-more asks for
                        // it again.
                        ToastUtils.showToast(UserVideoInfoActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }

                    public void onLoadEnd() {

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        VideoListData videoListData = GsonUtils.fromJson(response, VideoListData.class);
                        // The total labels the first tab, so a total of 12 gives "12作品".
                        rb1.setText(videoListData.getData().getTotal() + "作品");
                        // Page 1 replaces the grid; later pages are appended and the load-more
                        // footer is closed.
                        if (currentPage == 1) {
                            adapter.setNewData(videoListData.getData().getData());
                        } else {
                            adapter.addData(videoListData.getData().getData());
                            adapter.loadMoreComplete();
                        }
                        // For example, with last_page 3, pages 1 and 2 leave load-more on and page
                        // 3 turns it off, so scrolling stops asking for more.
                        if (currentPage < videoListData.getData().getLast_page()) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Works like reloadLiveList but asks for the videos this user liked, and labels the second tab
     * with their total.
     */
    private void getLikeList() {
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_like_video)
                .addParams("user_id", uid)
                .addParams("page", currentPage + "")
                .build()
                .execute(new StringCallback() {
                    // Not a callback override; onError calls it after onLoadEnd, and a failure on
                    // page 1 only shows the toast.
                    public void onException() {
                        // A failed later page is stepped back so that the next load-more asks for
                        // it again.
                        ToastUtils.showToast(UserVideoInfoActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }

                    public void onLoadEnd() {

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        VideoListData videoListData = GsonUtils.fromJson(response, VideoListData.class);
                        // For example, a total of 5 makes the tab read "5喜欢".
                        rb2.setText(videoListData.getData().getTotal() + "喜欢");
                        if (currentPage == 1) {
                            adapter.setNewData(videoListData.getData().getData());
                        } else {
                            adapter.addData(videoListData.getData().getData());
                            adapter.loadMoreComplete();
                        }
                        if (currentPage < videoListData.getData().getLast_page()) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 关注 or 取消关注
     *
     * @param userId 用户ID
     */
    private void setGuanZhu(String userId) {
        // The same endpoint is posted whether the user is followed or not, and the follow state is
        // read back from the reply's success.
        OkHttpUtils
                .post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.guanzhuAdd)
                .addParams("user_id", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        onLoadEnd();
                        // A failed request leaves both the label and the stored follow state as
                        // they were.
                        ToastUtils.showToast(UserVideoInfoActivity.this, "操作失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(baseData.getMsg());
                        // The label follows is_follow, which flips on each success; it needs the
                        // profile to have loaded.
                        if (baseData.getCode() == 200 && data != null) {
                            if (data.getIs_follow() == 1) {
                                tvGuanzhu.setText("关注");
                            } else {
                                tvGuanzhu.setText("已关注");
                            }
                            // 1 - x turns 1 into 0 and 0 into 1, so the stored state matches the
                            // new label for the next tap.
                            data.setIs_follow(1 - data.getIs_follow());
                        }
                    }

                    public void onLoadEnd() {
                    }

                    public void onException() {
                    }

                });
    }
}
