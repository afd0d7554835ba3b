/*
 * Runs a trip meter for one order on screen: continuous location fixes are fed to KmUtils, which
 * returns the total distance. A confirmed wait toggle stops location and starts a one-second timer
 * that counts waiting seconds. Swipes on the meter panel add or remove whole kilometres and
 * 360-second waiting steps. freshData turns distance and waiting time into a fare using a
 * PriceBean read from SPUtils. Counters, flags and the last tick time are written to SPUtils as
 * they change, so initDefault can rebuild the meter when the screen is reopened. Ending the
 * service posts the fare, then uploads the track file, then opens Upload_Order_Activity.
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

public class Skin_Default_Activity extends BaseActivity implements OnResponseListener, AMapLocationListener, LocationSource, View.OnTouchListener {
    /**
     * Request codes passed to requestQueue with each request and matched again in onSucceed and
     * onFailed to tell the finish reply from the upload reply.
     */
    public final int STOP_SERVICE_CODE = 2;
    public final int UPLOAD_CODE = 3;
    @BindView(R.id.btn_wait_timer)
    TextView btn_wait_timer;

    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener;


    private VipConfig vipconfig;

    private double waitMonery = 0;
    private double drivingMoney = 0;
    private double totalMoney = 0;
    /**
     * Whole kilometres added by right swipes, kept in 0..999 by fingerSlide and saved under
     * ADD_DIST_COUNT.
     */
    private int dist_count = 0; //手动
    /**
     * Number of up swipes still in effect, 0..999; each one stands for 360 seconds already added
     * to total_time.
     */
    private int time_count = 0;
    /**
     * Percentage applied to the measured distance; the distance shown and billed is total_dist *
     * percent / 100 + dist_count.
     */
    private int percent = 100;
    private GestureDetector detector;

    /**
     * Measured distance returned by KmUtils for this order, saved under TOTAL_DIST after every
     * good fix.
     */
    private double total_dist = 0;
    /**
     * Waiting time in seconds: one per timer tick, plus or minus 360 per vertical swipe, plus any
     * gap found on restore.
     */
    private int total_time = 0;
    /**
     * Wall-clock milliseconds of the last timer tick as restored from LAST_TIMESTAMP; initDefault
     * uses it to add the time the screen was closed.
     */
    private long last_time_stap = 0;

    private String order_id = "";
    /**
     * Satellite count of the latest fix, passed to KmUtils with each point; 5 is used until the
     * first good fix arrives.
     */
    private int satellites = 5;

    /**
     * Last position from a fix with no error code and nonzero coordinates; it is the navigation
     * start and the end_lat and end_lng sent on finish.
     */
    private double curLatitude = 0;
    private double curLongitude = 0;
    private PriceBean price = new PriceBean();
    private OrderBean orderInfo = new OrderBean();
    @BindView(R.id.valuation3_km)
    TextView valuation3_km;

    @BindView(R.id.valuation3_expense)
    TextView valuation3_expense;

    @BindView(R.id.valuation3_wait_time)
    TextView valuation3_wait_time;

    @BindView(R.id.valuation3_end_address)
    TextView valuation3_end_address;

    @BindView(R.id.valuation_rl)
    LinearLayout valuation_rl;

    /**
     * Non-null only while a wait is running; cancelling and clearing it is what stops total_time
     * from growing.
     */
    private CountDownTimer timer;
    private KmUtils kmUtils = null;


    /**
     * Single click handler for the four bound views; each confirmation dialog runs its action only
     * in its confirm listener.
     */
    @OnClick({R.id.valuation3_end_address, R.id.valuation3_startNavi, R.id.btn_wait_timer, R.id.btn_end_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.valuation3_end_address:
                // Request code 10001 is matched in onActivityResult, which reads the address that
                // the search screen leaves in StaticInfo.
                intent = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(intent, 10001);
                break;
            case R.id.valuation3_startNavi:
                // A destination counts as chosen only when both target coordinates are nonzero;
                // the current fix is passed as the route start.
                if ((StaticInfo.targetLat != 0) && (StaticInfo.targetLon != 0)) {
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
            case R.id.btn_wait_timer:
                // The persisted IS_WAITTING flag, not the timer field, decides whether this click
                // stops or starts a wait, so the button stays correct after a restart.
                if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
                    dialogUtils.showDialog("", "", "是否停止等待", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
                            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true)) {
                                SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                                btn_wait_timer.setText("开始等待");
                            } else {
                                btn_wait_timer.setText("继续等待");
                            }
                            stopWaitAnimation();
                            // Location restarts when the wait stops, so distance is measured again
                            // only outside waits.
                            activate(mListener);
                            // Cancelling the timer here is the only thing that stops total_time
                            // from counting; the value reached stays in TOTAL_TIME.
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
                            SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, true);
                            // IS_FIRST_WAIT is cleared on the first start, so later stops show the
                            // resume label instead of the first-start label.
                            SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, false);
                            btn_wait_timer.setText("停止等待");
                            startWaitAnimation();
                            // Stopping location before the timer starts keeps waiting time and
                            // distance from being counted in the same period.
                            deactivate();
                            startTimer();
                        }
                    }, null, false, false);
                }
                break;
            case R.id.btn_end_service:
                // Ending is refused while a wait runs, so the posted waiting time is the final
                // count from a stopped timer.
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


    private void startWaitAnimation() {
        btn_wait_timer.setText("停止等待");
    }

    private void stopWaitAnimation() {
        btn_wait_timer.setText("继续等待");
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_style_default;
    }


    /**
     * Besides the base setup, switches the window to full screen; the other setup is done in
     * initDefault.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   //全屏显示
    }


    /**
     * Each tick counts one second and saves both the count and the current wall-clock time, so a
     * later restore can add the seconds that passed while the screen was closed.
     */
    private void startTimer() {
        // 345600 * 1000 ms is 96 hours, which fits in an int, so one wait can last at most 96
        // hours of ticks.
        timer = new CountDownTimer(345600 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                total_time++;
                SPUtils.put(getApplicationContext(), sharedString.LAST_TIMESTAMP, "" + new Date(System.currentTimeMillis()).getTime()); //当前系统时间
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
                freshData();
            }

            public void onFinish() {
                // At the end of 96 hours the wait flag is cleared, but the button label and
                // location updates are left unchanged.
                SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
            }
        }.start();
    }

    /**
     * Releases the timer and the location client; the IS_WAITTING flag is left as it was, so a
     * wait in progress is resumed by initDefault on the next open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        deactivate();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Restarts location only when activate has been given a non-null listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mListener != null) {
            activate(mListener);
        }

    }

    /**
     * Picks the axis with the larger movement between the two events of the fling; equal movement
     * goes to the vertical branch, and no movement at all triggers nothing.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            if (Math.abs(x) > Math.abs(y)) {
                if (x > 0) {
                    fingerSlide(0);//向右滑
                } else if (x < 0) {
                    fingerSlide(1);//向左滑
                }
            } else {
                if (y > 0) {
                    fingerSlide(2);//向下滑
                } else if (y < 0) {
                    fingerSlide(3);//向上滑
                }
            }
            // Returning false leaves the event unconsumed by the detector; the work is already
            // done in fingerSlide.
            return false;
        }
    };

    /**
     * Direction codes come from onFling: 0 right adds a kilometre, 1 left removes one, 2 down
     * removes 360 seconds, 3 up adds 360 seconds; each change is saved and redrawn at once.
     */
    private void fingerSlide(int direction) {
        switch (direction) {
            case 0:
                if (dist_count < 999) {
                    dist_count++;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
            case 1:
                // Left swipes do nothing, not even a message, once the shown distance is below 1.
                // For example, with total_dist 0.5, percent 100 and dist_count 1, the shown value
                // is 1.5, so one swipe drops it to 0.5 and the next is ignored.
                if (((total_dist * percent / 100) + dist_count) >= 1) {  // 不足一公里时不能再减
                    if (dist_count > 0) {
                        dist_count--;
                        SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, dist_count);
                        freshData();
                    } else {
                        showMessage("滑动次数已达上限！");
                    }
                }
                break;
            case 2:
                if (time_count > 0) {
                    // Only time that up swipes added can be taken away, because time_count must be
                    // positive, so total_time cannot drop below the seconds counted by the timer.
                    total_time -= 360;
                    time_count--;
                    SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, time_count);
                    SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
                    freshData();
                } else {
                    showMessage("滑动次数已达上限！");
                }
                break;
            case 3:
                if (time_count < 999) {
                    total_time += 360;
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

    /**
     * Advises against locking the screen; only the second button has a listener, and it clears
     * SHOW_NO_CLOSE so the tip is not shown again.
     */
    private void showNoCloseDialog() {
        dialogUtils.showDialog("温馨提示", "", "为避免定位不准确，建议您不要进行锁屏操作", "好的", "不再提示", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(getApplicationContext(), sharedString.SHOW_NO_CLOSE, false);
            }
        }, false, false);
    }

    /**
     * Rebuilds the meter from SPUtils: prices, counters, distance and waiting time, then redraws
     * and starts location unless a wait is in progress.
     */
    @Override
    protected void initDefault() {
        // The tip is shown only before the first good fix of the order, which clears FIRST_LOCATE,
        // and only until the driver turns it off.
        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true)) {
            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.SHOW_NO_CLOSE, true)) {
                showNoCloseDialog();
            }
        }

        if ((StaticInfo.targetLat != 0) && (StaticInfo.targetLon != 0)) {
            valuation3_end_address.setText(StaticInfo.targetAddress);
        }

        // The screen is kept on because location updates, and so distance, depend on this activity
        // staying in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SPUtils.put(getApplicationContext(), sharedString.IS_WORKING, true);

        valuation_rl.setOnTouchListener(this);
        // Making the layout long-clickable lets it take the down event, so the later move and up
        // events reach onTouch and the detector can see a fling.
        valuation_rl.setLongClickable(true);
        detector = new GestureDetector(this, onGestureListener);

        // Prices are stored as strings and default to "0" when a key was never written.
        price.setBasic_charge(SPUtils.get(getApplicationContext(), sharedString.START_PRICE, "0").toString());
        price.setBasic_distance(SPUtils.get(getApplicationContext(), sharedString.START_DIST, "0").toString());
        price.setUnit_distance_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST, "0").toString());
        price.setUnit_price_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_DIST_PRICE, "0").toString());
        price.setUnit_price_waiting(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME_PRICE, "0").toString());
        price.setFree_waiting_time(SPUtils.get(getApplicationContext(), sharedString.FREE_WAIT_TIME, "0").toString());
        price.setUnit_time_out_of_basic(SPUtils.get(getApplicationContext(), sharedString.PER_OVER_TIME, "0").toString());
        order_id = SPUtils.get(getApplicationContext(), sharedString.ORDER_ID, "0").toString();

        dist_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_DIST_COUNT, 0);
        time_count = (int) SPUtils.get(getApplicationContext(), sharedString.ADD_TIME_COUNT, 0);
        total_dist = Double.parseDouble(SPUtils.get(this, sharedString.TOTAL_DIST, "0").toString());
        // An empty distance setting means the measured distance is used unscaled at 100 percent.
        if (!TextUtils.isEmpty(userInfo.getDistance_setting())) {
            percent = Integer.parseInt(userInfo.getDistance_setting());
        } else {
            percent = 100;
        }
        total_time = Integer.parseInt(SPUtils.get(getApplicationContext(), sharedString.TOTAL_TIME, "0").toString());
        last_time_stap = Long.parseLong(SPUtils.get(getApplicationContext(), sharedString.LAST_TIMESTAMP, "0").toString());

        if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
            startWaitAnimation();
            btn_wait_timer.setText("停止等待");
            //计算不运营的时间，增加至最后的时间上
            long diff = ((new Date(System.currentTimeMillis()).getTime() - last_time_stap) / 1000);
            total_time += Integer.parseInt("" + diff);
            SPUtils.put(getApplicationContext(), sharedString.TOTAL_TIME, "" + total_time);
            startTimer();
        } else {
            stopWaitAnimation();
            if ((boolean) SPUtils.get(getApplicationContext(), sharedString.IS_FIRST_WAIT, true))
                btn_wait_timer.setText("开始等待");
            else btn_wait_timer.setText("继续等待");
            valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));
        }
        // Drawn once here because no tick or fix may arrive for a while, and the fare must show
        // the restored values.
        freshData();
        // Location stays stopped during a wait; stopping the wait starts it.
        if (!(boolean) SPUtils.get(getApplicationContext(), sharedString.IS_WAITTING, false)) {
            activate(mListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 10001 is handled; the chosen address was already put in StaticInfo by the
        // search screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    valuation3_end_address.setText(StaticInfo.targetAddress);
                    break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with a zero coordinate or an error code is not measured and does not replace the
        // last good position; activate only restarts the existing client.
        if (aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0 || aMapLocation.getErrorCode() != 0) {
            activate(mListener);
        } else {
            curLatitude = aMapLocation.getLatitude();
            curLongitude = aMapLocation.getLongitude();
            // FIRST_LOCATE stays true until this first good fix, which records the start address
            // and coordinates sent later on finish.
            boolean isFirst = (boolean) SPUtils.get(getApplicationContext(), sharedString.FIRST_LOCATE, true);
            LogUtil.showILog("", "------differ===" + userInfo.getDistance_setting());
            if (isFirst) {
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LOCATE, false);
                SPUtils.put(getApplicationContext(), sharedString.FIRST_ADDRESS, aMapLocation.getPoiName());
                SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName());
                // Appending "0" to the decimal text keeps its value, for example 121.47 is stored
                // as 121.470.
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LON, curLongitude + "0");
                SPUtils.put(getApplicationContext(), sharedString.FIRST_LAT, curLatitude + "0");
            }
            // The time of this good fix is saved under KM_LAST_TIMESTAMP before the distance is
            // worked out.
            SPUtils.put(getApplicationContext(), sharedString.KM_LAST_TIMESTAMP, System.currentTimeMillis() + "");
            satellites = aMapLocation.getSatellites();
            orderInfo.setEnd_address(aMapLocation.getPoiName());
            //计算公里数
            try {
                if (kmUtils == null) {
                    kmUtils = new KmUtils(getApplicationContext());
                }
                // KmUtils gets each point with the order id and satellite count and returns the
                // order's total distance; if it throws, total_dist keeps its last value and
                // nothing is saved or redrawn.
                total_dist = kmUtils.getInstert(order_id, curLatitude, curLongitude, satellites).filter();
                LogUtil.showILog("总距为---", "" + total_dist);
                SPUtils.put(getApplicationContext(), sharedString.TOTAL_DIST, "" + total_dist);
                freshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // LAST_ADDRESS is what stopServiceRequest sends as end_address.
            SPUtils.put(getApplicationContext(), sharedString.LAST_LON, curLongitude + "0");
            SPUtils.put(getApplicationContext(), sharedString.LAST_LAT, curLatitude + "0");
            SPUtils.put(getApplicationContext(), sharedString.LAST_ADDRESS, aMapLocation.getPoiName());
        }
    }

    /**
     * Builds the location client only once, on the first call; later calls only restart it, so
     * stop-and-start by deactivate reuses the same client and options.
     */
    @Override
    public void activate(final LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //不接受模拟位置
            mLocationOption.setMockEnable(false);
            // GPS is preferred, mock positions are refused and the cache is off, so each fix comes
            // from a live reading.
            mLocationOption.setGpsFirst(true);
            //连续定位
            mLocationOption.setOnceLocation(false);
            mLocationOption.setLocationCacheEnable(false);
            // Continuous mode with a 2000 ms interval means onLocationChanged runs about every two
            // seconds while started.
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } else {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {

        // The client is only stopped, not destroyed, so activate can restart it; onDestroy is
        // where it is released.
        if (null != mlocationClient) {
            if (mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
        }
    }


    /**
     * Sends every touch on the meter panel to the gesture detector, and the detector's result
     * decides whether the event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //当进行console界面手势的时候，直接就进入onGestureListener里面
        return detector.onTouchEvent(motionEvent);
    }

    /**
     * Uses the same scaled distance as the km display and the finish request, so the shown, billed
     * and posted distance agree.
     */
    private void freshData() {
        valuation3_km.setText(Futile.getSmallnum("" + ((total_dist * percent / 100) + dist_count), 1));
        // Waiting money is based on whole minutes: total_time 659 gives 659 / 60 = 10 in int
        // division, and the remaining 59 seconds are not billed yet.
        waitMonery = Double.parseDouble(Futile.getbignum("" + Futile.getWaitMoney(Long.parseLong("" + (total_time / 60)), price), 1));
        drivingMoney = Double.parseDouble("" + Futile.getDriverMonery((total_dist * percent / 100) + dist_count, price));
        // Each part is normalised by Futile.getbignum with 1 as the second argument before and
        // after adding, and the resulting sum is what is shown and posted as subtotal.
        totalMoney = Double.parseDouble(Futile.getbignum("" + (Double.parseDouble(Futile.getbignum("" + waitMonery, 1)) +
                Double.parseDouble(Futile.getbignum("" + drivingMoney, 1))), 1));
        valuation3_expense.setText("" + totalMoney);
        valuation3_wait_time.setText(TimeUtils.FormatTime(total_time));
    }

    /**
     * Posts the final fare for the order; the reply goes to onSucceed or onFailed under
     * STOP_SERVICE_CODE.
     */
    public void stopServiceRequest() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.finish_service), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("subtotal", totalMoney);
        checkInfo.add("driving_charge", drivingMoney);
        // Formatted the same way as the km view, so the server gets the distance shown to the
        // driver.
        checkInfo.add("distance", Futile.getSmallnum("" + ((total_dist * percent / 100) + dist_count), 1));
        checkInfo.add("c_id", c_id);
        checkInfo.add("order_id", order_id);
        checkInfo.add("start_address", SPUtils.get(getApplicationContext(), sharedString.FIRST_ADDRESS, "").toString());
        checkInfo.add("end_address", SPUtils.get(getApplicationContext(), sharedString.LAST_ADDRESS, "").toString());
        checkInfo.add("waiting_time", total_time);
        checkInfo.add("waiting_charge", waitMonery);
        // Start coordinates are the strings saved at the first good fix; the end coordinates are
        // the current fix, sent as numbers.
        checkInfo.add("start_lat", SPUtils.get(getApplicationContext(), sharedString.FIRST_LAT, "").toString());
        checkInfo.add("start_lng", SPUtils.get(getApplicationContext(), sharedString.FIRST_LON, "").toString());
        checkInfo.add("end_lat", curLatitude);
        checkInfo.add("end_lng", curLongitude);
        checkInfo.add("remark", "");
        checkInfo.add("time", time);
        // The token is derived from the same time value that is sent, so both come from one clock
        // reading.
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        // The swipe counts are sent with the totals, so the manual part of distance and time can
        // be told apart from the measured part.
        checkInfo.add("time_slide_count", time_count);
        checkInfo.add("distance_slide_count", dist_count);
        requestQueue.add(STOP_SERVICE_CODE, checkInfo, this);
        // Location updates stop once the request is queued, so the end position no longer changes;
        // a failed or refused end starts them again.
        deactivate();
    }

    /**
     * Posts the track file as the userfile field under UPLOAD_CODE, with a fresh time and token
     * pair.
     */
    private void upload_file(String path) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.upload_file), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("userfile", new File(path));
        requestQueue.add(UPLOAD_CODE, checkInfo, this);
    }


    /**
     * Shown when the request starts for both request codes, and closed again in onFinish.
     */
    @Override
    public void onStart(int what) {
        showLoading(false);
    }

    /**
     * Handles both stages of ending the trip: the finish reply, then the upload reply.
     */
    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case STOP_SERVICE_CODE:
                try {
                    LogUtil.showILog("rephone", "----STOP_SERVICE_CODE---" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);
                    // A malformed reply shows the network error and, like any result but pass,
                    // starts location again, so the meter goes on.
                    String result = obj.get("result").toString();
                    if (result.equals("pass")) {

                        // order_data is stored through UploadOrderBean before the upload, so the
                        // next screen can read it.
                        JSONObject object = obj.getJSONObject("order_data");
                        new UploadOrderBean(getApplicationContext()).setUploadOrder(object.toString());
                        // The track file path is built from external storage and the order id.
                        String trajfile = Environment.getExternalStorageDirectory()
                                + "/amuletTraction/轨迹" + order_id + ".txt";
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
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    // Only a passing upload leaves the screen; the last coordinates are removed
                    // first, so they are not carried into the next order.
                    if (result.equals("pass")) {
                        deactivate();
                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LON);
                        SPUtils.remove(getApplicationContext(), sharedString.LAST_LAT);
                        startActivity(new Intent(getApplicationContext(), Upload_Order_Activity.class));
                        Skin_Default_Activity.this.FinishAct(this);
                    } else {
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
        // A failed upload is not retried here; only a failed finish request restarts location.
        if (what == STOP_SERVICE_CODE) {
            activate(mListener);
        }
    }

    /**
     * Called after success or failure, so the loading dialog is closed either way.
     */
    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }


    /**
     * Empty with no super call, so the back key does not close the meter; the screen is left only
     * after the upload succeeds.
     */
    @Override
    public void onBackPressed() {

    }
}
