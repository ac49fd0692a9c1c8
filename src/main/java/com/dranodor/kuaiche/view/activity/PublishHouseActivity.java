/*
 * Builds a form for publishing an office-building listing and posts it to the server. onCreate
 * sets up three RecyclerView sections (building details, price details and a picture grid) and
 * starts three requests: facility options and building labels become toggleable tags in two
 * FlowLayouts, and an upload token is saved for later uploads. Tapping a selector row fetches an
 * option list by type code and shows it in a popup, which writes the chosen name and id back into
 * that row. Pictures come from the camera or gallery through request codes tied to grid slots, and
 * each one is uploaded with the returned key kept in images. The save and next buttons both run
 * publicOrSave, which checks every field by fixed row index and posts them all with is_add set to
 * 2 or 1.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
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
import com.dranodor.kuaiche.bean.AdInfo;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.ContentBean;
import com.dranodor.kuaiche.bean.SkuNameItemBean;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SystemUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.ContentAdapter;
import com.dranodor.kuaiche.view.adapter.PopRecyclerAdapter;
import com.dranodor.kuaiche.view.adapter.PriceAdapter;
import com.dranodor.kuaiche.view.adapter.UpPictemAdapter;
import com.dranodor.kuaiche.view.widget.FlowLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in the bean lists behind the adapters and in fields filled later by async
 * callbacks (latLng, address, city, token, images, video_url). publicOrSave reads all of them only
 * when the user submits.
 */
public class PublishHouseActivity extends BaseActivity {

    /**
     * Rows of the building-details section, one per entry of the house_title array. showPop and
     * the location result change rows here by index and then call notifyItemChanged on
     * mContentAdapter.
     */
    private List<ContentBean> mContentBeans;
    private ContentAdapter mContentAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.content_recycler)
    RecyclerView mContentRecycler;
    @BindView(R.id.price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    private PriceAdapter mPriceAdapter;
    /**
     * Rows of the price section, one per entry of price_title; showPricePop writes the chosen
     * option into these by index.
     */
    private List<ContentBean> priceBeans;
    private UpPictemAdapter mUpPictemAdapter;
    /**
     * One AdInfo per picture slot in grid order, and it starts with a single empty placeholder. A
     * slot's index is its grid position, and request codes are derived from that index.
     */
    private ArrayList<AdInfo> mAdInfos;
    /**
     * Holds the popup shown last, so its item click handler can dismiss it. Each call to showPop
     * or showPricePop replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * File created by takePhoto for the camera to write into, read back in onActivityResult for
     * request codes 0 to 8.
     */
    private File photoFile;
    /**
     * Key returned by the last successful video upload. publicOrSave refuses to submit while it is
     * empty.
     */
    private String video_url;
    @BindView(R.id.et_detail)
    EditText etDetail;
    /**
     * Facility options from getInfo(7). Each bean's selected flag is toggled by its tag and read
     * at submit time to build the matching parameter.
     */
    private ArrayList<SkuNameItemBean> peitaoList = new ArrayList<>();
    /**
     * Set from the location picker result (request code 101). publicOrSave needs it non-null to
     * fill longitude and dimension.
     */
    private LatLng latLng;

    private String address;
    private String city;

    /**
     * Upload token from getToken, passed to every picture and video upload.
     */
    private String token;
    /**
     * Keys of uploaded pictures, joined with commas into the image parameter at submit time.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Building labels from getLabel, handled the same way as peitaoList but shown in flowLayout2
     * and sent as label.
     */
    private ArrayList<SkuNameItemBean> labelList = new ArrayList<>();
    private FlowLayout flowLayout;
    private FlowLayout flowLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because the bound views are looked up in
        // that layout. initView must run before the requests so the FlowLayout fields are set when
        // their callbacks add tags.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_house);
        ButterKnife.bind(this);
        initToolBar(mToolbar, true, "发布写字楼");
        initView();
        // The type code goes out as the query parameter; the reply fills flowLayout with facility
        // tags.
        getInfo(7);
        getLabel();
        getToken();
    }

    private void initView() {
        flowLayout = findViewById(R.id.flowlayout);
        flowLayout2 = findViewById(R.id.flowlayout2);
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //configure recycler
        mContentRecycler.setLayoutManager(new LinearLayoutManager(this));
        //set content
        mContentBeans = new ArrayList<>();
        //get title and hint
        String[] houseInfo = getResources().getStringArray(R.array.house_title);
        String[] houseHint = getResources().getStringArray(R.array.house_hint);
        //add data to list
        for (int i = 0; i < houseInfo.length; i++) {
            ContentBean contentBean = new ContentBean();
            contentBean.setName(houseInfo[i]);
            // Rows 1, 3 and 4 get a TextView hint and are filled by tapping; the rest get an
            // EditText hint and are typed. publicOrSave reads getTvContent for rows 1, 3 and 4 and
            // getEtContent for the typed rows.
            if (i == 1 || i == 3 || i == 4) {
                contentBean.setTvHint(houseHint[i]);
            } else {
                contentBean.setEtHint(houseHint[i]);
            }
            mContentBeans.add(contentBean);
        }
        mContentAdapter = new ContentAdapter(mContentBeans);
        mContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //获取焦点
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // The tapped child takes focus from the touch before the switch acts on it.
                view.requestFocusFromTouch();
                // Position 1 opens the location picker with request code 101. Positions 3, 4 and 5
                // fetch options with type codes 4, 5 and 6 and show them in a popup anchored on
                // that row. Any other position does nothing.
                switch (position) {
                    case 1:
                        startActivityForResult(new Intent(PublishHouseActivity.this, SelectLocationActivity.class), 101);
                        break;
                    case 3:
                        getInfo(view, 4, position);
                        break;
                    case 4:
                        getInfo(view, 5, position);
                        break;
                    case 5:
                        getInfo(view, 6, position);
                        break;
                }
                return false;
            }
        });
        mContentRecycler.setAdapter(mContentAdapter);

        //set price
        priceRecycler.setLayoutManager(new LinearLayoutManager(this));
        //get title and hint
        priceBeans = new ArrayList<>();
        String[] priceTitle = getResources().getStringArray(R.array.price_title);
        String[] priceHint = getResources().getStringArray(R.array.price_hint);

        for (int i = 0; i < priceTitle.length; i++) {
            ContentBean contentBean = new ContentBean();
            contentBean.setName(priceTitle[i]);
            // Price rows 1, 4 and 6 are selector rows with TextView hints. publicOrSave reads
            // their getTvContent, and the other rows are typed.
            if (i == 1 || i == 4 || i == 6) {
                contentBean.setTvHint(priceHint[i]);
            } else {
                contentBean.setEtHint(priceHint[i]);
            }
            priceBeans.add(contentBean);
        }
        mPriceAdapter = new PriceAdapter(priceBeans);
        mPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //获取焦点
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocusFromTouch();
                // Selector rows 1, 4 and 6 map to type codes 1, 2 and 3 for getPrice; the option
                // picked is written back to the same row.
                switch (position) {
                    case 1:
                        getPrice(view, 1, position);
                        break;
                    case 4:
                        getPrice(view, 2, position);
                        break;
                    case 6:
                        getPrice(view, 3, position);
                        break;
                }
                return false;
            }
        });
        priceRecycler.setAdapter(mPriceAdapter);
        //上传图片
        pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdInfos = new ArrayList<>();
        // The grid starts with one empty AdInfo, the placeholder slot the user taps to add a
        // picture.
        mAdInfos.add(new AdInfo("", ""));
        mUpPictemAdapter = new UpPictemAdapter(mAdInfos);
        mUpPictemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request codes are the slot position for the camera and position + 10 for the
                // gallery, so onActivityResult can tell source and slot apart. For example,
                // tapping slot 2 uses code 2 for the camera and 12 for the gallery.
                showPublishDialog(position, position + 10);
            }
        });
        mUpPictemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Removing a slot shifts every later slot down by one.
                    mAdInfos.remove(position);
                    // images can be shorter than mAdInfos, because the placeholder has no key and
                    // uploads finish asynchronously, so removal is guarded by size.
                    if (position < images.size()) images.remove(position);
                    mUpPictemAdapter.setNewData(mAdInfos);
                }
                return false;
            }
        });
        pictureRecycler.setAdapter(mUpPictemAdapter);

    }

    /**
     * 获取tips
     * @param view
     * @param type
     * @param positon
     */
    private void getInfo(View view, int type, int positon) {
        // Sends type as the query parameter and parses the reply's data array into ContentBean
        // options for a details row.
        OkHttpUtils
                .get()
                .url(HttpUrl.get_type_info)
                .addParams("type", "" + type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both called methods are empty locals of this callback, so a failed
                        // request shows nothing and no popup opens.
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Type listType = new TypeToken<ArrayList<ContentBean>>() {

                            }.getType();
                            ArrayList<ContentBean> allInfo = GsonUtils.fromJson(
                                    new JSONObject(response).getJSONArray("data")
                                            .toString(), listType);
                            // tv_hint is looked up inside the tapped child view, so the popup
                            // anchors on that row. positon is passed through so the choice lands
                            // in the same row.
                            showPop(view.findViewById(R.id.tv_hint), allInfo, positon);

                        } catch (JSONException e) {
                            // A reply that is not JSON or has no data array only prints the stack
                            // trace, and no popup is shown.
                            e.printStackTrace();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }

                });
    }

    /**
     * 获取价格相关选项
     * @param view
     * @param type
     * @param positon
     */
    private void getPrice(View view, int type, int positon) {
        // Same request as the details-row getInfo, but the options go to showPricePop, which
        // writes into priceBeans instead of mContentBeans.
        OkHttpUtils
                .get()
                .url(HttpUrl.get_type_info)
                .addParams("type", "" + type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Type listType = new TypeToken<ArrayList<ContentBean>>() {

                            }.getType();
                            ArrayList<ContentBean> allInfo = GsonUtils.fromJson(
                                    new JSONObject(response).getJSONArray("data")
                                            .toString(), listType);
                            showPricePop(view.findViewById(R.id.tv_hint), allInfo, positon);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }

                });
    }

    /**
     * 获取配套设施
     * @param type
     */
    private void getInfo(int type) {
        // Fetches facility options and turns each one into a tag in flowLayout; the list itself
        // replaces peitaoList.
        OkHttpUtils
                .get()
                .url(HttpUrl.get_type_info)
                .addParams("type", "" + type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Type listType = new TypeToken<ArrayList<SkuNameItemBean>>() {

                            }.getType();
                            // peitaoList is replaced by the server list, so the beans toggled
                            // below are the same objects publicOrSave later scans.
                            peitaoList = GsonUtils.fromJson(
                                    new JSONObject(response).getJSONArray("data")
                                            .toString(), listType);
                            for (int i = 0; i < peitaoList.size(); i++) {
                                // The bean and its TextView are captured per iteration, so each
                                // tag's click flips only its own bean's selected flag and mirrors
                                // it onto that TextView's selected state.
                                SkuNameItemBean skuNameItemBean = peitaoList.get(i);
                                // Inflated with attachToRoot false, so the view gets flowLayout's
                                // layout params while addView does the attaching.
                                TextView tvTips = (TextView) LayoutInflater.from(PublishHouseActivity.this).inflate(R.layout
                                        .item_house_peitao_item, flowLayout, false);
                                tvTips.setText(peitaoList.get(i).getName());
                                tvTips.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        skuNameItemBean.setSelected(!skuNameItemBean.isSelected());
                                        tvTips.setSelected(skuNameItemBean.isSelected());
                                    }
                                });
                                flowLayout.addView(tvTips);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }

                });
    }

    /**
     * 获取写字楼标签
     */
    private void getLabel() {
        // Sends the current user's token as a header, so Constant.currUser must be set before this
        // screen opens.
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.get_label_select)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Type listType = new TypeToken<ArrayList<SkuNameItemBean>>() {

                            }.getType();
                            // Builds label tags exactly as the facility list does, but into
                            // labelList and flowLayout2. Here a parse failure also calls the empty
                            // onException.
                            labelList = GsonUtils.fromJson(
                                    new JSONObject(response).getJSONArray("data")
                                            .toString(), listType);
                            for (int i = 0; i < labelList.size(); i++) {
                                SkuNameItemBean skuNameItemBean = labelList.get(i);
                                TextView tvTips = (TextView) LayoutInflater.from(PublishHouseActivity.this).inflate(R.layout
                                        .item_house_peitao_item, flowLayout2, false);
                                tvTips.setText(labelList.get(i).getName());
                                tvTips.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        skuNameItemBean.setSelected(!skuNameItemBean.isSelected());
                                        tvTips.setSelected(skuNameItemBean.isSelected());
                                    }
                                });
                                flowLayout2.addView(tvTips);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {

                    }

                    public void onLoadEnd() {

                    }

                });
    }

    @OnClick({R.id.iv_video, R.id.tv_save, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video:
                // If any permission is missing, checkPermission asks for it and returns false, so
                // the user has to tap the video button again after granting.
                if (!checkPermission()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Picks from external video content; the result comes back with request code 102.
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_save:
                // tv_save passes 2 and tv_next passes 1. publicOrSave sends that value as is_add
                // and otherwise handles both the same way.
                publicOrSave(2);
                break;
            case R.id.tv_next:
                publicOrSave(1);
                break;
        }
    }

    /**
     * 发布或保存
     * @param type
     */
    private void publicOrSave(int type) {
        // Checks run top to bottom and stop at the first missing field with a toast naming it. No
        // request is sent until every check passes.
        List<ContentBean> data = mContentAdapter.getData();
        // Only an empty list is guarded here. The reads below index rows up to 10, so house_title
        // must yield at least 11 rows.
        if (data.size() == 0) {
            ToastUtil.toastShortMessage("请完善填写信息");
            return;
        }
        // Objects.toString with a "" default turns null content into "", so TextUtils.isEmpty
        // covers both a field never filled and one cleared.
        String number = Objects.toString(data.get(0).getEtContent(), "");
        if (TextUtils.isEmpty(number)) {
            ToastUtil.toastShortMessage("请填写编号");
            return;
        }
        // Row 1's TextView content is set to the address from the location picker result, and that
        // value is sent as title.
        String title = Objects.toString(data.get(1).getTvContent(), "");
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toastShortMessage("请填写名称");
            return;
        }

        // Coordinates become strings by concatenation, for example a longitude of 116.4 becomes
        // "116.4". They stay empty only when no location was picked, so the isEmpty check acts as
        // the latLng null check.
        String longitude ="";
        String dimension = "";
        if (latLng != null) {
            longitude = latLng.longitude + "";
            dimension = latLng.latitude + "";
        }
        if (TextUtils.isEmpty(longitude)) {
            ToastUtil.toastShortMessage("请选择地址");
            return;
        }

        // Row 2 is read by its id, not its text, and sent as is_register.
        int is_register = data.get(2).getId();

        String buildingType = Objects.toString(data.get(3).getTvContent(), "");
        if (TextUtils.isEmpty(buildingType)) {
            ToastUtil.toastShortMessage("请选择写字楼类型");
            return;
        }
        String level = Objects.toString(data.get(4).getTvContent(), "");
        if (TextUtils.isEmpty(level)) {
            ToastUtil.toastShortMessage("请选择写字楼等级");
            return;
        }

        String floor = Objects.toString(data.get(5).getEtContent(), "");
        if (TextUtils.isEmpty(floor)) {
            ToastUtil.toastShortMessage("请选择写字楼楼层");
            return;
        }

        String station = Objects.toString(data.get(6).getEtContent(), "");
        if (TextUtils.isEmpty(station)) {
            ToastUtil.toastShortMessage("请选择工位");
            return;
        }

        String is_division = data.get(7).getId() + "";
        if (TextUtils.isEmpty(is_division)) {
            ToastUtil.toastShortMessage("请选择可分割");
            return;
        }

        String measure = Objects.toString(data.get(8).getEtContent(), "");
        if (TextUtils.isEmpty(measure)) {
            ToastUtil.toastShortMessage("请填写面积");
            return;
        }

        String room_rate = Objects.toString(data.get(9).getEtContent(), "");
        if (TextUtils.isEmpty(room_rate)) {
            ToastUtil.toastShortMessage("请填写得房率");
            return;
        }
        String renovation = Objects.toString(data.get(10).getEtContent(), "");
        if (TextUtils.isEmpty(renovation)) {
            ToastUtil.toastShortMessage("请填写装修");
            return;
        }

        // Selected facility ids are joined with commas and the trailing comma is trimmed. For
        // example, ids 3 and 8 selected give "3,8", and none selected gives "".
        String equpimentStr = "";
        for (int i = 0; i < peitaoList.size(); i++) {
            if (peitaoList.get(i).isSelected()) {
                equpimentStr += peitaoList.get(i).getId() + ",";
            }
        }
        if (equpimentStr.endsWith(",")) equpimentStr = equpimentStr.substring(0, equpimentStr.length() - 1);

        String labelStr = "";
        for (int i = 0; i < labelList.size(); i++) {
            if (labelList.get(i).isSelected()) {
                labelStr += labelList.get(i).getId() + ",";
            }
        }
        if (labelStr.endsWith(",")) labelStr = labelStr.substring(0, labelStr.length() - 1);
        List<ContentBean> priceData = mPriceAdapter.getData();
        // With fewer than 7 price rows the method returns silently, with no toast.
        if (priceData.size() < 7) return;
        String price = Objects.toString(priceData.get(0).getEtContent(), "");
        if (TextUtils.isEmpty(price)) {
            ToastUtil.toastShortMessage("请填写租金");
            return;
        }
        String company = Objects.toString(priceData.get(1).getTvContent(), "");
        if (TextUtils.isEmpty(company)) {
            ToastUtil.toastShortMessage("请填写租金单位");
            return;
        }
        String start_rent = Objects.toString(priceData.get(2).getEtContent(), "");
        if (TextUtils.isEmpty(start_rent)) {
            ToastUtil.toastShortMessage("请填写起租期");
            return;
        }
        // Rent-free period is optional: it is not checked and may be sent as "".
        String rent_free = Objects.toString(priceData.get(3).getEtContent(), "");
        String pay_type = Objects.toString(priceData.get(4).getTvContent(), "");
        if (TextUtils.isEmpty(pay_type)) {
            ToastUtil.toastShortMessage("请填写支付方式");
            return;
        }
        String property_price = Objects.toString(priceData.get(5).getEtContent(), "");
        if (TextUtils.isEmpty(property_price)) {
            ToastUtil.toastShortMessage("请填写物业费用");
            return;
        }
        String intermediary_price = Objects.toString(priceData.get(6).getTvContent(), "");
        if (TextUtils.isEmpty(intermediary_price)) {
            ToastUtil.toastShortMessage("请填写中介费");
            return;
        }

        String desc = "" + etDetail.getText().toString();


        // Only keys from finished, successful uploads are counted, so slots whose upload failed or
        // is still running do not satisfy this check.
        if (images.size() == 0) {
            ToastUtil.toastShortMessage("请上传图片");
            return;
        }
        // Joins keys in list order without a trailing comma, for example ["a", "b"] becomes "a,b".
        String image = "";
        for (int i = 0; i < images.size(); i++) {
            if (i == 0) {
                image = images.get(i);
            } else {
                image = image + "," + images.get(i);
            }
        }
        // video_url is set only by a successful upload callback, so a video that is picked but not
        // yet uploaded still blocks submission.
        if (TextUtils.isEmpty(video_url)) {
            ToastUtil.toastShortMessage("请上传视频");
            return;
        }

        // Posts all fields as form parameters with the user token header. Latitude goes as
        // dimension and the picked address as location.
        OkHttpUtils
                .post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.add_building)
                .addParams("number", number)
                .addParams("is_register", "" + is_register)
                .addParams("type", buildingType)
                .addParams("level", level)
                .addParams("floor", floor)
                .addParams("station", station)
                .addParams("is_division", is_division)
                .addParams("measure", measure)
                .addParams("room_rate", room_rate)
                .addParams("renovation", renovation)
                .addParams("matching", equpimentStr)
                .addParams("label", labelStr)
                .addParams("price", price)
                .addParams("company", company)
                .addParams("start_rent", start_rent)
                .addParams("rent_free", rent_free)
                .addParams("pay_type", pay_type)
                .addParams("property_price", property_price)
                .addParams("intermediary_price", intermediary_price)
                .addParams("desc", desc)
                .addParams("video", video_url)
                .addParams("image", image)
                .addParams("title", title)
                .addParams("is_add", "" + type)
                .addParams("city", city)
                .addParams("longitude", longitude)
                .addParams("dimension", dimension)
                .addParams("location", address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed as BaseData and its message is always shown. The
                        // screen closes only on code 200, so on any other code the form stays
                        // filled for another try.
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(baseData.getMsg());
                        if (baseData.getCode() == 200) {
                            finish();
                        }
                    }

                    public void onException() {
                    }

                    public void onLoadEnd() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 0 to 8 are camera results for the slot with that index. The camera writes to
            // photoFile through EXTRA_OUTPUT, so the returned Intent is not read here.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (photoFile != null && resultCode == RESULT_OK) {
                    AdInfo adInfo = new AdInfo("");
                    adInfo.setImage(photoFile.getAbsolutePath());
                    // Whether the slot already held a picture must be read before the set below
                    // overwrites it.
                    boolean filled = !TextUtils.isEmpty(mAdInfos.get(requestCode).getImage());
                    mAdInfos.set(requestCode, adInfo);
                    // The grid always ends with one empty placeholder slot that opens the picker.
                    // A new placeholder is added only when the placeholder itself was picked and
                    // while there are fewer than 9 entries, so once the ninth slot is filled no
                    // placeholder remains and the grid holds at most 9 pictures. Picking a filled
                    // slot replaces that picture and drops its key.
                    if (filled) {
                        if (requestCode < images.size()) images.remove(requestCode);
                    } else if (mAdInfos.size() < 9) {
                        mAdInfos.add(new AdInfo(""));
                    }
                    mUpPictemAdapter.setNewData(mAdInfos);
                    // The grid is refreshed before the upload starts, so the picture shows at
                    // once. Its key is inserted at this slot's index when the upload completes.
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
                // Codes 10 to 18 are gallery results; subtracting 10 gives the slot. A cancelled
                // pick returns null data and leaves the grid as it was.
                if (data == null) return;
                Uri uri = data.getData();
                // The content Uri from the picker is resolved to a file path, which is used both
                // for display and for the upload.
                String imagePath = SystemUtils.getRealFilePathFromUri(this, uri);
                AdInfo adInfo = new AdInfo("");
                adInfo.setImage(imagePath);
                // Same slot rule as the camera case. For example, with grid [pic, pic,
                // placeholder], a gallery pick with code 12 fills slot 2 and appends a new
                // placeholder, giving 4 entries.
                boolean filled = !TextUtils.isEmpty(mAdInfos.get(requestCode - 10).getImage());
                mAdInfos.set(requestCode - 10, adInfo);
                if (filled) {
                    if (requestCode - 10 < images.size()) images.remove(requestCode - 10);
                } else if (mAdInfos.size() < 9) {
                    mAdInfos.add(new AdInfo(""));
                }
                mUpPictemAdapter.setNewData(mAdInfos);
                uploadImage(imagePath, requestCode - 10);
                break;
            case 101:
                if (data != null) {
                    // The picker returns the coordinates, the address text and the city name as
                    // extras.
                    latLng = data.getParcelableExtra("location");
                    address = data.getStringExtra("address");
                    city = data.getStringExtra("city");
                    // Keeps the text before the first 市, so a city name ending in that character
                    // loses the suffix before it is sent.
                    if (city.contains("市")) {
                        city = city.split("市")[0];
                    }
                    // Row 1 shows the picked address, and publicOrSave later reads it back as the
                    // title.
                    ContentBean contentBean = mContentBeans.get(1);
                    contentBean.setTvContent(address);
                    mContentBeans.set(1, contentBean);
                    mContentAdapter.notifyItemChanged(1);
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    // Any exception or OutOfMemoryError from resolving the path, loading the
                    // thumbnail or starting the upload is caught, so the activity keeps running.
                    try {
                        Uri videoUri = data.getData();
                        String video_path = SystemUtils.getRealFilePathFromUri(this, videoUri);
                        File file = new File(video_path);
                        if (file.exists() && file.isFile()) {
                            // The thumbnail is shown only when the resolved path is an existing
                            // regular file, and only then does the upload start.
                            GlideUtils.loadImage(file, ivVideo);
                            uploadVodio(video_path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError error) {

                    }
                }
                break;
        }
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Requested once from onCreate; on success data.token from the reply is stored in token.
        // Both a network failure and a bad reply show the same toast.
        OkHttpUtils.get().url(HttpUrl.getToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(PublishHouseActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    token = jsonObject.getJSONObject("data").getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(PublishHouseActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 上传图片
     * @param path
     * @param position the picture's slot in the grid
     */
    private void uploadImage(String path, int position) {
        // The key is passed as null, so the returned key is read from the response. On success
        // that key goes to the slot's place in images, so it keeps grid order. The upload needs
        // the token field, which getToken fills in asynchronously from onCreate.
        KCApplication.uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Logs the raw upload reply, which may be null when the upload fails.
                LogUtils.e(String.valueOf(response));
                if (info.isOK()) {
                    String imgUrl = null;
                    try {
                        imgUrl = response.getString("key");
                        // Math.min clamps the insert index to the end of the list. For example,
                        // slot 4 finishing while only 2 keys exist inserts at index 2.
                        images.add(Math.min(position, images.size()), imgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(PublishHouseActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                    }
                } else {
                    // On failure the slot keeps showing the local picture, but no key is added, so
                    // it is not sent on submit.
                    ToastUtils.showToast(PublishHouseActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                }
            }
        }, null);

    }

    /**
     * 上传视频
     * @param path
     */
    private void uploadVodio(String path) {
        // Uploads the picked video with the same token. A success overwrites video_url, so only
        // the last successful upload is submitted.
        KCApplication.uploadManager.put(path, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.e(String.valueOf(response));
                if (info.isOK()) {
                    try {
                        video_url = response.getString("key");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(PublishHouseActivity.this, "数据解析错误", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showToast(PublishHouseActivity.this, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
                }
            }
        }, null);
    }

    /**
     * popupwindow显示选项内容
     * @param hintView
     * @param dataBeans
     * @param index
     */
    private void showPop(View hintView, final List<ContentBean> dataBeans, final int index) {
        // Lists the fetched options in a popup. Picking one writes its name into tvContent and its
        // id into the id of mContentBeans at index, refreshes that row and closes the popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_bank, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        PopRecyclerAdapter popRecyclerAdapter = new PopRecyclerAdapter(dataBeans);
        popRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean option = dataBeans.get(position);
                ContentBean row = mContentBeans.get(index);
                row.setTvContent(option.getName());
                row.setId(option.getId());
                mContentBeans.set(index, row);
                mContentAdapter.notifyItemChanged(index);
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(popRecyclerAdapter);
        // 300 pixels wide and focusable, so it takes touches and closes when the user touches
        // outside it.
        popupWindow = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener sets
        // it back to 1.0 however the popup closes.
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        //popupwindow显示位置控制（android4.4以下 与 android4.4及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(hintView, 0, -20, Gravity.RIGHT);
        } else {
            popupWindow.showAsDropDown(hintView, 300, -20);
        }
    }

    /**
     * popupwindow显示价格
     * @param hintView
     * @param dataBeans
     * @param index
     */
    private void showPricePop(View hintView, final List<ContentBean> dataBeans, final int index) {
        // Same popup as showPop, but the choice is written into priceBeans at index and refreshed
        // through mPriceAdapter.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_bank, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        PopRecyclerAdapter popRecyclerAdapter = new PopRecyclerAdapter(dataBeans);
        popRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentBean option = dataBeans.get(position);
                ContentBean row = priceBeans.get(index);
                row.setTvContent(option.getName());
                row.setId(option.getId());
                priceBeans.set(index, row);
                mPriceAdapter.notifyItemChanged(index);
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(popRecyclerAdapter);
        popupWindow = new PopupWindow(contentView, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(hintView, 0, -20, Gravity.RIGHT);
        } else {
            popupWindow.showAsDropDown(hintView, 300, -20);
        }
    }

    /**
     * 判断权限
     * @return
     */
    private boolean checkPermission() {
        // From Marshmallow on, collects the four runtime permissions not yet granted and requests
        // them together with code 100. Below Marshmallow it returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (list.size() != 0) {
                // Returns false right after asking, without waiting for the answer, so callers
                // stop and the user must act again once permissions are granted.
                ActivityCompat.requestPermissions(this, list.toArray(new String[]{}), 100);
                return false;
            }
        }
        return true;
    }

    /**
     * 调用相机
     */
    private void takePhoto(int code) {
        // Does nothing unless some app can handle the capture intent and
        // SystemUtils.createImageFile returns a file.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = SystemUtils.createImageFile();

            if (photoFile != null) {
                Uri imageUri;
                // From Nougat on, file Uris cannot be shared with other apps, so a FileProvider
                // content Uri is used; older versions pass the file Uri directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.e("takePhoto", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    imageUri = FileProvider.getUriForFile(this, "com.dranodor.kuaiche.fileprovider", photoFile);
                    cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(photoFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // code is the slot index from 0 to 8, which onActivityResult uses to place the
                // photo.
                startActivityForResult(cameraIntent, code);
            }
        }
    }

    /**
     * 显示发布dialog
     */
    private void showPublishDialog(int code, int xiangceCode) {
        // Both choices need storage permission, so the sheet opens only once all the permissions
        // checkPermission asks for are granted.
        if (!checkPermission()) {
            ToastUtils.showToast(this, "应用未获取到权限", Toast.LENGTH_SHORT);
            return;
        }
        // The sheet cannot be cancelled by touching outside it. The camera item passes the slot
        // code and the gallery item passes the slot code plus 10.
        new ActionSheetDialog(this).builder().setCancelable(false).setCancelable(false)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto(code);
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, xiangceCode);
                    }
                }).show();
    }

}
