/*
 * Shows one planned drive route on an AMap map. initDefault reads the two end points from the
 * intent, and the search in onCreate relies on them being set beforehand. onCreate sets up the
 * map, forwards creation to MapView and starts an asynchronous route search, whose result arrives
 * in onDriveRouteSearched. That callback draws the first returned path as a textured line, marks
 * both ends and moves the camera to fit them. The MapView calls in onResume, onPause,
 * onSaveInstanceState and onDestroy keep the map in step with the activity.
 */
package com.pridenia.driver.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pridenia.driver.R;
import com.pridenia.driver.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation from the meter screens: plans the drive route from the current fix to the chosen
 * destination (double extras mStartPointLat, mStartPointLng, mEndPointLat, mEndPointLng) and shows
 * it on the map with both ends marked.
 */
public class NaviMyActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private MapView map;
    private AMap aMap;
    /**
     * Set by initDefault from the intent; a missing extra leaves 0 for that coordinate.
     */
    private LatLonPoint startPoint, endPoint;

    @Override
    protected int bindLayout() {
        return R.layout.activity_navi_my;
    }

    /**
     * Only btn_exit is bound, through NaviMyActivity_ViewBinding.
     */
    @OnClick(R.id.btn_exit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(NaviMyActivity.this);
                break;
        }
    }

    @Override
    protected void initDefault() {
        intent = getIntent();
        // LatLonPoint takes latitude first and then longitude, matching the order of the extras.
        startPoint = new LatLonPoint(intent.getDoubleExtra("mStartPointLat", 0), intent.getDoubleExtra("mStartPointLng", 0));
        endPoint = new LatLonPoint(intent.getDoubleExtra("mEndPointLat", 0), intent.getDoubleExtra("mEndPointLng", 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = (MapView) findViewById(R.id.map);
        // aMap is null on a fresh instance, so the map is set up once here.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        // The map view must receive every activity lifecycle call.
        map.onCreate(savedInstanceState);
        // Runs after map.onCreate; the route is drawn later, when the search callback fires.
        searchRoute();
    }

    /**
     * Turns off the location button, tilt, rotation and the zoom buttons, and leaves the other
     * gestures untouched.
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * 驾车路径规划，结果在 onDriveRouteSearched 中返回
     */
    private void searchRoute() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // Asks for the default single driving path from startPoint to endPoint, with no waypoints
        // or avoid areas and an empty avoid-road name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(startPoint, endPoint), RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only error code 1000 with at least one path goes on to drawing; anything else shows the
        // failure message and draws nothing.
        if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().size() == 0) {
            showMessage("路线规划失败");
            return;
        }
        // Only the first path is drawn, built from each step's polyline points in step order.
        DrivePath drivePath = result.getPaths().get(0);
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        LatLng start = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng end = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
        // The bounds include both ends as well as every route point, so the camera fits the
        // markers even when the route's ends differ from the requested points.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(start).include(end);
        for (LatLng point : points) {
            bounds.include(point);
        }
        // Fits the whole route with 20 pixels of padding on each side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 20, 20, 20, 20));
        // The 80-pixel-wide line is filled with the img_order_line texture rather than a solid
        // colour.
        aMap.addPolyline(new PolylineOptions().width(80).geodesic(false).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.img_order_line)).setUseTexture(true).setDottedLine(false).addAll(points));
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start))));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end))));
    }

    /**
     * Only drive routes are requested, so the bus, walk and ride callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}
