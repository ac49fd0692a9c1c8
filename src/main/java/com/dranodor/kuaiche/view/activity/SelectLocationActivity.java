/*
 * Lets the user pick a place on a Baidu map and sends it back to the calling screen. The first
 * location fix centres the map. After that, each time the map stops moving, its centre is
 * reverse-geocoded and the nearby points of interest fill a list. Tapping a row puts that point's
 * coordinates, name and city into the result intent and closes the screen. Back leaves the search
 * panel first if it is shown, and onDestroy releases the location client and the geocoder.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dranodor.kuaiche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice goes back through setResult with the location, address and city extras, so a caller
 * reads it from the activity result.
 */
public class SelectLocationActivity extends BaseActivity{
    private Context mContext;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_login_topbar)
    RelativeLayout layoutLoginTopbar;

    @BindView(R.id.mMap)
    MapView mMap;
    @BindView(R.id.mLvResult)
    ListView mLvResult;
    @BindView(R.id.mLlMap)
    LinearLayout mLlMap;
      /*******************地图部分****************/

    private BaiduMap mBaiduMap = null;
    /**
     * Created once in onCreate; MyLocationListener stops it again as soon as the first fix
     * arrives.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * True while the map panel is shown and false while the search panel is; onClick reads it to
     * decide whether back closes the screen or returns to the map.
     */
    private boolean acStateIsMap= true;

    /**
     * Shared by the map-move callback and the location listener; every answer from it comes back
     * through the listener field below.
     */
    private GeoCoder mSearch;
    /**
     * This same list object is handed to the adapter, so it must be refilled in place (clear plus
     * addAll) rather than reassigned, or the list view would keep drawing the old contents.
     */
    private List<PoiInfo> mPoiInfoList;
    private PoiAdapter mPoiAdapter;
    private LatLng latLng;
    private String city;

    @BindView(R.id.mEtJiedaoName)
    EditText mEtJiedaoName;
    @BindView(R.id.mLvSearch)
    ListView mLvSearch;
    @BindView(R.id.mLlSearch)
    LinearLayout mLlSearch;
    @BindView(R.id.mTvSelectedCity)
    TextView mTvSelectedCity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        //这里设置setContentView之前
        setContentView(R.layout.activity_select_address_by_map);
        ButterKnife.bind(this);
        mPoiInfoList = new ArrayList<>();
        mContext = SelectLocationActivity.this;
        /**
         * 地图显示部分
         */
        mBaiduMap = mMap.getMap();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Fires once the user stops panning or zooming, so the POI list always follows
            // whatever point the map is now centred on.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }

        });

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        // Options are applied before start() below, so the very first request already uses them.
        initLocation();

        //获取到视图可以开始定位
        if (mLocationClient != null) {
            // Zoom 17 is set before any fix because addMark only moves the centre and keeps
            // whatever zoom is already in place.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
            mLocationClient.start();
        }

        mBaiduMap.setMyLocationEnabled(true);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);

        mPoiAdapter = new PoiAdapter(mContext, mPoiInfoList);
        mLvResult.setAdapter(mPoiAdapter);
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes straight into mPoiInfoList because the adapter draws its rows
                // from that same list in the same order.
                PoiInfo poiInfo = mPoiInfoList.get(position);
                Intent intent = new Intent();
                // "address" carries the point's name, not its street address, and "city" comes
                // from the point itself rather than from the city field filled by the location
                // listener.
                intent.putExtra("location", poiInfo.location);
                intent.putExtra("address", poiInfo.name);
                intent.putExtra("city",poiInfo.city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * 定位的一些设置
     */
    private void initLocation() {
        // Called once from onCreate: high-accuracy mode with GPS allowed, bd09ll coordinates to
        // match the map, and address, description and nearby-POI data requested with each fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
        option.setCoorType("bd09ll");
        // This asks for a fix every 1000 ms, but the listener stops the client after the first
        // callback, so repeat fixes are cut off.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onResume() {
        // The MapView has to receive the activity's lifecycle calls; each one is forwarded here,
        // guarded against an unbound view.
        if (mMap != null) {
            mMap.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMap != null) {
            mMap.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMap != null) {
            mMap.onDestroy();
        }
        // Leaving before a fix would keep the client polling and its listener holding this screen.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mSearch.destroy();
        super.onDestroy();
    }


    /**
     * Back closes the screen only from the map panel; from the search panel it swaps back to the
     * map. Tapping the city label opens the search panel and does nothing if that panel is already
     * open.
     */
    @OnClick({R.id.mImgBack, R.id.mTvSelectedCity, R.id.mEtJiedaoName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgBack:
                if(!acStateIsMap){
                    mLlMap.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                    acStateIsMap = true;

                }else{
                    finish();
                }

                break;
            case R.id.mTvSelectedCity:
                if(acStateIsMap){
                    mLlMap.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    acStateIsMap = false;
                }
                break;


        }
    }

    /**
     * Recentres the map on the given point without changing the zoom, and records that point in
     * latLng.
     */
    private void addMark(double latitude, double longitude, String address) {

        latLng = new LatLng(latitude, longitude); //定义坐标点

        Bundle bundle = new Bundle();
        bundle.putString("ADDRESS", address);
        bundle.putParcelable("LatLng", latLng);


        if (mBaiduMap != null)
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

    }

    /**
     * Only the reverse-geocode callback changes anything on screen.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                double latitude = geoCodeResult.getLocation().latitude;
                double longitude = geoCodeResult.getLocation().longitude;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On success the list contents are replaced with the POIs around the queried point; a
            // null or failed result leaves the previous list as it was.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                mPoiInfoList.clear();
                mPoiInfoList.addAll(reverseGeoCodeResult.getPoiList());
                mPoiAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Handles each fix from the location client. It places the compass, records the city, centres
     * the map on the fix, asks for nearby POIs and then stops the client, so the map is centred
     * automatically only once and afterwards follows the user's panning.
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Point point = new Point(100,250);

            mBaiduMap.setCompassPosition(point);
            city = bdLocation.getCity();

            //解析得到地址信息
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            String addrStr = bdLocation.getAddrStr();

            addMark(latitude, longitude, addrStr);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
            mLocationClient.stop();
        }

    }


    /**
     * Adapter over the activity's POI list. It keeps the list reference rather than a copy, so
     * changes made by the geocoder appear after notifyDataSetChanged.
     */
    class PoiAdapter extends BaseAdapter {
        private Context context;
        private LinearLayout linearLayout;
        private List<PoiInfo> pois;

        public PoiAdapter(Context context, List<PoiInfo> data) {
            this.context = context;
            this.pois = data;
        }

        @Override
        public int getCount() {
            return pois.size();
        }

        @Override
        public Object getItem(int i) {
            return pois.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its children are stored in
            // a ViewHolder tag, so reused rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.locationpois_item, null);
                linearLayout = (LinearLayout) view.findViewById(R.id.locationpois_linearlayout);
                holder = new ViewHolder();
                holder.iv_gps = (ImageView) view.findViewById(R.id.iv_gps);
                holder.locationpoi_name = (TextView) view.findViewById(R.id.locationpois_name);
                holder.locationpoi_address = (TextView) view.findViewById(R.id.locationpois_address);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The first row, the first point in the geocoder's list, gets the gps_orange icon and
            // the highlight colours. Both branches set the icon and the colours every time,
            // because a recycled row would otherwise keep the look of the row it last showed.
            if (position == 0) {
                holder.iv_gps.setImageResource(R.drawable.gps_orange);
                holder.locationpoi_name.setTextColor(Color.parseColor("#FF9D06"));
                holder.locationpoi_address.setTextColor(Color.parseColor("#FF9D06"));

            } else {
                holder.iv_gps.setImageResource(R.drawable.gps_grey);
                holder.locationpoi_name.setTextColor(Color.parseColor("#4A4A4A"));
                holder.locationpoi_address.setTextColor(Color.parseColor("#7b7b7b"));
            }
            PoiInfo poiInfo = pois.get(position);
            holder.locationpoi_name.setText(poiInfo.name);
            holder.locationpoi_address.setText(poiInfo.address);
            return view;
        }

        class ViewHolder {
            ImageView iv_gps;
            TextView locationpoi_name;
            TextView locationpoi_address;
        }
    }
}
