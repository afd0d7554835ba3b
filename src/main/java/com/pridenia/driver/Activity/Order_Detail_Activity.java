/*
 * Shows one order's fees and addresses, and draws its driven route on an AMap map. initDefault
 * takes the order at the intent's "position" index in My_Order_Activity.make_order_list, fills the
 * labels, and posts a detail request through requestQueue. onSucceed parses the returned points
 * into locationList and starts MyTask. MyTask's main-thread step picks the route's two endpoints
 * and calls setPolyLines, which frames the camera, draws the textured line and adds start and end
 * markers. The MapView gets the activity's lifecycle calls forwarded to it, and onResume offers to
 * open location settings whenever GPS is off.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.pridenia.driver.DataBean.OrderBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.NetworkUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own request listener, so the four callbacks below serve the detail request
 * it sends.
 */
public class Order_Detail_Activity extends BaseActivity implements OnResponseListener {
    public final int MAKE_ORDER_DETAIL_CODE=1;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_wait_time)
    TextView tv_wait_time;
    @BindView(R.id.tv_wait_price)
    TextView tv_wait_price;
    @BindView(R.id.tv_drive_distance)
    TextView tv_drive_distance;
    @BindView(R.id.tv_drive_price)
    TextView tv_drive_price;
    @BindView(R.id.tv_insurance)
    TextView tv_insurance;
    @BindView(R.id.img_call)
     ImageView img_call;
    private OrderBean order_data;
    private int clickPosition=0;
    /**
     * Route points in server order; the first and last become the start and end of the camera
     * bounds and markers.
     */
    private List<LatLng> locationList=new ArrayList<>();
    private MapView map;
    private AMap aMap;
    @Override
    protected int bindLayout() {
        return R.layout.activity_order_detail;
    }

    @OnClick({R.id.btn_exit, R.id.img_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(Order_Detail_Activity.this);
                break;
            case R.id.img_call://拨打电话
                // This is the same empty or all-zero check that initDefault uses to show the
                // disabled icon, so a greyed-out icon means a tap does nothing.
                if (TextUtils.isEmpty(order_data.getCustomer_contact_phone())||order_data.getCustomer_contact_phone().equals("00000000000"))
                    return;
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + order_data.getCustomer_contact_phone());
                intent.setData(data);
                startActivity(intent);
                break;

        }
    }
    private Marker start_marker,end_marker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = (MapView) findViewById(R.id.map);
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        // The MapView must receive onCreate with the saved state; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward to it in the same way.
        map.onCreate(savedInstanceState);

    }

    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // This later call overrides the true set above, so the zoom buttons end up hidden; tilt
        // and rotate gestures are off as well.
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // This runs on every resume, so the prompt comes back each time the driver returns while
        // GPS is still off.
        if(!new NetworkUtil().isGPSEnabled(getApplicationContext())) {
            //未打开位置开关，可能导致定位失败或定位不准，提示用户或做相应处理
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity handles the location settings action, the same intent is
                    // retried with the general settings action; a second failure is ignored.
                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception exx) {
                        }
                    }
                }
            };
            dialogUtils.showDialog("温馨提示", "", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "取消", listener, null, false);

        }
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
    protected void initDefault() {
        intent=getIntent();
        // A missing "position" extra gives 0, but a null extras bundle or an index outside
        // make_order_list throws here.
        clickPosition=intent.getExtras().getInt("position");
        order_data=My_Order_Activity.make_order_list.get(clickPosition);
        if (TextUtils.isEmpty(order_data.getCustomer_contact_phone())||order_data.getCustomer_contact_phone().equals("00000000000")) {
            img_call.setImageResource(R.mipmap.icon_call_no);
        }else {
            img_call.setImageResource(R.mipmap.icon_call_ok);
        }
        tv_order_num.setText("订单号:"+order_data.getId_for_display());
        tv_start.setText(order_data.getStart_address());
        tv_end.setText(order_data.getEnd_address());
        if (!TextUtils.isEmpty(order_data.getWaiting_time())) {
            // The raw waiting time is divided by 60 and then formatted by Futile.getbignum with 0:
            // "150" becomes 150/60 = 2.5 before formatting, and the minutes suffix is added.
            tv_wait_time.setText(Futile.getbignum(((Double.parseDouble(order_data.getWaiting_time())) / 60) + "", 0) + "分钟");
        }else {
            tv_wait_time.setText("0分钟");
        }
        if (!TextUtils.isEmpty(order_data.getWaiting_charge())) {
            tv_wait_price.setText(order_data.getWaiting_charge() + "元");
        }else {
            tv_wait_price.setText("0元");
        }


        if (!TextUtils.isEmpty(order_data.getDistance())) {
            // Distance goes through the same helper with 1 instead of 0; the empty fallback also
            // shows one decimal place.
            tv_drive_distance.setText(Futile.getbignum(order_data.getDistance(),1) + "km");
        }else {
            tv_drive_distance.setText("0.0km");
        }
        if (!TextUtils.isEmpty(order_data.getDriving_charge())) {
            tv_drive_price.setText(order_data.getDriving_charge() + "元");
        }else {
            tv_drive_price.setText("0元");
        }
        if (!TextUtils.isEmpty(order_data.getSubtotal())) {
            // Unlike the other amounts, the total is shown without a currency suffix.
            tv_total_price.setText(order_data.getSubtotal());
        }else {
            tv_total_price.setText("0");
        }
        // Only an exact "0" hides the insurance label; any other value shows it.
        if (order_data.getUse_secure().equals("0")) {
            tv_insurance.setVisibility(View.GONE);
        }else {
            tv_insurance.setVisibility(View.VISIBLE);
        }
        // The labels come from the cached list entry; the route arrives later, in onSucceed.
        get_order_detail();
    }
    /**
     * 请求订单详细信息
     */
    private void get_order_detail() {
        // Clearing first stops a repeated request from appending the same points twice.
        locationList.clear();
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_order_detail), RequestMethod.POST);
        long time = System.currentTimeMillis();
        // c_id and login_token come from SharedPreferences and fall back to "0" when they are
        // absent.
        checkInfo.add("c_id", SPUtils.get(Order_Detail_Activity.this, sharedString.CID, "0").toString());
        checkInfo.add("order_id", order_data.getOrder_id());
        // The same millisecond timestamp is both sent and fed to TokenUtils.getToken, so the two
        // values match.
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(Order_Detail_Activity.this, time));//生成token值
        checkInfo.add("login_token", SPUtils.get(Order_Detail_Activity.this, sharedString.LOGIN_TOKEN, "0").toString());
        // The request code is passed to the callbacks, but they do not branch on it.
        requestQueue.add(MAKE_ORDER_DETAIL_CODE, checkInfo, this);
    }
    @Override
    public void onStart(int what) {
        // The loading dialog stays up until onFinish, which runs after either success or failure.
        showLoading(true);
    }
    @Override
    public void onSucceed(int what, Response response) {
        final String jsonresult = response.get().toString();
        LogUtil.showILog("----------", jsonresult.toString());
        try {
            JSONObject obj = new JSONObject(jsonresult);
            String result = obj.getString("result");
            // "message" is read before the result is checked, so a reply without it throws
            // JSONException even when it passes, and no route is drawn.
            String message = obj.get("message").toString();
            if (result.equals("pass")) {
                // Each point must be a two-element array [latitude, longitude]. For example,
                // [["30.1","120.2"],["a","1"],["5"]] yields one point: the second is dropped by
                // the parse error and the third by its length.
                JSONArray points=obj.getJSONArray("points");
                for (int i = 0; i < points.length(); i++) {
                    JSONArray pointarr=points.getJSONArray(i);
                    if (pointarr.length()==2) {
                        try {
                            LatLng point = new LatLng(Double.parseDouble(pointarr.getString(0)), Double.parseDouble(pointarr.getString(1)));
                            locationList.add(point);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (locationList.size()==0) {
                    showMessage("没有移动轨迹");
                }else {
                    // A route with points is handed to MyTask; an empty one only shows the
                    // no-track message.
                    new MyTask().execute();
                }

            } else if (result.equals("fail")) {
                // "fail" is treated as an expired login and starts the re-login flow instead of
                // showing the message.
                reLogin();
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("----------", response.toString());
        showMessage(getString(R.string.network_error));

    }
    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }
    /**
     * A single PolylineOptions is kept on the activity, and setPolyLines adds locationList to it.
     */
    PolylineOptions polt=new PolylineOptions();
    LatLngBounds bounds;
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... v) {
            return null;
        }

        // The map is changed on the main thread, after the (empty) background step.
        @Override
        protected void onPostExecute(Void v) {
            // This size check repeats the one in onSucceed.
            if (locationList.size()==0) {
                showMessage("没有移动轨迹");
            }else if (locationList.size() == 1) {
                // A lone point gets a second endpoint 0.000002 degrees north, so the bounds have
                // some size. The line itself still has just the one point.
                setPolyLines(locationList.get(0), new LatLng(locationList.get(0).latitude + 0.000002, locationList.get(0).longitude));
            } else if (locationList.get(0).latitude == locationList.get(locationList.size() - 1).latitude) {
                locationList.add(new LatLng(locationList.get(locationList.size() - 1).latitude + 0.000002, locationList.get(locationList.size() - 1).longitude));
                setPolyLines(locationList.get(0), locationList.get(locationList.size() - 1));
            } else {
                setPolyLines(locationList.get(0), locationList.get(locationList.size() - 1));
            }
        }
    }

    /**
     * 设置轨迹和镜头
     */
    private void setPolyLines(final LatLng start_latlng, final LatLng end_latlng) {
        // This zoom-16 move onto the end point is replaced at once by the bounds fit below.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(end_latlng, 16));
        // The south-west corner takes the lower latitude and longitude, the north-east the higher.
        bounds = new LatLngBounds.Builder().include(start_latlng).include(end_latlng).build();
        // The fit leaves 20 pixels of padding on each side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 20, 20, 20, 20));
        polt.width(80).geodesic(false);
        // The line follows every point in locationList, not only the two endpoints, and it uses
        // the texture image with a gradient.
        aMap.addPolyline(polt.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.img_order_line)).setUseTexture(true).setDottedLine(false).addAll(locationList).useGradient(true));
        addMarker(start_latlng,end_latlng);
    }
    /**
     * 添加起始点markers
     */
    private void addMarker(LatLng start_latlng,LatLng end_latlng) {

            // Both markers are draggable.
            start_marker = aMap.addMarker(new MarkerOptions().position(start_latlng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start))).draggable(true));
            end_marker = aMap.addMarker(new MarkerOptions().position(end_latlng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end))).draggable(true));
    }
}
