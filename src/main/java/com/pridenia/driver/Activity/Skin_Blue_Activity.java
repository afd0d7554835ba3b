/*
 * Runs the fare meter for one driving order: it tracks distance, waiting time and two slide
 * counters, turns them into a fare on screen, and sends the totals to the server when service
 * ends. Values live both in fields and in shared preferences, so initDefault can rebuild them
 * after the screen is recreated and can resume a running wait from the stored last tick. AMap
 * location fixes feed KmUtils, which returns the total distance, while a one-second CountDownTimer
 * adds waiting seconds. Starting a wait stops location and ending it restarts location, so the two
 * never run together. Ending service posts a finish request; on "pass" the track file is uploaded,
 * and a second "pass" opens the upload-order screen and closes this one.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.pridenia.driver.DataBean.OrderBean;
import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.DataBean.UploadOrderBean;
import com.pridenia.driver.DataBean.VipConfig;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.KmUtils;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TimeUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机计费订单页面
 *
 */
public class Skin_Blue_Activity extends BaseActivity implements OnResponseListener, AMapLocationListener, LocationSource, View.OnTouchListener {
    /**
     * Request codes passed as `what` to requestQueue.add and matched again in onSucceed and
     * onFailed, so they must stay distinct.
     */
    public final int STOP_SERVICE_CODE = 2;
    public final int UPLOAD_CODE = 3;
    @BindView(R.id.btn_wait_timer)
    TextView btn_wait_timer;
    @BindView(R.id.valuation_rl)
    LinearLayout valuation_rl;
    @BindView(R.id.valuation3_end_address)
    TextView valuation3_end_address;
    @BindView(R.id.valuation3_km)
    TextView valuation3_km;
    @BindView(R.id.valuation3_wait_time)
    TextView valuation3_wait_time;
    @BindView(R.id.valuation3_expense)
    TextView valuation3_expense;
    @BindView(R.id.tv_waitmoney)
    TextView tv_waitmoney;
    private VipConfig vipconfig;
    /**
     * Stored by activate; onResume restarts location only when this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private CountDownTimer timer;
    /**
     * Fare parts recomputed by freshData; stopServiceRequest sends whatever the latest refresh
     * left here.
     */
    private double waitMonery = 0.00;
    private double drivingMoney = 0.00;
    private double totalMoney = 0.00;
    /**
     * Net count of right and left flings, kept from 0 to 999, added straight onto the shown
     * distance and mirrored under ADD_DIST_COUNT.
     */
    private int dist_count = 0;
    /**
     * Net count of up and down flings, kept from 0 to 999; each one is worth 360 seconds already
     * folded into total_time.
     */
    private int time_count = 0;
    /**
     * Scale applied to the measured distance, taken from the user's distance setting; 100 leaves
     * it unchanged. Example: 12.0 measured, percent 90 and dist_count 2 shows 12 * 90 / 100 + 2 =
     * 12.8.
     */
    private int percent = 100;
    /**
     * Filtered distance returned by KmUtils, mirrored as a string under TOTAL_DIST.
     */
    private double total_dist = 0.00;
    /**
     * Waiting time in seconds, time slides included, mirrored as a string under TOTAL_TIME.
     */
    private int total_time = 0;
    /**
     * Time of the last timer tick in milliseconds, read only in initDefault to count seconds that
     * passed while the screen was gone.
     */
    private long last_time_stap = 0l;
    private String order_id = "";
    /**
     * Satellite count from the latest good fix, passed to KmUtils; it holds 5 until the first fix
     * arrives.
     */
    private int satellites = 5;
    /**
     * Last good fix; both stay 0.0 until one arrives and are used as the navigation start and as
     * end_lat/end_lng.
     */
    private double curLatitude = 0.00;
    private double curLongitude = 0.00;
    private int i = 0;
    private PriceBean price = new PriceBean();
    private OrderBean orderInfo = new OrderBean();
    private KmUtils kmUtils = null;

    @Override
    protected int bindLayout() {
        return R.layout.activity_style_blue;
    }

    @OnClick({R.id.valuation3_startNavi, R.id.btn_wait_timer, R.id.btn_end_service, R.id.valuation3_end_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.valuation3_end_address:
                intent = new Intent(this, SearchLocationActivity.class);
                // onActivityResult for 10001 shows the address from StaticInfo rather than reading
                // the result intent.
                startActivityForResult(intent, 10001);
                break;
            case R.id.valuation3_startNavi:
                // A 0.0 in either coordinate is taken as no destination chosen.
                if (StaticInfo.targetLat != 0.0 && StaticInfo.targetLon != 0.0) {
                    intent = new Intent(getApplicationContext(), NaviMyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("mStartPointLat", curLatitude).putExtra("mStartPointLng", curLongitude).putExtra("mEndPointLat", StaticInfo.targetLat)
                            .putExtra("mEndPointLng", StaticInfo.targetLon);
                    startActivity(intent);
                } else {
                    showMessage("请选择目的地");
                }

                break;
            case R.id.btn_wait_timer:

                // The IS_WAITTING preference, not a field, decides whether a wait is running, so
                // the state survives recreation of the screen.
                if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
                    /**
                     * 正在等待，询问是否停止
                     */
                    dialogUtils.showDialog("", "", "是否停止等待", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
                            // The label is 开始等待 while IS_FIRST_WAIT is still true and 继续等待
                            // otherwise; the check also clears the flag.
                            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true)) {
                                SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                                btn_wait_timer.setText("开始等待");
                            } else {
                                btn_wait_timer.setText("继续等待");
                            }
                            // Location restarts once the wait stops; the timer is nulled so that
                            // the next startTimer builds a fresh one.
                            activate(mListener);
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }, null, false, false);

                } else {
                    /**
                     * 未在等待，询问是否开始
                     */
                    dialogUtils.showDialog("", "", "是否开始等待", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored before the timer starts, so a recreation during
                            // the wait resumes it through initDefault.
                            SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, true);
                            SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                            btn_wait_timer.setText("停止等待");

                            // KM_LAST_TIMESTAMP is reset at wait start, just as every good fix
                            // does in onLocationChanged.
                            SPUtils.put(getApplicationContext(), sharedString.KM_LAST_TIMESTAMP, "" + System.currentTimeMillis());

                            // Location is stopped for the whole wait, so distance cannot grow
                            // while waiting time is being counted.
                            deactivate();
                            startTimer();
                        }
                    }, null, false, false);
                }
                break;
            case R.id.btn_end_service:
                // Ending is refused while a wait runs, so the waiting time is final before it is
                // sent.
                if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
                    showMessage("尚未结束等待");
                } else {
                    dialogUtils.showDialog("", "", "是否结束服务", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopServiceRequest();
                        }
                    }, null, false, false);
                }
                break;
        }
    }


    /**
     * 开始计时
     */
    private void startTimer() {
        // The span is 4 days, 345,600,000 ms, which still fits in an int. Each tick adds one
        // second whatever time really passed, and stores LAST_TIMESTAMP so initDefault can add the
        // gap after a restart.
        timer = new CountDownTimer(1000 * 3600 * 24 * 4, 1000) {
            public void onTick(long millisUntilFinished) {
                total_time = total_time + 1;
                SPUtils.put(getApplicationContext(), sharedString.LAST_TIMESTAMP, new Date(System.currentTimeMillis()).getTime() + "");
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, total_time + "");
                freshData();
            }

            // After four days the timer only clears the waiting flag; the button label is left
            // unchanged.
            public void onFinish() {
                SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is set after super.onCreate, so it applies to this window for the whole
        // order.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the location client released on destroy. The waiting state
        // and totals stay in preferences for the resume path in initDefault.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        deactivate();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListener != null) {
            // A good fix on return is not needed first; this only calls startLocation again on the
            // existing client.
            activate(mListener);
        }
    }

    /**
     * 手指滑动事件
     *
     * @param direction
     */
    private void fingerSlide(int direction) {
        // Direction codes come from onFling: 0 right, 1 left, 2 down, 3 up.
        switch (direction) {
            case 0:
                if (dist_count < 999) {
                    dist_count = dist_count + 1;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
            case 1:
                // Lowering works only while the shown distance is at least 1. Example: total_dist
                // 0.3, percent 100, dist_count 1 gives 1.3, so it may drop to 0. Below 1 nothing
                // happens and no message is shown.
                if (total_dist * percent / 100 + dist_count >= 1) {
                    if (dist_count > 0) {
                        dist_count = dist_count - 1;
                        SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                        freshData();
                    } else {
                        showMessage("滑动次数已达上限！");
                    }
                }
                break;
            case 2:
                if (time_count > 0) {
                    // A down fling removes 360 seconds, and only while time_count is above zero,
                    // so it can only undo earlier up flings.
                    total_time = total_time - 6 * 60;
                    time_count = time_count - 1;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, time_count);
                    SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, total_time + "");
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
            case 3:
                if (time_count < 999) {
                    // An up fling adds 360 seconds straight into total_time, which the fare and
                    // the finish request both use.
                    total_time = total_time + 6 * 60;
                    time_count = time_count + 1;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, time_count);
                    SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, total_time + "");
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
        }
    }

    /**
     * 仅仅用于第一次进入
     */
    private void showNoCloseDialog() {
        // The confirm button has no listener and only closes; 不再提示 sets SHOW_NO_CLOSE to false, so
        // initDefault skips the dialog from then on.
        dialogUtils.showDialog("温馨提示", "", "为避免定位不准确，建议您不要进行锁屏操作", "好的", "不再提示", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(getApplicationContext(), sharedString.SHOW_NO_CLOSE, false);
            }
        }, false, false);
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The axis with the larger movement wins; a movement of exactly zero along that axis
            // is ignored.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            if (Math.abs(x) > Math.abs(y)) {
                if (x > 0) {
                    fingerSlide(0);
                } else if (x < 0) {
                    fingerSlide(1);
                }
            } else {
                if (y > 0) {
                    fingerSlide(2);
                } else if (y < 0) {
                    fingerSlide(3);
                }
            }
            return false;
        }
    };
    private GestureDetector detector;

    @Override
    protected void initDefault() {
        // The hint appears only before the first good fix and until the driver turns it off.
        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true)) {
            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.SHOW_NO_CLOSE, true)) {
                showNoCloseDialog();
            }
        }
        if (StaticInfo.targetLat != 0.0 && StaticInfo.targetLon != 0.0) {
            valuation3_end_address.setText(StaticInfo.targetAddress);
        }

        // The screen is kept on and IS_WORKING is stored as true for as long as this meter runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SPUtils.put(getApplicationContext(), sharedString.IS_WORKING, true);
        valuation_rl.setOnTouchListener(this);
        // The panel is long-clickable so it takes the whole touch sequence that the
        // GestureDetector needs to see a fling.
        valuation_rl.setLongClickable(true);
        detector = new GestureDetector(this, onGestureListener);

        //计价规则设置
        price = new PriceBean();
        // Price rules are read from preferences as strings, each defaulting to "0".
        price.setBasic_charge(SPUtils.get(getApplicationContext(), sharedString.START_PRICE, "0").toString());
        price.setBasic_distance(SPUtils.get(getApplicationContext(), sharedString.START_DIST, "0").toString());
        price.setUnit_distance_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST, "0").toString());
        price.setUnit_price_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST_PRICE, "0").toString());
        price.setUnit_price_waiting(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME_PRICE, "0").toString());
        price.setFree_waiting_time(SPUtils.get(getApplicationContext(), sharedString.FREE_WAIT_TIME, "0").toString());
        price.setUnit_time_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME, "0").toString());
        // The order id is read under the literal key "ORDER_ID" and later names the track file and
        // the finish request.
        order_id = SPUtils.get(getApplicationContext(), "ORDER_ID", "0").toString();
        dist_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_DIST_COUNT, 0);
        time_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_TIME_COUNT, 0);
        total_dist = Double.parseDouble(SPUtils.get(this, sharedString.TOTAL_DIST, "0").toString());
        if (!TextUtils.isEmpty(userInfo.getDistance_setting())) {
            // A setting that is not a plain integer makes parseInt throw NumberFormatException
            // here.
            percent = Integer.parseInt(userInfo.getDistance_setting());
        } else {
            percent = 100;
        }
        total_time = Integer.parseInt(SPUtils.get(getApplicationContext(), sharedString.TOTAL_TIME, "0").toString());
        last_time_stap = Long.parseLong(SPUtils.get(getApplicationContext(), sharedString.LAST_TIMESTAMP, "0").toString());
        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
            btn_wait_timer.setText("停止等待");

            // Seconds since the last tick. Example: a last tick 90 s ago adds 90 before the timer
            // resumes. Integer.parseInt of the long throws if the gap exceeds the int range.
            long diff = (new Date(System.currentTimeMillis()).getTime() - last_time_stap) / 1000;

            total_time += Integer.parseInt(diff + "");
            SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, total_time + "");
            startTimer();
        } else {
            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true)) {
                btn_wait_timer.setText("开始等待");
            } else {
                btn_wait_timer.setText("继续等待");
            }
            // Without a running wait the stored time is shown at once; freshData below sets it
            // again.
            valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));
        }

        // The screen is refreshed once from the restored values before any fix or tick arrives.
        freshData();
        // Location starts only after the price rules, order id and totals above are loaded,
        // because fixes call freshData, and not during a wait.
        if (!(boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
            activate(mListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10001) {
            valuation3_end_address.setText(StaticInfo.targetAddress);
        }
    }

    /**
     * 高德地图定位结果回调函数
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Logs the AMap error code of every result, good or not.
        LogUtil.showILog("", "------differ===" + aMapLocation.getErrorCode() + "---errorCoded");
        // A fix counts only with error code 0 and non-zero coordinates. Any other result starts
        // location again instead of touching the distance or the last good position.
        if (aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0 && aMapLocation.getErrorCode() == 0) {
            curLatitude = aMapLocation.getLatitude();
            curLongitude = aMapLocation.getLongitude();
            // The first good fix stores the start address and coordinates once; clearing
            // FIRST_LOCATE also stops showNoCloseDialog from appearing again.
            boolean isFirst = (boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true);
            if (isFirst) {
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LOCATE, false);
                SPUtils.put(getApplicationContext(), sharedString.FIRST_ADDRESS, aMapLocation.getPoiName());
                SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName());
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LON, curLongitude + "0");
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LAT, curLatitude + "0");
            }
            SPUtils.put(getApplicationContext(), sharedString.KM_LAST_TIMESTAMP, "" + System.currentTimeMillis());
            satellites = aMapLocation.getSatellites();
            // The order's end address follows the POI name of every good fix.
            orderInfo.setEnd_address(aMapLocation.getPoiName());
            try {
                if (kmUtils == null) {
                    kmUtils = new KmUtils(getApplicationContext());
                }
                // KmUtils is created once. Each fix is inserted with the order id and satellite
                // count, and filter returns the new total. An exception leaves the previous total,
                // but the last address below is still stored.
                total_dist = kmUtils.getInstert(order_id, curLatitude, curLongitude, satellites).filter();
                LogUtil.showILog("总距为---", curLatitude + "---" + curLongitude);
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_DIST, "" + total_dist);
                freshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName());
            SPUtils.put(getApplicationContext(), sharedString.LAST_LON, curLongitude + "");
            SPUtils.put(getApplicationContext(), sharedString.LAST_LAT, curLatitude + "");
        } else {
            activate(mListener);
        }
    }

    /**
     * 定位开始的回调函数
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The first call builds the client and its options; later calls only call startLocation on
        // it again.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setMockEnable(false);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为连续定位
            mLocationOption.setOnceLocation(false);
            mLocationOption.setLocationCacheEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求
            mlocationClient.startLocation();
        } else {
            mlocationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        // Location is stopped only when the client exists and is running, so calls before activate
        // do nothing.
        if (mlocationClient != null && mlocationClient.isStarted()) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the panel goes to the detector, and its result decides whether the event
        // is consumed.
        return detector.onTouchEvent(event);
    }

    /**
     * 刷新数据的方法
     */
    private void freshData() {
        // The shown distance uses the same formula as the finish request. Waiting money is charged
        // on whole minutes (359 s gives 5). The total is the sum of both parts, each passed
        // through getbignum with 1.
        valuation3_km.setText(Futile.getSmallnum("" + (total_dist * percent / 100 + dist_count), 1));
        waitMonery = Double.parseDouble(Futile.getbignum("" + Futile.getWaitMoney(Long.parseLong(total_time / 60 + ""), price), 1));
        drivingMoney = Double.parseDouble(Futile.getDriverMonery(total_dist * percent / 100 + dist_count, price) + "");
        totalMoney = Double.parseDouble(Futile.getbignum("" + (Double.parseDouble(Futile.getbignum("" + waitMonery, 1)) + Double.parseDouble(Futile.getbignum("" + drivingMoney, 1))), 1));
        valuation3_expense.setText(totalMoney + "");
        valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));
        tv_waitmoney.setText(waitMonery + "");
    }

    /**
     * 上传轨迹文件
     *
     * @param path
     */
    private void upload_file(String path) {
        // The track file is posted with a time value and a token made from it; the answer comes
        // back under UPLOAD_CODE.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.upload_file), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        LogUtil.showILog("", "-----filename---" + path);
        checkInfo.add("userfile", new File(path));
        requestQueue.add(UPLOAD_CODE, checkInfo, this);
    }

    /**
     * 本地结束服务
     */
    private void stop_service() {

    }

    /**
     * 结束驾驶的请求
     */
    public void stopServiceRequest() {
        // All the values sent are the fields left by the last freshData, plus start data stored at
        // the first good fix.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.finish_service), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("subtotal", totalMoney);
        checkInfo.add("driving_charge", drivingMoney);
        checkInfo.add("distance", Futile.getSmallnum("" + (total_dist * percent / 100 + dist_count), 1));
        checkInfo.add("c_id", c_id);
        checkInfo.add("order_id", order_id);
        checkInfo.add("start_address", SPUtils.get(getApplicationContext(), sharedString.FIRST_ADDRESS, "").toString());
        checkInfo.add("end_address", SPUtils.get(getApplicationContext(), sharedString.LAST_ADDRESS, "").toString());
        // Waiting time is sent in seconds, with time slides included.
        checkInfo.add("waiting_time", total_time);
        checkInfo.add("waiting_charge", waitMonery);
        checkInfo.add("start_lat", SPUtils.get(getApplicationContext(), sharedString.FIRST_LAT, "").toString());
        checkInfo.add("start_lng", SPUtils.get(getApplicationContext(), sharedString.FIRST_LON, "").toString());
        // The end coordinates are the last good fix, while the start coordinates come from
        // preferences.
        checkInfo.add("end_lat", curLatitude);
        checkInfo.add("end_lng", curLongitude);
        checkInfo.add("remark", "");
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        checkInfo.add("time_slide_count", time_count);
        checkInfo.add("distance_slide_count", dist_count);
        requestQueue.add(STOP_SERVICE_CODE, checkInfo, this);
        // Location stops as soon as the finish request is queued, so later fixes no longer move
        // the distance; a failed or refused finish starts it again.
        deactivate();
    }

    @Override
    public void onStart(int what) {
        // A loading view is shown for each request and closed again in onFinish.
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The response body is turned into text and parsed once more for each code.
        String jsonresult = response.get().toString();
        switch (what) {
            case STOP_SERVICE_CODE:
                try {
                    LogUtil.showILog("rephone", "----STOP_SERVICE_CODE---" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);
                    // Only result "pass" moves on. Then the order data is stored, the track file
                    // is uploaded; the upload's answer closes this screen. Any other result leaves
                    // the order open and location running again.
                    if (obj.get("result").toString().equals("pass")) {
                        JSONObject object = obj.getJSONObject("order_data");
                        new UploadOrderBean(getApplicationContext()).setUploadOrder(object.toString());
                        LogUtil.showILog("", "---orderid---" + order_id);
                        // The track path is built from external storage and the same order id that
                        // KmUtils received.
                        String trajfile = Environment.getExternalStorageDirectory() + "/amuletTraction/轨迹" + order_id + ".txt";
                        upload_file(trajfile);
                    } else {
                        activate(mListener);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An answer that cannot be parsed shows a network error and restarts location,
                    // the same as a refused finish.
                    showMessage(getString(R.string.network_error));
                    activate(mListener);
                }

                break;
            case UPLOAD_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // On "pass" location stops, the last coordinates are removed, and the
                        // upload-order screen replaces this one.
                        deactivate();
                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LON);
                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LAT);
                        startActivity(new Intent(getApplicationContext(), Upload_Order_Activity.class));
                        FinishAct(this);
                    } else {
                        // Only the server message is shown; location was stopped when the finish
                        // request was queued and is not restarted here.
                        showMessage(message);
                    }

                } catch (JSONException e) {
                    // A parse error on the upload answer is only printed, and the screen stays
                    // open.
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("rephone", "----onFailed---");
        // Only a failed finish request restarts location; a failed upload is only logged.
        if (what == STOP_SERVICE_CODE) {
            activate(mListener);
        }
    }

    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }

    /**
     * No call to super.onBackPressed is made, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
