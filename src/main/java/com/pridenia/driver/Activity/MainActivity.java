/*
 * Main driver screen: it shows a map that follows the device's location, today's order count and
 * income, the driver's avatar, the chosen destination, and an advertising banner dialog. Location
 * runs through activate, which builds a repeating location client, and onLocationChanged, which
 * stores each fix, saves valid coordinates to preferences, moves the camera on the first valid fix
 * and moves the marker. Three POST requests (update check, ad data, driver info) go through the
 * shared requestQueue tagged with request codes, and onSucceed dispatches on that code. The flags
 * firstIn, firstAdver and isUpdate are shared between these callbacks and decide when the camera
 * recentres and whether the ad dialog appears.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.NetworkUtil;
import com.pridenia.driver.Utils.PicassoImageLoader;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RoundImageView;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the location-listener, map location-source and HTTP response-listener interfaces, so
 * location fixes, map activate/deactivate calls and every request result all come back to this one
 * instance.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener, LocationSource, OnResponseListener {

    /**
     * Listener handed in through activate; kept so that onResume and the locate button can restart
     * location with it.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMap aMap;
    private MapView map;
    /**
     * Created on the first valid fix in addMarker and only repositioned afterwards.
     */
    private Marker marker;
    /**
     * Created lazily in activate and destroyed and nulled in onDestroy, so a later activate would
     * build a fresh client.
     */
    private AMapLocationClient mlocationClient;

    /**
     * Request codes are passed as `what` to requestQueue.add and matched in onSucceed, so each
     * must be distinct.
     */
    public final int APP_UPDATE = 111; //检查app更新
    public final int GET_INFO_CODE = 444; //获取司机信息
    public final int GET_ADVER_CODE = 333; //获取广告

    @BindView(R.id.tv_order)
    public TextView tv_order;
    @BindView(R.id.tv_income)
    public TextView tv_income;

    @BindView(R.id.img_drawer)
    public RoundImageView img_drawer;

    @BindView(R.id.img_adver)
    public ImageView img_adver;

    @BindView(R.id.tv_target_address)
    public TextView tv_target_address;

    @BindView(R.id.tv_current_address)
    public TextView tv_current_address;

    private Boolean isExit = false;
    /**
     * While true, the next valid fix moves the camera; the locate button sets it back to true and
     * currentOrders clears it.
     */
    private boolean firstIn = true;
    private Banner banner;

    //当前定位
    private AMapLocation aMapLocation = null;

    /**
     * Gate for showAdver: it is cleared as soon as the dialog is built, and the ad image button
     * sets it true again so the dialog can be reopened.
     */
    private AlertDialog adver_dialog;
    private boolean firstAdver = true;

    /**
     * Set when the server reports a different version; while true, showAdver builds the banner but
     * does not show the dialog, so it cannot cover the update prompt.
     */
    private boolean isUpdate = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * Routes the bound views' clicks by id; the order button requires login, a usable fix and at
     * least one price template.
     */
    @OnClick({R.id.img_drawer, R.id.tv_make_order, R.id.img_location, R.id.tv_income, R.id.img_adver})
    public void buttonOfMain(View view) {
        switch (view.getId()) {
            case R.id.img_drawer:
                startActivity(new Intent(this, DrawerActivity.class));
                break;
            case R.id.img_adver: //显示广告界面
                firstAdver = true;
                showAdver();
                break;
            case R.id.ll_target:
                startActivityForResult(new Intent(this, SearchLocationActivity.class), 10001);
                break;
            case R.id.img_location:
                firstIn = true;
                // checkGpsInfo guarantees aMapLocation is non-null with non-zero coordinates
                // before it is read here; zoom level 14 matches the first-fix camera move.
                if (checkGpsInfo()) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 14));
                    activate(mListener);
                }
                break;
            case R.id.tv_make_order:
                if (!isLogin) { //未登录
                    gotoLogin();
                } else {

                    if (checkGpsInfo()) {
                        LogUtil.showILog("", "--asdfasdfasdf--" + SPUtils.get(context, "price_list", "").toString());
                        LogUtil.showILog("", "--asdfasdfasdf--" + userInfo.initPriceData(1).size());
                        // Order creation is blocked until price data exists; with an empty list
                        // the dialog offers the template screen instead.
                        if (userInfo.initPriceData(1) == null || userInfo.initPriceData(1).size() == 0) {

                            dialogUtils.showDialog("", "", "请先添加计费模板", "去设置", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    intent = new Intent(getApplicationContext(), Charge_Module_Activity.class);
                                    startActivity(intent);
                                }
                            }, null, false, false);
                        } else {
                            intent = new Intent(getApplicationContext(), Make_Order_Activity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when NetworkUtil reports GPS enabled, a fix has been received and both
     * coordinates are non-zero; for example a fix at latitude 0 and longitude 116.4 shows the GPS
     * error message and returns false.
     */
    private boolean checkGpsInfo() {
        boolean isAble = false;
        NetworkUtil mNetworkUtils = new NetworkUtil();
        if (!mNetworkUtils.isGPSEnabled(MainActivity.this)) {
            showMessage(getString(R.string.gps_error));
        } else {
            if (aMapLocation == null) {
                showMessage(getString(R.string.gps_error));
            } else {
                if (aMapLocation.getLongitude() == 0 || aMapLocation.getLatitude() == 0) {
                    showMessage(getString(R.string.gps_error));
                } else
                    isAble = true;
            }
        }
        return isAble;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 10001 changes anything; the address is read from the
        // shared StaticInfo field, not from the returned intent.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 10001) {
                    tv_target_address.setText(StaticInfo.targetAddress);
                }
                break;
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(getApplicationContext(), Login_Activity.class));
    }

    @Override
    protected void initDefault() {
        // mListener may still be null here; the client starts anyway, because activate only stores
        // the listener.
        activate(mListener);

        getAdver();
        update_app();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is looked up after super.onCreate, so the layout from bindLayout must
        // already be inflated by then.
        map = (MapView) findViewById(R.id.map);
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        // MapView needs its lifecycle forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy forward the matching calls below.
        map.onCreate(savedInstanceState);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // With this activity as location source, enabling the my-location layer lets the map call
        // activate and deactivate here; gestures that tilt or rotate the map are turned off.
        aMap.setTrafficEnabled(true);
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        uiSettings.setTiltGesturesEnabled(false); // 禁止倾斜
        uiSettings.setRotateGesturesEnabled(false); //禁止地图旋转手势
        uiSettings.setZoomControlsEnabled(false); //隐藏自带的缩放按钮
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // The fix is stored before validation, so checkGpsInfo also sees failed fixes and rejects
        // them by their zero coordinates.
        this.aMapLocation = aMapLocation;
        // Error code 0 is AMap's success code; any failure or zero coordinate goes to
        // checkGpsSignal instead of updating the map.
        if (aMapLocation.getLongitude() != 0 && aMapLocation.getLatitude() != 0 && aMapLocation.getErrorCode() == 0) {

            // The area code and coordinates are kept in preferences so other screens can read the
            // last good position.
            SPUtils.put(getApplicationContext(), sharedString.AD_CODE, aMapLocation.getAdCode());
            SPUtils.put(getApplicationContext(), sharedString.DEFAULT_LAT, aMapLocation.getLatitude());
            SPUtils.put(getApplicationContext(), sharedString.DEFAULT_LON, aMapLocation.getLongitude());

            tv_current_address.setText("起点：" + aMapLocation.getPoiName());
            // Recentring only on the first fix keeps the repeating 10-second updates from pulling
            // the camera back after the user pans.
            if (firstIn) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 14));
            }
            firstIn = false;
            addMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            checkGpsSignal();
        }
    }

    /**
     * Reuses the single marker when it exists, so repeated fixes never stack markers on the map.
     */
    private void addMarker(double lat, double lon) {
        if (marker != null) {
            marker.setPosition(new LatLng(lat, lon));
        } else {
            marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_search_locate)))
                    .draggable(true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // Forces portrait, requesting it only when the current orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A logged-in driver triggers a fresh driver-info request whose success calls resetDatas
        // and currentOrders; otherwise the cached user info is cleared.
        if (isLogin) { //已登录
            get_user_info();
        } else {
            userInfo.saveUserInfo("");
            resetDatas();
        }
        // Refreshes the screen from cached data straight away, before any driver-info response
        // arrives.
        resetDatas();
        checkGpsSignal();
        // Restarts location that onPause stopped, but only after the map has supplied a listener.
        if (mListener != null) {
            activate(mListener);
        }
    }

    /**
     * Fills the destination, today's figures and avatar from StaticInfo and userInfo; a logged-out
     * driver gets the default icon and zeros.
     */
    private void resetDatas() {
        if (TextUtils.isEmpty(StaticInfo.targetAddress)) {
            tv_target_address.setText("可选择目的地");
        } else tv_target_address.setText(StaticInfo.targetAddress);

        if (isLogin) { //已登录
            tv_order.setText(userInfo.getToday_orders());
            tv_income.setText(userInfo.getToday_subtoal());
            String path = userInfo.getAvatar();

            // CHANGE_ICON defaults to true; with a non-empty avatar path it is cleared and the
            // image loaded, so either branch loads the avatar whenever the path is non-empty.
            if ((Boolean) SPUtils.get(getApplicationContext(), sharedString.CHANGE_ICON, true)) {

                if (!TextUtils.isEmpty(path)) {
                    SPUtils.put(getApplicationContext(), sharedString.CHANGE_ICON, false);

                    Picasso.with(getApplicationContext()).load(path).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_drawer);
                }
            } else {
                if (!TextUtils.isEmpty(path)) {
                    Picasso.with(getApplicationContext()).load(path).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_drawer);
                }
            }

        } else {
            Picasso.with(getApplicationContext()).load(R.mipmap.icon_no_login).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_drawer);
            tv_order.setText("0");
            tv_income.setText("0");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        // Stops location updates while the screen is hidden; onResume restarts them.
        deactivate();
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
        // Location is stopped before the client is destroyed and nulled, and the listener is
        // dropped.
        deactivate();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        mListener = null;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Builds and configures the client only once; later calls simply restart it.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // Continuous mode with a 10 * 1000 = 10,000 ms interval, well above the 1000 ms
            // minimum noted below.
            mLocationOption.setOnceLocation(false);
            // 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
            mLocationOption.setInterval(10 * 1000);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //启动定位
            mlocationClient.startLocation();
        } else {
            mlocationClient.startLocation();
        }
    }

    // 停止定位
    @Override
    public void deactivate() {
        // 关闭定位
        if (mlocationClient.isStarted()) {
            // Stops only a running client, so repeated deactivate calls from onPause and onDestroy
            // do nothing extra.
            mlocationClient.stopLocation();
        }
    }

    /**
     * 检查app版本更新
     */
    private void update_app() {
        // One timestamp is both sent and used to compute the token, so the time and token fields
        // always match.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.update), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("version", Futile.getVersionName(getApplicationContext()));
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("client", "android");
        requestQueue.add(APP_UPDATE, checkInfo, this);
    }

    /**
     * 获取广告信息
     */
    private void getAdver() {

        // Posts with no parameters; the reply is stored by baseInfo and feeds showAdver.
        Request<JSONObject> getAdver = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_base_information), RequestMethod.POST);

        requestQueue.add(GET_ADVER_CODE, getAdver, this);
    }

    /**
     * 获取司机信息
     */
    private void get_user_info() {
        // Sends the driver id with a time-based token and the saved login token, which defaults to
        // "0" when none is stored.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(this, time));
        checkInfo.add("login_token", SPUtils.get(this, sharedString.LOGIN_TOKEN, "0").toString());
        LogUtil.showILog("", "----cid-----" + c_id);
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {

    }

    /**
     * The response is turned into a string and parsed again per case; a missing key makes obj.get
     * throw a JSONException that is only printed, so that response is ignored.
     */
    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case APP_UPDATE:
                try {
                    LogUtil.showILog("onSucceed", "---版本更新---" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    // Any other result value ignores the update reply entirely.
                    if (result.equals("pass")) {
                        String currentversion = obj.get("currentversion").toString();
                        baseInfo.setUpdate_url(obj.get("updateurl").toString());


                        //是否要更新
                        if (!currentversion.equals(Futile.getVersionName(getApplicationContext()))) {
                            String is_update_compel = obj.get("is_update_compel").toString();
                            final String message = obj.get("message").toString();
                            isUpdate = true;
                            //是否强制升级
                            if (is_update_compel.equals("1")) {
                                dialogUtils.showSingleDialog("温馨提示", message, "立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(baseInfo.getUpdate_url())) {
                                            intent = new Intent("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(baseInfo.getUpdate_url());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        } else showMessage("暂无更新地址");
                                    }
                                }, false);
                            } else {
                                dialogUtils.showDialog("温馨提示", "", message, "立即更新", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(baseInfo.getUpdate_url())) {
                                            intent = new Intent("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(baseInfo.getUpdate_url());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        } else showMessage("暂无更新地址");
                                    }
                                }, null, false, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_INFO_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    LogUtil.showILog("onSucceed", "---GET_INFO_CODE---" + jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();

                    // "pass" saves the raw JSON and refreshes the screen; "fail" calls reLogin;
                    // any other result shows the server message.
                    if ("pass".equals(result)) {
                        userInfo.saveUserInfo(jsonresult);
                        //更新界面数据
                        resetDatas();
                        currentOrders();

                    } else if (result.equals("fail")) {
                        reLogin();
                    } else showMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_ADVER_CODE:
                try {
                    LogUtil.showILog("onSucceed", "---GET_ADVER_CODE---" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();

                    // Same result handling as the driver-info case, except a pass stores the base
                    // info and tries to show the ad dialog.
                    switch (result) {
                        case "pass":
                            baseInfo.saveBaseInfo(getApplicationContext(),jsonresult);
                            showAdver();
                            break;
                        case "fail":
                            reLogin();
                            break;
                        default:
                            showMessage(message);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 有当前订单时进入订单界面，否则不再弹出广告
     */
    private void currentOrders() {
        LogUtil.showILog("onFinish", "---getCurrent_orders---" + userInfo.getCurrent_orders());
        //更新订单信息
        if (userInfo.getCurrent_orders().toString().length() < 10) { //没有当前订单
            firstAdver = false;
        } else { //有当前单子
            //直接进入订单界面
            firstIn = false;
            // Theme "2" and "3" pick other order screens, and an empty value falls back to the
            // default screen.
            String skin_type = userInfo.getTheme_setting();
            if (!TextUtils.isEmpty(skin_type)) {
                if (skin_type.equals("1")) {
                    intent = new Intent(getApplicationContext(), Skin_Default_Activity.class);
                } else if (skin_type.equals("2")) {
                    intent = new Intent(getApplicationContext(), Skin_Didi_Activity.class);
                } else if (skin_type.equals("3")) {
                    intent = new Intent(getApplicationContext(), Skin_Blue_Activity.class);
                }
            } else {
                intent = new Intent(getApplicationContext(), Skin_Default_Activity.class);
            }

            // With an active order the driver is sent straight to the order screen, and firstIn is
            // cleared so no camera recentring is pending.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("-----", what + response.toString());
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * 展示广告页
     */
    private void showAdver() {
        // Runs only while firstAdver is true and clears it at once, so two triggers in a row build
        // at most one dialog.
        if (firstAdver) {
            firstAdver = false;
            adver_dialog = new AlertDialog.Builder(this, R.style.dialog_warn).create();
            View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_adver, null);
            ImageView img_dismiss = (ImageView) dialog_view.findViewById(R.id.img_dismiss);
            img_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adver_dialog.dismiss();
                }
            });

            banner = (Banner) dialog_view.findViewById(R.id.banner);

            List<String> path_list = new ArrayList<>();
            // With no ad pictures the ad button is hidden and no dialog is shown; firstAdver stays
            // false.
            if (baseInfo.getAdver_list().size() == 0) { //没有图片，不显示广告
                img_adver.setVisibility(View.GONE);
            } else {
                img_adver.setVisibility(View.VISIBLE);

                // Collects one picture URL per ad, so banner positions match indices in the ad
                // list.
                for (int i = 0; i < baseInfo.getAdver_list().size(); i++) {
                    path_list.add(baseInfo.getAdver_list().get(i).getPic_url());
                }

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position indexes the same ad list used for the pictures; ads without a
                        // link do nothing when tapped.
                        if (!TextUtils.isEmpty(baseInfo.getAdver_list().get(position).getLink_url())) {
                            Intent intent = new Intent(MainActivity.this, WebView_Activity.class);
                            intent.putExtra("url", baseInfo.getAdver_list().get(position).getLink_url());
                            startActivity(intent);
                            adver_dialog.dismiss();
                        }
                    }
                });
                // Auto-play is off; start must come after every setter.
                banner.setImageLoader(new PicassoImageLoader()).isAutoPlay(false).setImages(path_list);
                //banner设置方法全部调用完毕时最后调用
                banner.start();

                adver_dialog.setView(dialog_view);
                adver_dialog.setCancelable(true);
                // Dismisses any showing dialog before showing the newly built one.
                if (adver_dialog.isShowing()) {
                    adver_dialog.dismiss();
                }

                if (!isUpdate) {
                    adver_dialog.show();
                }

            }
        }


    }

    @Override
    public void onBackPressed() {
        exitBy2Click();      //调用双击退出函数
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // Each first press starts a new Timer; its task runs on the timer thread, not the UI
        // thread, and then ends that thread.
        final Timer tExit;
        // First press arms exit for 2000 ms; a second press within that window calls FinishAPP,
        // and after it the timer task resets isExit so the next press only warns again.
        if (isExit == false) {
            isExit = true; // 准备退出
            showMessage("再按一次退出");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            FinishAPP();
        }
    }
}
