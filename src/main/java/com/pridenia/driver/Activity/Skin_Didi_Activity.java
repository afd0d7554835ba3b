/*
 * Shows a live fare meter for an ongoing order: fixes from an AMap location client feed KmUtils
 * for the travelled distance, a one-second CountDownTimer adds waiting seconds, and freshData
 * turns distance, waiting time and the PriceBean tariff into the fare shown. Nearly every running
 * value (distance, waiting seconds, swipe counts, first and last position, waiting flag) is
 * written to SPUtils as it changes, and initDefault reads it back, so a recreated screen continues
 * the same order. Swipes on the meter panel add or remove distance units and six-minute waiting
 * steps. Ending the service takes two requests: the finish request, then on a "pass" result the
 * trajectory file upload, after which Upload_Order_Activity takes over. Location tracking is
 * paused while waiting and while the finish request is out.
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

public class Skin_Didi_Activity extends BaseActivity implements OnResponseListener, AMapLocationListener, LocationSource,
        View.OnTouchListener {

    /**
     * Request code passed with the finish request, so onSucceed and onFailed can tell its response
     * from the upload's; it must differ from UPLOAD_CODE because both requests report to this same
     * listener.
     */
    public final int STOP_SERVICE_CODE = 2;
    public final int UPLOAD_CODE = 3;

    /**
     * 声明AMapLocationClient类对象
     **/
    private AMapLocationClient mlocationClient = null;
    /**
     * 声明mLocationOption对象
     **/
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Results of the last freshData call; stopServiceRequest sends them as they stand, so they
     * only reflect changes made before the last refresh.
     */
    private double waitMonery = 0, drivingMoney = 0, totalMoney = 0;
    /**
     * Kept between 0 and 999 by fingerSlide and added one-for-one to the scaled tracked distance.
     */
    private int dist_count = 0; //左滑和右滑对应的距离次数
    /**
     * Kept between 0 and 999; each step stands for 360 seconds already added to or removed from
     * total_time.
     */
    private int time_count = 0; //上滑和下滑对应的时间次数
    /**
     * Scales only the tracked distance, not the swipe count: with 90, a tracked 10.0 becomes 9.0
     * before any swipes are added.
     */
    int percent = 100;              //计价距离百分比

    /**
     * Running total returned by KmUtils on the last good fix, saved as TOTAL_DIST so a restart
     * restores it.
     */
    double total_dist = 0;
    /**
     * Waiting time in seconds: each timer tick adds one, each vertical swipe adds or removes 360.
     */
    int total_time = 0;
    /**
     * Milliseconds of the last timer tick, read back from LAST_TIMESTAMP to credit time that
     * passed while the screen was gone.
     */
    long last_time_stap = 0;
    private String order_id = "";
    /**
     * Satellite count of the last good fix, handed to KmUtils with each position; 5 until the
     * first fix arrives.
     */
    private int satellites = 5;
    /**
     * Last good fix; stays 0 until one arrives and is sent as the end position of the order.
     */
    private double curLatitude = 0, curLongitude = 0;
    private PriceBean price = new PriceBean();

    private OrderBean orderInfo = new OrderBean();
    private KmUtils kmUtils = null;

    private GestureDetector detector; //手势适配器
    /**
     * Stored by activate and handed back on every restart of tracking; location is started whether
     * or not it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;

    @BindView(R.id.btn_wait_timer)
    TextView btn_wait_timer;
    @BindView(R.id.valuation3_km)
    TextView valuation3_km;
    @BindView(R.id.valuation3_expense)
    TextView valuation3_expense;
    @BindView(R.id.valuation3_wait_time)
    TextView valuation3_wait_time;
    @BindView(R.id.valuation_rl)
    LinearLayout valuation_rl;
    @BindView(R.id.valuation3_end_address)
    TextView valuation3_end_address;

    private VipConfig vipconfig;

    /**
     * Non-null only while a wait is being counted, which is why every cancel first checks for
     * null.
     */
    private CountDownTimer timer;

    @OnClick({R.id.valuation3_end_address, R.id.valuation3_startNavi, R.id.btn_wait_timer, R.id.btn_end_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.valuation3_end_address: //选择目的地
                // The chosen place is not read from the result intent; onActivityResult shows
                // StaticInfo.targetAddress instead.
                intent = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(intent, 10001);
                break;

            case R.id.valuation3_startNavi:    //实时导航
                // A zero latitude or longitude counts as no destination chosen, so navigation is
                // refused.
                if (StaticInfo.targetLat != 0 && StaticInfo.targetLon != 0) {
                    intent = new Intent(getApplicationContext(), NaviMyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("mStartPointLat", curLatitude)
                            .putExtra("mStartPointLng", curLongitude)
                            .putExtra("mEndPointLat", StaticInfo.targetLat)
                            .putExtra("mEndPointLng", StaticInfo.targetLon);
                    startActivity(intent);
                } else {
                    showMessage("请选择目的地");
                }

                break;

            case R.id.btn_wait_timer:  //等待计时工具

                // The stored IS_WAITTING flag, not the timer, decides which dialog appears, so the
                // state survives the screen being recreated.
                if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) { //如果已经等待
                    dialogUtils.showDialog("", "", "是否停止等待", "确认"
                            , "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing the flag before anything else makes the end-service
                                    // button usable again and keeps initDefault from resuming the
                                    // wait.
                                    SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
                                    if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true)) {
                                        SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                                        btn_wait_timer.setText("开始等待");
                                    } else {
                                        btn_wait_timer.setText("继续等待");
                                    }

                                    // Tracking resumes here because starting a wait stopped it.
                                    activate(mListener);

                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }, null, false, false);

                } else {
                    dialogUtils.showDialog("", "", "是否开始等待", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starting a wait sets both flags, stops location so no distance
                            // accrues while parked, and begins counting seconds.
                            SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, true);
                            SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                            btn_wait_timer.setText("停止等待");
                            deactivate();
                            startTimer();
                        }
                    }, null, false, false);
                }

                break;
            case R.id.btn_end_service:   //停止服务按钮

                // Ending is blocked until the wait is stopped, so the waiting seconds sent are no
                // longer growing.
                if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) { //如果还未停止等待
                    showMessage("尚未结束等待");
                    return;
                }
                dialogUtils.showDialog("", "", "是否结束服务", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The finish request is built only after the driver confirms.
                        stopServiceRequest();
                    }
                }, null, false, false);

                break;
        }
    }

    private void startTimer() {
        // Four days is 345,600,000 ms, which still fits in an int; ticks come every 1000 ms, so
        // total_time counts seconds.
        timer = new CountDownTimer(4 * 24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick time is saved every second so that initDefault can add the gap since
                // the last tick after a restart.
                total_time++;
                SPUtils.put(getApplicationContext(), sharedString.LAST_TIMESTAMP, "" + new Date(System.currentTimeMillis()).getTime());
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
                freshData();
            }

            @Override
            public void onFinish() {
                // After four days only the stored flag is cleared; the timer field and button
                // label are left as they were.
                SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
            }
        };
        timer.start();
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_style_didi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the meter without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here leaves IS_WAITTING set, so a wait in progress resumes counting in
        // initDefault the next time the screen opens.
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

        // Tracking restarts here only when an earlier activate call stored a listener.
        if (mListener != null) {
            activate(mListener);
        }

    }

    //监听四个方向的滑动
    private void fingerSlide(int direction) {

        // Direction codes come from onFling: 0 right, 1 left, 2 down, 3 up.
        switch (direction) {
            case 0: //右滑，距离增加
                // Each right swipe adds one unit to the shown distance, up to 999 swipes.
                if (dist_count < 999) {
                    dist_count++;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
            case 1: //左滑
                // A left swipe is ignored silently when the shown distance is below 1, e.g. 0.5
                // tracked with no swipes; otherwise it only takes back an earlier right swipe, so
                // the tracked distance itself is never lowered.
                if (((dist_count + (total_dist * percent / 100)) >= 1)) {
                    if (dist_count > 0) {
                        dist_count--;
                        SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                        freshData();
                    } else {
                        showMessage("滑动次数已达上限！");
                    }
                }
                break;
            case 2:  //下滑，等待时间减少
                if (time_count > 0) {
                    // Each down swipe undoes one earlier up swipe; both the counter and the new
                    // seconds are saved so a restart restores them.
                    total_time -= 360;   //六分钟
                    time_count--;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, time_count);
                    SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;

            case 3:  //上滑，等待时间增加
                if (time_count < 999) {
                    // Each up swipe adds 360 seconds, which freshData charges as six more waiting
                    // minutes.
                    total_time += 360;   //六分钟
                    time_count++;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, time_count);
                    SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
        }
    }

    private void showNoCloseDialog() {
        // The first button has no action; the second stores SHOW_NO_CLOSE as false, which stops
        // initDefault from showing this reminder again.
        dialogUtils.showDialog("温馨提示", "", "为避免定位不准确，建议您不要进行锁屏操作", "好的", "不再提示", null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(getApplicationContext(), sharedString.SHOW_NO_CLOSE, false);
                    }
                }, false, false);
    }

    @Override
    protected void initDefault() {

        //第一次打开进行提示
        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true) &&
                (boolean) SPUtils.get(getApplicationContext(), sharedString.SHOW_NO_CLOSE, true)) {
            // Shown only before the first good fix of the order and only if the driver has not
            // turned it off.
            showNoCloseDialog();
        }

        //如果已经选择终点，显示之
        if (StaticInfo.targetLat != 0.0 && StaticInfo.targetLon != 0.0) {
            valuation3_end_address.setText(StaticInfo.targetAddress);
        }
        //保持常亮，防止定位不准
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks that an order is being metered.
        SPUtils.put(getApplicationContext(), sharedString.IS_WORKING, true);
        // Making the panel long-clickable lets it take the down event, so the rest of a swipe
        // reaches onTouch even when the detector returns false.
        valuation_rl.setOnTouchListener(this);
        valuation_rl.setLongClickable(true);
        detector = new GestureDetector(this, onGestureListener); //注册手势适配器

        // Tariff is read from stored text with "0" defaults, so with nothing stored every price is
        // zero.
        price.setBasic_charge(SPUtils.get(getApplicationContext(), sharedString.START_PRICE, "0").toString());
        price.setBasic_distance(SPUtils.get(getApplicationContext(), sharedString.START_DIST, "0").toString());

        price.setUnit_distance_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST, "0").toString());
        price.setUnit_price_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST_PRICE, "0").toString());
        price.setUnit_price_waiting(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME_PRICE, "0").toString());
        price.setFree_waiting_time(SPUtils.get(getApplicationContext(), sharedString.FREE_WAIT_TIME, "0").toString());
        price.setUnit_time_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME, "0").toString());

        // Order id defaults to "0"; it also names the trajectory file that is uploaded later.
        order_id = SPUtils.get(getApplicationContext(), sharedString.ORDER_ID, "0").toString();

        dist_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_DIST_COUNT, 0);
        time_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_TIME_COUNT, 0);
        // Stored text is parsed directly; a non-numeric value throws NumberFormatException here.
        total_dist = Double.parseDouble(SPUtils.get(this, sharedString.TOTAL_DIST, "0").toString());

        //设置计价比例
        if (!TextUtils.isEmpty(userInfo.getDistance_setting())) {
            // Distance setting is a whole percentage; a non-numeric value throws here, and an
            // empty one means 100.
            percent = Integer.parseInt(userInfo.getDistance_setting());
        } else {
            percent = 100;
        }

        total_time = Integer.parseInt(SPUtils.get(getApplicationContext(), sharedString.TOTAL_TIME, "0").toString());
        last_time_stap = Long.parseLong(SPUtils.get(getApplicationContext(), sharedString.LAST_TIMESTAMP, "0").toString());

        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) { //如果已经等待，调用计时器
            btn_wait_timer.setText("停止等待");
            long now = new Date(System.currentTimeMillis()).getTime();
            // Credits the time since the last tick: if it was 330,500 ms ago, integer division
            // adds 330 seconds and drops the half second.
            long stap = (now - last_time_stap) / 1000;
            total_time += Integer.parseInt("" + stap);
            SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
            startTimer();

        } else {
            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true)) {
                btn_wait_timer.setText("开始等待");
            } else {
                btn_wait_timer.setText("继续等待");
            }
            // When not waiting, the timer never runs, so the stored seconds are shown at once.
            valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));
        }
        freshData();

        //初始化定位，等待中不定位
        if (!(boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
            activate(mListener);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the destination search updates the shown address.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            valuation3_end_address.setText(StaticInfo.targetAddress);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // A zero coordinate or a non-zero error code counts as a failed fix: the last good position
        // stays, and location is started again.
        if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0 && aMapLocation.getErrorCode() == 0) { //定位成功
            curLatitude = aMapLocation.getLatitude();
            curLongitude = aMapLocation.getLongitude();

            // FIRST_LOCATE stays true until the first good fix of the order, and initDefault also
            // checks it before showing the reminder dialog.
            boolean isFirst = (boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true);
            LogUtil.showILog("", "------differ===" + userInfo.getDistance_setting());
            if (isFirst) {
                //设置第一次定位是否成功标识
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LOCATE, false);
                // The first fix fixes the start address and also seeds LAST_ADDRESS, so an order
                // ended after one fix has both ends filled.
                SPUtils.put(getApplicationContext(), sharedString.FIRST_ADDRESS, aMapLocation.getPoiName());
                SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName()); //将第一次地址设置为上次地址
                // A "0" character is appended to the coordinate text, e.g. 116.4 is stored as
                // "116.40"; stopServiceRequest sends these strings as the start point.
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LON, curLongitude + "0");
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LAT, curLatitude + "0");
            }

            //记录本次定位的时间戳
            SPUtils.put(getApplicationContext(), sharedString.KM_LAST_TIMESTAMP, System.currentTimeMillis() + "");

            //卫星信号
            satellites = aMapLocation.getSatellites();

            //设置目的地地址
            orderInfo.setEnd_address(aMapLocation.getPoiName());

            try {

                if (kmUtils == null) {
                    kmUtils = new KmUtils(getApplicationContext());
                }

                // KmUtils gets every good fix with the order id and satellite count, and the value
                // from filter() replaces total_dist outright: it is a running total, not a per-fix
                // increment.
                total_dist = kmUtils.getInstert(order_id, curLatitude, curLongitude, satellites).filter();
                LogUtil.showILog("总距为---", "" + total_dist);
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_DIST, "" + total_dist);
                freshData();
            } catch (Exception e) {
                // Any failure in the distance step keeps the previous total; the last position
                // below is still saved.
                e.printStackTrace();
            }

            // LAST_LAT and LAST_LON are removed again only after a successful trajectory upload.
            SPUtils.put(getApplicationContext(), sharedString.LAST_LON, "" + curLongitude);
            SPUtils.put(getApplicationContext(), sharedString.LAST_LAT, "" + curLatitude);
            // Overwritten on every good fix; its final value is sent as end_address.
            SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName());

        } else {
            activate(mListener);
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, even with null.
        mListener = listener;
        // The client and its options are built only once; later calls just start it again.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(context);

            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();

            //设置定位监听
            mlocationClient.setLocationListener(this);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //不接受模拟位置
            mLocationOption.setMockEnable(false);

            // GPS is preferred, mock positions are refused, and fixes keep coming every 2000 ms
            // rather than once.
            mLocationOption.setGpsFirst(true);

            mLocationOption.setOnceLocation(false);     //设置是否只定位一次

            /**
             * 设置发送定位请求的时间间隔
             */
            mLocationOption.setInterval(2000);

            // With the cache off, each result is a new fix rather than a stored earlier position.
            mLocationOption.setLocationCacheEnable(false);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            //启动定位
            mlocationClient.startLocation();
        } else {
            // Restarts the existing client with the options set on the first call.
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops only a running client, so repeated calls do nothing.
        if (mlocationClient != null && mlocationClient.isStarted()) {
            mlocationClient.stopLocation();

        }
    }


    /**
     * 监听屏幕滑动事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the meter panel goes to the gesture detector.
        return detector.onTouchEvent(event);
    }

    //手势识别
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1,
                               MotionEvent e2, float velocityX, float velocityY) {

            // Displacement runs from the first down event to the event that ends the fling; equal
            // horizontal and vertical size counts as vertical, and zero on the chosen axis does
            // nothing.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();

            //动滑的方向大于x轴，即为左右方向上的滑动,否则即为上下方向上的滑动
            if (Math.abs(x) > Math.abs(y)) {
                if (x > 0) {  //向右滑动
                    fingerSlide(0);
                } else if (x < 0) {  //向左滑动
                    fingerSlide(1);
                }
            } else {
                if (y > 0) { //下
                    fingerSlide(2);
                } else if (y < 0) { //上
                    fingerSlide(3);
                }
            }
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }
    };


    //刷新计价信息
    private void freshData() {
        // Shown distance = tracked × percent / 100 + swipes: 12.4 tracked at 90% with 2 swipes
        // gives 11.16 + 2 = 13.16 before Futile.getSmallnum formats it.
        valuation3_km.setText(Futile.getSmallnum("" + (total_dist * percent / 100 + dist_count), 1));

        // Waiting fare uses whole minutes by integer division: 725 seconds become 12 minutes, and
        // the remaining 5 seconds are not passed on.
        waitMonery = Double.parseDouble(Futile.getbignum("" + Futile.getWaitMoney(Long.parseLong("" + (total_time / 60)), price), 1));
        // Driving fare is priced on the same adjusted distance that is shown.
        drivingMoney = Double.parseDouble("" + Futile.getDriverMonery(total_dist * percent / 100 + dist_count, price));

        // Both parts go through Futile.getbignum(..., 1) before and after being added, and the sum
        // is what is shown and later sent as subtotal.
        totalMoney = Double.parseDouble(Futile.getbignum("" + (Double.parseDouble(Futile.getbignum("" + waitMonery, 1)) + Double.parseDouble(Futile.getbignum("" + drivingMoney, 1))), 1));
        valuation3_expense.setText(totalMoney + "");
        valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));

    }

    public void stopServiceRequest() {
        // POST to the server host joined with the finish path; the response is routed by
        // STOP_SERVICE_CODE.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.finish_service), RequestMethod.POST);

        // The same millisecond value is sent as time and used to build the token.
        long time = System.currentTimeMillis();

        // Amounts are taken from the last freshData call, not recomputed here.
        checkInfo.add("subtotal", totalMoney);
        checkInfo.add("driving_charge", drivingMoney);
        // Sent distance is formatted exactly as the meter shows it.
        checkInfo.add("distance", Futile.getSmallnum("" + (total_dist * percent / 100 + dist_count), 1));
        checkInfo.add("c_id", c_id);
        checkInfo.add("order_id", order_id);

        // Start and end addresses come from preferences and are empty if no fix was ever stored.
        checkInfo.add("start_address", SPUtils.get(getApplicationContext(), sharedString.FIRST_ADDRESS, "").toString());
        checkInfo.add("end_address", SPUtils.get(getApplicationContext(), sharedString.LAST_ADDRESS, "").toString());

        checkInfo.add("waiting_time", total_time);
        checkInfo.add("waiting_charge", waitMonery);

        checkInfo.add("start_lat", SPUtils.get(getApplicationContext(), sharedString.FIRST_LAT, "").toString());
        checkInfo.add("start_lng", SPUtils.get(getApplicationContext(), sharedString.FIRST_LON, "").toString());
        // End point is the last good fix held in memory, 0 if none arrived.
        checkInfo.add("end_lat", curLatitude);
        checkInfo.add("end_lng", curLongitude);
        checkInfo.add("remark", "");

        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());

        // Swipe counts are sent with the totals, so the server receives the manual adjustments
        // separately.
        checkInfo.add("time_slide_count", time_count);
        checkInfo.add("distance_slide_count", dist_count);

        // Queued with this activity as listener; onStart and onFinish show and dismiss the loading
        // dialog around it.
        requestQueue.add(STOP_SERVICE_CODE, checkInfo, this);
        // Tracking stops once the order is submitted, so later fixes cannot change the sent
        // distance; a failed or refused end starts it again.
        deactivate();
    }

    /**
     * Sends the trajectory file of this order to the upload path; called only after the finish
     * request passes.
     */
    private void upload_file(String path) {

        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.upload_file), RequestMethod.POST);

        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // The file is attached by path; whether it exists is not checked here.
        checkInfo.add("userfile", new File(path));

        requestQueue.add(UPLOAD_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        // Loading dialog appears when either request starts and is closed in onFinish.
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The response body is turned into text and parsed again below.
        String jsonresult = response.get().toString();
        switch (what) {
            case STOP_SERVICE_CODE:

                try {
                    LogUtil.showILog("rephone", "----stop---" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);

                    // Only a "pass" result stores the order, uploads this order's trajectory file
                    // and closes the meter. Any other result leaves the screen open and tracking
                    // again.
                    if (obj.get("result").toString().equals("pass")) {
                        // A missing order_data throws JSONException, which shows the network error
                        // and restarts tracking.
                        JSONObject object = obj.getJSONObject("order_data");
                        new UploadOrderBean(getApplicationContext()).setUploadOrder(object.toString());

                        // Path is built from the external storage root, a fixed folder and the
                        // order id.
                        String trajfile = Environment.getExternalStorageDirectory() + "/amuletTraction/轨迹" + order_id + ".txt";
                        upload_file(trajfile);
                    } else {
                        activate(mListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.network_error));
                    activate(mListener);
                }
                break;

            case UPLOAD_CODE:

                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // A missing result or message key throws, and the catch below only logs it.
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // On a passed upload the order is done: tracking stops, the last position
                        // is forgotten, and the order upload screen replaces this one.
                        deactivate();

                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LON);
                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LAT);
                        startActivity(new Intent(getApplicationContext(), Upload_Order_Activity.class));

                        FinishAct(this);
                    } else {
                        // A refused upload shows the server message and keeps this screen open;
                        // tracking is not restarted here.
                        showMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("rephone", response.toString());
        // Only a failed finish request restarts tracking; a failed upload leaves it stopped.
        if (what == STOP_SERVICE_CODE) {
            activate(mListener);
        }
    }

    @Override
    public void onFinish(int what) {
        // Closes the loading dialog after either request, whether it succeeded or failed.
        dialog.dismiss();
    }

    /**
     * An empty body swallows the back key, so pressing it does not close the meter screen.
     */
    @Override
    public void onBackPressed() {

    }
}
