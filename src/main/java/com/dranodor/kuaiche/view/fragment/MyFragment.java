/*
 * Builds the signed-in user's profile page: a header with avatar, name, signature, sex icon and
 * counts, a fixed grid of menu entries, a horizontal hot-goods list and a two-column recommended
 * list. Both goods lists start empty and are filled by server responses once the fragment's
 * activity exists, while the header is reloaded on every resume. That reload also copies the
 * profile into the shared Constant.currUser, saves it locally and refreshes the chat user cache.
 * Changing the background image runs in a fixed order: tap, permission check, camera or gallery,
 * onActivityResult, upload token, file upload, profile submit, then a fresh profile load.
 */
package com.dranodor.kuaiche.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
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
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.bean.TwoFragmentItemData;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.activity.CollectActivity;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.LookMeActivity;
import com.dranodor.kuaiche.view.activity.PersonalCenterActivity;
import com.dranodor.kuaiche.view.activity.SetActivity;
import com.dranodor.kuaiche.view.activity.ShareActivity;
import com.dranodor.kuaiche.view.activity.ShopCollectActivity;
import com.dranodor.kuaiche.view.activity.ShouHuoDiZhiActivity;
import com.dranodor.kuaiche.view.activity.UserVideoListActivity;
import com.dranodor.kuaiche.view.activity.YHQActivity;
import com.dranodor.kuaiche.view.activity.ZuJiActivity;
import com.dranodor.kuaiche.view.adapter.FragmentGoodsAdapter;
import com.dranodor.kuaiche.view.adapter.FragmentMyAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header and list views bound by ButterKnife in onCreateView; they stay null until that bind
     * has run, so nothing may touch them earlier.
     */
    @BindView(R.id.civ_fragment_my)
    CircleImageView civFragmentMy;
    @BindView(R.id.iv_fragment_my_sex)
    ImageView ivFragmentMySex;
    @BindView(R.id.tv_fragment_my_name)
    TextView tvFragmentMyName;
    @BindView(R.id.tv_fragment_my_sign)
    TextView tvFragmentMySign;
    @BindView(R.id.my_recycler)
    RecyclerView myRecycler;
    @BindView(R.id.my_recycler_2)
    RecyclerView myRecycler2;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.my_recycler_3)
    RecyclerView myRecycler3;
    @BindView(R.id.tv_zan_no)
    TextView tvZanNo;
    @BindView(R.id.tv_fensi_no)
    TextView tvFensiNo;
    @BindView(R.id.tv_guanzhu_no)
    TextView tvGuanzhuNo;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    /**
     * Inflated layout root, kept so ButterKnife can bind against it.
     */
    View rootView;
    /**
     * Adapter for the horizontal hot-goods row; created in initView and later given server data by
     * getGoods.
     */
    private FragmentMyAdapter hotGoodsAdapter;
    /**
     * Camera output file, set in takePhoto before the camera is launched and read again in
     * onActivityResult for request code 1; it must live in a field because the camera writes into
     * it between those two calls.
     */
    private File photoFile;
    /**
     * Adapter for the two-column recommended grid, filled by getTuiJian.
     */
    private FragmentGoodsAdapter tuiJianAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_* attributes from XML are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.fragment_my, null);
        // Binding must happen here, before initView and the network callbacks use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so the bound views exist by now.
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must come first: the callbacks started by initData write into the adapters that
        // initView creates.
        initData();
    }

    private void initView() {
        // Local drawable shown as the avatar until getUserInfo loads the server image.
        GlideUtils.loadRoundImage(R.drawable.beauty_ic_effect_headband, civFragmentMy,5);
        myRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<ItemData> list = new ArrayList();

        // Each label at index i is paired with images[i], so this array may hold at most as many
        // entries as images has, eight.
        String[] my_center = getResources().getStringArray(R.array.my_center);
        for (int i = 0; i < my_center.length; i++) {
            ItemData itemData = new ItemData();
            itemData.setImgRes(images[i]);
            itemData.setName(my_center[i]);
            list.add(itemData);
        }

        FragmentMyAdapter adapter = new FragmentMyAdapter(R.layout.my_item, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        myRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order of the my_center labels and the images array; for
                // example position 2 pairs with the youhuiquan icon and opens YHQActivity.
                // Positions 0 and 5 only show a short toast, and any position above 7 does
                // nothing.
                switch (position) {
                    case 0:
                        ToastUtil.toastShortMessage("暂未开放");
                        break;
                    case 1:
                        //我的相册
                        startActivity(new Intent(getActivity(), UserVideoListActivity.class));
                        break;
                    case 2:
                        //优惠券
                        startActivity(new Intent(getActivity(), YHQActivity.class));
                        break;
                    case 3:
                        //收货地址
                        startActivity(new Intent(getActivity(), ShouHuoDiZhiActivity.class));
                        break;
                    case 4:
                        //看我
                        startActivity(new Intent(getActivity(), LookMeActivity.class));
                        break;
                    case 5:
                        //我的钱包
                        ToastUtil.toastShortMessage("暂未开放");
                        break;
                    case 6:
                        //邀请好友
                        startActivity(new Intent(getActivity(), ShareActivity.class));
                        break;
                    case 7:
                        //设置
                        startActivity(new Intent(getActivity(), SetActivity.class));
                        break;
                }
            }
        });

        // Horizontal, non-reversed layout, so hot goods scroll sideways.
        myRecycler2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // hotGoodsAdapter starts empty. getGoods fills it with hot items when the server answers
        // code 200.
        hotGoodsAdapter = new FragmentMyAdapter(R.layout.my_item_2, new ArrayList<>());
        hotGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, which getGoods may have
                // replaced, and passes its id as a String by concatenating it with an empty
                // string.
                startActivity(new Intent(getActivity(), CommodityActivity.class).putExtra("id", "" + hotGoodsAdapter.getData().get(position).getId()));
            }
        });
        myRecycler2.setAdapter(hotGoodsAdapter);

        civFragmentMy.setOnClickListener(this);
        // ll_head is also in the @OnClick list below; both routes lead to the same onClick.
        llHead.setOnClickListener(this);

        // Recommended goods are shown two per row.
        myRecycler3.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ArrayList<TwoFragmentItemData> arrayList = new ArrayList<>();
        tuiJianAdapter = new FragmentGoodsAdapter(R.layout.fragment_two_item, arrayList);
        tuiJianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same id-as-String handoff to CommodityActivity as the hot-goods row, using the
                // recommended list's own data.
                startActivity(new Intent(getActivity(), CommodityActivity.class).putExtra("id", "" + tuiJianAdapter.getData().get(position).getId()));
            }
        });
        myRecycler3.setAdapter(tuiJianAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The two requests run independently and each fills only its own adapter, so they can
        // finish in either order.
        getGoods();
        getTuiJian();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the header reflect profile changes made on screens opened
        // from here, and the background change made through submit.
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Sends the token of Constant.currUser, so a logged-in user must be set before this
        // fragment resumes.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_personal_data)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only transport failures reach here; a malformed reply is handled
                        // silently in onResponse.
                        ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);

                        try {
                            // Every field comes from the "data" object. A missing key or wrong
                            // type throws, and the catch below stops the update there, so views
                            // set before the failing key keep their new values and later ones keep
                            // the old.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");

                            Glide.with(getActivity()).load(jsonObject.getString("img")).into(civFragmentMy);
                            tvId.setText("" + jsonObject.getInt("id"));
                            tvFragmentMyName.setText(jsonObject.getString("nickname"));
                            tvFragmentMySign.setText(jsonObject.getString("autograph"));
                            String sex = jsonObject.getString("sex");
                            ivFragmentMySex.setVisibility(View.VISIBLE);
                            // Sex codes: "2" shows the sex_nv icon, "1" the sex_nan icon, and any
                            // other value hides the icon.
                            if ("2".equals(sex)) {
                                ivFragmentMySex.setImageResource(R.mipmap.sex_nv);
                            } else if ("1".equals(sex)) {
                                ivFragmentMySex.setImageResource(R.mipmap.sex_nan);
                            }else {
                                ivFragmentMySex.setVisibility(View.GONE);
                            }
                            // Loads back_img into the header background, passing R.mipmap.mytop to
                            // GlideUtils as well.
                            GlideUtils.loadImage(jsonObject.getString("back_img"), ivBg, R.mipmap.mytop);
                            // Counts map as click_num to tvZanNo, num to tvFensiNo and count to
                            // tvGuanzhuNo.
                            tvZanNo.setText("" + jsonObject.getInt("click_num"));
                            tvFensiNo.setText("" + jsonObject.getInt("num"));
                            tvGuanzhuNo.setText("" + jsonObject.getInt("count"));

                            // Copies the profile into the shared Constant.currUser and persists
                            // it, so other screens and later sessions see the same values; submit
                            // also reads the nickname from here.
                            Constant.currUser.setBack_img("" + jsonObject.getString("back_img"));
                            Constant.currUser.setAge("" + jsonObject.getInt("age"));
                            Constant.currUser.setUid("" + jsonObject.getInt("id"));
                            Constant.currUser.setAvatar(jsonObject.getString("img"));
                            Constant.currUser.setNickname(jsonObject.getString("nickname"));
                            Constant.currUser.setSex(jsonObject.getString("sex"));
                            Constant.currUser.setSign(jsonObject.getString("autograph"));
                            LoginData.saveToLocal(Constant.currUser);

                            // Chat user record built from id, nickname and avatar URL; refreshing
                            // the cache makes conversations show the updated name and picture.
                            UserInfo info=new UserInfo(""+jsonObject.getInt("id"),jsonObject.getString("nickname"),
                                    Uri.parse(jsonObject.getString("img")));
                            RongUserInfoManager.getInstance().refreshUserInfoCache(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取商品
     */
    private void getGoods() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.hot_money_list)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            // Only code 200 replaces the list; any other code leaves the adapter's
                            // previous data, which is empty on first load.
                            if (new JSONObject(response).getInt("code") == 200) {
                                //显示商品
                                Type type = new TypeToken<ArrayList<ItemData>>() {}.getType();
                                ArrayList<ItemData> data = (ArrayList<ItemData>) GsonUtils.fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                                // setNewData swaps the whole list, so repeated calls replace
                                // rather than append.
                                hotGoodsAdapter.setNewData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取商品， 推荐商品
     */
    private void getTuiJian() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.selected_goods)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        try {
                            // Same contract as getGoods: only code 200 replaces the recommended
                            // list, and any exception leaves it unchanged.
                            if (new JSONObject(response).getInt("code") == 200) {
                                //显示商品
                                Type type = new TypeToken<ArrayList<TwoFragmentItemData>>() {
                                }.getType();
                                ArrayList<TwoFragmentItemData> data = (ArrayList<TwoFragmentItemData>) GsonUtils.fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                                // Replaces the whole recommended list in one step.
                                tuiJianAdapter.setNewData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Menu icons in display order; entry i pairs with my_center label i and with case i of the
     * grid click switch.
     */
    private int[] images = {
            R.mipmap.my_huiyuan,
            R.mipmap.my_xiangce,
            R.mipmap.youhuiquan,
            R.mipmap.my_dizhi,
            R.mipmap.kanwo,
            R.mipmap.my_qianbao,
            R.mipmap.kefu,
            R.mipmap.shezhi,
    };

    @Override
    @OnClick({R.id.iv_bg, R.id.iv_erweima, R.id.ll_head,R.id.ll_shoucang, R.id.ll_zuji, R.id.ll_yaoqing, R.id.ll_shop_guanzhu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_erweima:
                //二维码
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.ll_shoucang:
                //收藏馆
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.iv_bg:
                //背景图
                showPublishDialog(1, 2);
                break;
            case R.id.ll_yaoqing:
                //邀请有礼
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.ll_zuji:
                //我的足迹
                startActivity(new Intent(getActivity(), ZuJiActivity.class));
                break;
            case R.id.ll_shop_guanzhu:
                //关注店铺
                startActivity(new Intent(getContext(), ShopCollectActivity.class));
                break;
            case R.id.ll_head:
                //个人中心
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;

        }
    }

    /**
     * 底部弹出拍摄/相册选择对话框
     */
    private void showPublishDialog(final int cameraCode, final int xiangCeCode) {
        // When storage permissions are missing, checkPermission has already asked for them, so
        // this tap ends here and the user has to tap again once they are granted.
        if (!this.checkPermission()) {
            ToastUtils.showToast(getContext(), "应用未获取到权限", Toast.LENGTH_SHORT);
            return;
        }
        new ActionSheetDialog(getContext()).builder().setCancelable(false).setCancelable(false)
                .addSheetItem("拍摄",
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhoto(cameraCode);
                            }
                        }).addSheetItem("相册",
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //相册
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, xiangCeCode);
                    }
                }).show();
    }

    /**
     * 拍照
     */
    private void takePhoto(int code) {
        // Launched only when a camera app exists and the output file can be created; otherwise
        // nothing happens and no message is shown.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有一个摄像头活动来处理意图
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 创建照片文件
            photoFile = SystemUtils.createImageFile();
            // 继续只有当文件成功创建
            if (photoFile != null) {
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e("takePhoto", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    photoURI = FileProvider.getUriForFile(getContext(),
                            "com.dranodor.kuaiche.fileprovider",
                            photoFile);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }else {
                    photoURI = Uri.fromFile(photoFile);

                }
                // With EXTRA_OUTPUT the camera writes the full image into photoFile, which is why
                // the camera result is read from that file rather than from the returned Intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, code);
            }
        }
    }

    private boolean checkPermission() {
        // Below Android M these permissions are granted at install time, so the method returns
        // true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            // 判断权限是否都已经给予
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissionList.size() != 0) {
                // 有权限没有通过，需要申请
                ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]), 100);
                return false;
            }
        }
        // 说明权限都已经通过，可以做你想做的事情去
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: runs only on RESULT_OK with a file in place; it shows the local file
            // at once, then starts the upload.
            case 1:
                if (photoFile != null) {
                    if (Activity.RESULT_OK == resultCode) {
                        //1拍照
                        GlideUtils.loadImage(photoFile,ivBg);
                        getToken(photoFile.getAbsolutePath());
                    }
                }
                break;
            case 2:
                // Leaving the picker without a choice gives no data Intent, so the method returns
                // without loading or uploading anything.
                if (data == null) {
                    //如果没图直接返回
                    return;
                }
                //2相册
                Uri selectedImage = data.getData();
                // The uploader takes a file path, so the content Uri is turned into a real path
                // first.
                String filePathFromUri = SystemUtils.getRealFilePathFromUri(getContext(), selectedImage);
                GlideUtils.loadImage(filePathFromUri,ivBg);
                getToken(filePathFromUri);
                break;
        }
    }

    /**
     * 获取七牛的token
     *
     * @param path 上传文件的路径
     */
    private void getToken(String path) {

        // The token request sends no user token header. Its onError is empty, but the loading view
        // has not been shown yet at this point, so a failure leaves the screen unchanged.
        OkHttpUtils.get().url(HttpUrl.getToken).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject data = new JSONObject(response);
                    // Expects a reply shaped as {"data":{"token":...}}; any other shape is caught
                    // and the upload is not started.
                    String token = data.getJSONObject("data").getString("token");
                    //成功获取token后上传图片
                    uploadImage(path, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * The loading state is cleared by a submit response, or when the upload fails or its reply has
     * no "key".
     */
    private void uploadImage(String path, String token) {
        // The loading state is cleared by a submit response, or when the upload fails or its reply
        // has no "key".
        multipleStatusView.showLoading();

        // Passes a null key and null options to the upload manager; the key stored later is the
        // one read back from the response JSON.
        KCApplication.uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                LogUtils.e(String.valueOf(res));
                // On success the stored key is handed to submit, and the loading state stays up
                // until submit finishes.
                if (info.isOK()) {
                    try {
                        String name = res.getString("key");
                        submit(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        multipleStatusView.showContent();
                    }
                } else {
                    multipleStatusView.showContent();
                }
            }
        }, null);
    }

    /**
     * 提交信息
     */
    private void submit(String name) {
        // Sends the current nickname from Constant.currUser along with the new back_img key.
        OkHttpUtils.post().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.setUserInfo)
                .addParams("nickname", "" + Constant.currUser.getNickname())
                .addParams("back_img", name)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure clears the loading state through onLoadEnd; onException has no
                // body.
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                // Shows the server's msg as a toast, then reloads the profile, which repaints the
                // background and persists the new back_img.
                BaseData bean = GsonUtils.fromJson(response, BaseData.class);
                ToastUtil.toastShortMessage(bean.getMsg());
                getUserInfo();
                multipleStatusView.showContent();
            }

            public void onException() {

            }

            public void onLoadEnd() {
                multipleStatusView.showContent();
            }
        });
    }
}
