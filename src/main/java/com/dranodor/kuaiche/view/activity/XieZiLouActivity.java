/*
 * Runs a screen with two lists: a horizontal row of labels loaded once from the server, and a
 * vertical list of buildings fetched page by page using the city, page, label_id and sort values.
 * On create, a location client starts. The first GPS or network fix sets the city, loads page 1
 * and stops the client. A label tap or a sort button resets to page 1 and reloads; page 1 replaces
 * the list and later pages are appended. Load-more compares pageIndex with pageTotal, which the
 * last response set from last_page.
 */
package com.dranodor.kuaiche.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData2;
import com.dranodor.kuaiche.bean.HouseData;
import com.dranodor.kuaiche.bean.ItemData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.adapter.HouseAdapter;
import com.dranodor.kuaiche.view.adapter.HouseLabelAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own load-more listener, so scrolling to the end of the building list calls
 * onLoadMoreRequested.
 */
public class XieZiLouActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    private HouseLabelAdapter labelAdapter;
    private HouseAdapter adapter;
    /**
     * Stays 0 until a label is tapped, so requests before then send label_id=0.
     */
    private int label_id;
    /**
     * Set to 0, 1 or 2 by the tv_1, tv_2 and tv_3 buttons and sent as the sort parameter.
     */
    private int sort;
    /**
     * The page is counted from 1; every reload sets it back to 1, so the response replaces the
     * list instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1, so until a response arrives load-more is ended rather than a second page being
     * asked for.
     */
    private int pageTotal = 1;

    private LocationClient mLocationClient;
    private MyBDLocationListener mBDLocationListener;
    /**
     * Stays null until the first usable fix, and after that holds the city name cut at its first
     * "市".
     */
    private String city;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiezilou);
        ButterKnife.bind(this);
        // init starts location, and a later fix calls getData on adapter, which initView creates.
        init();
        initView();
        // Runs after initView, so labelAdapter exists when the response calls setNewData on it.
        getLabel();
    }

    private void init() {
        mLocationClient = new LocationClient(KCApplication.instanse);
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
    }


    public void getLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a 1000 ms span the client keeps reporting every second until the listener stops it
        // after a good fix.
        option.setScanSpan(1000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void initView() {
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ArrayList<ItemData> labels = new ArrayList<>();
        labelAdapter = new HouseLabelAdapter(R.layout.house_label_item, labels);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clears every label's checked flag, checks only the tapped one,
                // then reloads page 1 for its id.
                List<ItemData> data = labelAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                label_id = data.get(position).getId();
                pageIndex = 1;
                labelAdapter.notifyDataSetChanged();
                getData();
            }
        });
        recyclerView1.setAdapter(labelAdapter);

        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<HouseData> houses = new ArrayList<>();
        adapter = new HouseAdapter(R.layout.activity_house_item, houses);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Binds load-more to recyclerView2, which then calls onLoadMoreRequested when the user
        // scrolls near the end.
        adapter.setOnLoadMoreListener(this, recyclerView2);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(XieZiLouActivity.this,XieZiLouDetailActivity.class);
                // The building id goes to the detail screen as the string extra "id".
                intent.putExtra("id","" + XieZiLouActivity.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView2.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, pageIndex 2 goes to 3 and is fetched. At 3 the condition fails, and
        // loadMoreEnd marks the list as complete.
        if (pageIndex < pageTotal) {
            pageIndex++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getLabel() {
        // Sends the current user's token as a header; the response body is a JSON object with code
        // and data fields.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_label_select).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    // Only code 200 fills the labels; any other code or a JSON error goes to this
                    // callback's onException.
                    if (code == 200) {
                        Type type = new TypeToken<ArrayList<ItemData>>() {
                        }.getType();
                        // Reads the "data" array from the response and turns it into ItemData
                        // objects with Gson, using the generic TypeToken type.
                        ArrayList<ItemData> list = GsonUtils.fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                        labelAdapter.setNewData(list);
                    } else {
                        onException();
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

    private void getData() {
        // Every list request sends the current city, page, label_id and sort, all read when the
        // request is built.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.get_building_list).addParams("city", city).addParams("page", pageIndex + "").addParams("label_id", label_id + "").addParams("sort", sort + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse: ",response);
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseData2<HouseData>>() {
                        }.getType();

                        // The "data" object holds the page's items and last_page; last_page
                        // becomes pageTotal for later load-more checks.
                        BaseData2<HouseData> data = GsonUtils.fromJson(new JSONObject(response).getJSONObject("data").toString(), type);
                        List<HouseData> houses = data.getData();
                        pageTotal = data.getLast_page();
                        // Load-more stays on only while more pages remain; on the last page it is
                        // turned off so no further requests fire.
                        if (pageIndex < pageTotal) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                        // Page 1 replaces the whole list, as needed after a label or sort change.
                        // A later page is appended, and loadMoreComplete lets the next load-more
                        // fire.
                        if (pageIndex == 1) {
                            adapter.setNewData(houses);
                        } else {
                            adapter.addData(houses);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }
            }

            public void onException() {
                ToastUtils.showToast(XieZiLouActivity.this, "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // A failed later page steps pageIndex back, so the next load-more asks for it again.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            public void onLoadEnd() {
            }
        });
    }

    /**
     * Each sort button sets its sort value and reloads from page 1. Publish opens another screen,
     * and back closes this one.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_fabu, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                sort = 0;
                pageIndex = 1;
                getData();
                break;
            case R.id.tv_2:
                sort = 1;
                pageIndex = 1;
                getData();
                break;
            case R.id.tv_3:
                sort = 2;
                pageIndex = 1;
                getData();
                break;
            case R.id.tv_fabu:
                startActivity(new Intent(this, PublishHouseActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The client may still be polling for a usable fix; its listener holds this screen.
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * Handles location results, which can arrive every second until the client is stopped.
     */
    private class MyBDLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //BDLocation为定位结果信息类，通过它的get方法获取定位结果
            if (location != null) {
                //获取定位类型、定位错误返回码
                int errorCode = location.getLocType();

                // Only GPS and network fix types load data; other types, apart from 62, are
                // ignored and the client keeps polling.
                if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                    double latitude = location.getLatitude();    //获取纬度信息
                    double longitude = location.getLongitude();    //获取经度信息
                    String latLng = String.valueOf(latitude) + "," + String.valueOf(longitude);
                    city = location.getCity(); // 获取当前城市
                    if(city != null && city.contains("市")){
                        // The name is cut at its first "市", so "杭州市" becomes "杭州". A name without
                        // it is kept as it is.
                        city = city.split("市")[0];
                    }
                    getData();

                    // Stopping after the first good fix means getData runs once from location, not
                    // every second.
                    if (mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }

                } else if (errorCode == 62) {
                    // For type 62, if the platform says no permission rationale should be shown,
                    // the client is stopped and the location settings screen opens with request
                    // code 110.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(XieZiLouActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //缺乏权限。需要到设置页面设置权限
                        mLocationClient.stop();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 110);
                    }
                }
            }


        }
    }


}
