/*
 * Lets the user pick a destination on a map and hands it back through StaticInfo. A single
 * high-accuracy location fix centres the map, records its coordinates, place name and city, and
 * fills the nearby-places list. After each camera move the map centre is reverse-geocoded into the
 * current choice and the list is refreshed. Typing asks for input tips limited to that city, and
 * picking a tip moves the map there. Confirming writes the current address and coordinates, while
 * tapping a listed place writes that place instead; both return RESULT_OK and close.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pridenia.driver.DataBean.LatLngEntity;
import com.pridenia.driver.DataBean.LocationBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.GeoCoderUtil;
import com.pridenia.driver.Utils.InputTipTask;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.PoiSearchTask;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements AMapLocationListener,AdapterView.OnItemClickListener,TextWatcher,AMap.OnCameraChangeListener {


    @BindView(R.id.et_search)
    AutoCompleteTextView autotext;
    @BindView(R.id.ll_poi)
    LinearLayout ll_poi;

    private MapView mMapView = null;
    private AMap aMap;
    private AMapLocationClient locationClient;//定位
    private AMapLocation aMapLocation;//定位
    private ListView lv_data;
    private PoiAdapter poiAdapter;

    /**
     * Filled by the first location fix; until then input tips are searched with an empty city.
     */
    private String city = "";
    /**
     * The current choice that confirm returns. The location fix sets it, and so does each camera
     * stop through the reverse-geocoded map centre.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String address = "";
    private LocationBean currentLoc;
    /**
     * False while the camera is moving. A location fix and each camera stop set it true.
     */
    private boolean canMove = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_searchlocation;
    }

    @OnClick(R.id.tv_commit)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_commit:
                // Until the first fix arrives, confirm only shows a wait message.
                if(aMapLocation==null){
                    showMessage("正在定位，请稍后");
                    return;
                }
                // Taps during a camera move are dropped without a message.
                if(canMove){
                    StaticInfo.targetAddress = address;
                    StaticInfo.targetLon = longitude;
                    StaticInfo.targetLat = latitude;
                    intent = new Intent();
                    // The intent carries no extras; the caller gets the choice from StaticInfo.
                    setResult(RESULT_OK, intent);
                    FinishAct(this);
                }
                break;
        }
    }

    @OnClick(R.id.btn_exit)
    public void Exit(View view){
        FinishAct(this);
    }

    @Override
    protected void initDefault() {
        Futile.close(getApplicationContext(),autotext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.mapView);
        // MapView must get onCreate with the saved state before getMap is used; the overrides
        // below pass on resume, pause, state saving and destroy.
        mMapView.onCreate(savedInstanceState);
        aMap=mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Camera start and stop callbacks drive canMove and the reverse geocoding below.
        aMap.setOnCameraChangeListener(this);
        locationClient= new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000);
        // Asks for a single fix; after it, the choice changes only through camera moves and list
        // picks.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        ll_poi =(LinearLayout)findViewById(R.id.ll_poi);
        autotext.addTextChangedListener(this);
        // One handler serves tip picks from this field and place picks from lv_data, told apart by
        // the adapter view's id.
        autotext.setOnItemClickListener(this);
        lv_data = (ListView) findViewById(R.id.lv_data);
        poiAdapter = new PoiAdapter();
        lv_data.setOnItemClickListener(this);
        lv_data.setAdapter(poiAdapter);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field sends no query, so tips are only requested for non-empty text.
        if (s.length() > 0) {
            // 发起输入提示查询.
            InputTipTask.getInstance(this)
                    .setAdapter(autotext)
                    .searchTips(s.toString().trim(), city);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A place from the nearby list is final: it is written straight to StaticInfo and the
        // screen closes, without going through confirm.
        if (adapterView.getId() == R.id.lv_data) {
            LocationBean bean = (LocationBean) poiAdapter.getItem(position);
            intent = new Intent();
            StaticInfo.targetAddress = bean.getTitle();
            StaticInfo.targetLon = bean.getLon();
            StaticInfo.targetLat = bean.getLat();
            LogUtil.showILog("", "------click---adapter");
            setResult(RESULT_OK, intent);
            FinishAct(this);
        } else {
            // 地图跟随移动
            List<LocationBean> dataLists = InputTipTask.getInstance(getApplicationContext()).getBean();
            // A tip only moves the map; the end of that move then reverse-geocodes the new centre
            // into the current choice. position indexes InputTipTask's latest result list, so that
            // list must match the tips on screen.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dataLists.get(position).getLat(), dataLists.get(position).getLon()), 15));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix changes nothing.
        if (aMapLocation != null) {
            this.aMapLocation = aMapLocation;
            canMove=true;
            // Zoom 15 is used here and for tip picks.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), 15));
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // The fix's place name becomes the first address that confirm returns.
            address = aMapLocation.getPoiName();
            city = aMapLocation.getCity();
            // Empty keyword and type, so the list shows places around the fix.
            PoiSearchTask.getInstance(this)
                    .setAdapter(poiAdapter)
                    .onSearch("", "", latitude,longitude);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Marks the choice as unsettled while the camera moves.
        canMove = false;
    }

    // 地图移动结束回调
    @Override
    public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        canMove = true;
        // The centre is captured now; the geocoder replies later and the callback uses these same
        // coordinates.
        LatLngEntity latLngEntity = new LatLngEntity(cameraPosition.target.latitude, cameraPosition.target.longitude);
        //通过坐标获取地址
        GeoCoderUtil.getInstance(getApplicationContext()).geoAddress(latLngEntity, new GeoCoderUtil.GeoCoderAddressListener() {
            @Override
            public void onAddressResult(String loc) {
                // Both branches store the geocoded address and the centre. They differ only in
                // currentLoc's title: the typed search text when there is some, otherwise the
                // geocoded address.
                if(!autotext.getText().toString().trim().equals("")){
                    address=loc;
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;
                    currentLoc = new LocationBean(cameraPosition.target.longitude, cameraPosition.target.latitude, autotext.getText().toString().trim(), "");
                }else {
                    address=loc;
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;
                    currentLoc = new LocationBean(cameraPosition.target.longitude, cameraPosition.target.latitude, loc, "");
                }
                // Refreshes the nearby places around the new centre.
                PoiSearchTask.getInstance(getApplicationContext())
                        .setAdapter(poiAdapter)
                        .onSearch("", "",
                                cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroy() {
        // The map and the location client are released before super.onDestroy, and the client is
        // stopped before it is destroyed.
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Holds the nearby places shown in lv_data; onItemClick reads the picked entry back through
     * getItem.
     */
    public class PoiAdapter extends BaseAdapter {
        private List<LocationBean> datas = new ArrayList<LocationBean>();
        private final int RESOURCE = R.layout.app_list_item_poi;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows the place's title and its content text.
            View view = getLayoutInflater().inflate(R.layout.app_list_item_poi, null);
            TextView tv_title = (TextView) view.findViewById(R.id.item_address);
            TextView tv_text = (TextView) view.findViewById(R.id.item_addressDesc);

            LocationBean bean = (LocationBean) getItem(position);
            tv_title.setText(bean.getTitle());
            tv_text.setText(bean.getContent());
            return view;
        }

        /**
         * Replaces the list reference outright. An empty result hides the panel and shows a
         * no-results message; any other result shows the panel.
         */
        public void setData(List<LocationBean> datas) {
            this.datas = datas;
            if (datas.size() > 0) {
                ll_poi.setVisibility(View.VISIBLE);
            } else {
                showMessage("没有搜索结果");
                ll_poi.setVisibility(View.GONE);
            }
        }
    }
}
