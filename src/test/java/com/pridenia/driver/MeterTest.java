/*
 * Robolectric tests of the meter: distance from GPS points, waiting time and money, swipe
 * adjustments, Futile's fare arithmetic and the KmUtils filter. Positions are metres north and
 * east of a fixed point, turned into coordinates by at. fix advances the looper clock by the given
 * seconds before reporting a point, so those two numbers set the speed between points. meter
 * starts an order with the chosen skin and percent; shows checks the three readouts. Several tests
 * rebuild a skin from the same intent to check that its state survives.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenia.driver.Activity.Charge_Module_Activity;
import com.pridenia.driver.Activity.Edit_Charge_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Make_Order_Activity;
import com.pridenia.driver.Activity.Skin_Blue_Activity;
import com.pridenia.driver.Activity.Skin_Default_Activity;
import com.pridenia.driver.Activity.Skin_Didi_Activity;
import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.DataBean.UploadOrderBean;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.KmUtils;
import com.pridenia.driver.Utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meter: distance from fixes, waiting, swipes and the fare rules (issue 5, jobs 1-3). The app's
 * screens and utilities are instrumented so that their clock is Robolectric's looper clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.pridenia.driver.Activity", "com.pridenia.driver.Utils"})
public class MeterTest extends AppTest {
    // M is degrees of latitude per metre, with 111195 m to a degree; 1200 m north adds 1200/111195
    // ≈ 0.0108°.
    private static final double LAT = 30.0, LNG = 120.0, M = 1 / 111195.0;
    // Toast shown when a swipe would take an adjustment out of its range.
    private static final String LIMIT = "滑动次数已达上限！";
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // East metres are divided by cos(latitude) because a degree of longitude at 30° is about 0.866
    // of a latitude degree; 1000 m east adds about 0.0104°.
    private static Location at(double north, double east) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT + north * M);
        l.setLongitude(LNG + east * M / Math.cos(Math.toRadians(LAT)));
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** After the given seconds the phone's GPS reports a point this many metres north. */
    private void fix(long seconds, double north) {
        fix(seconds, at(north, 0));
    }

    private void fix(long seconds, Location location) {
        // The clock moves first, so the meter sees the seconds pass between two points; 1200 m
        // after 60 s is 20 m/s.
        idle(seconds);
        // Stamped again after the idle, since at() stamped it when the location was built.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        waitFor(() -> true);
    }

    /** The meter shows these texts for km, waiting time and fare (null: not checked). */
    private static void shows(Activity skin, String km, String wait, String fare) {
        int[] ids = {R.id.valuation3_km, R.id.valuation3_wait_time, R.id.valuation3_expense};
        String[] expected = {km, wait, fare};
        for (int i = 0; i < 3; i++) {
            if (expected[i] != null) assertEquals(expected[i], ((TextView) skin.findViewById(ids[i])).getText().toString());
        }
    }

    private static void waitButton(Activity skin, String label) {
        skin.findViewById(R.id.btn_wait_timer).performClick();
        // The wait button asks for confirmation first; label is the button's text after the
        // switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(label, ((TextView) skin.findViewById(R.id.btn_wait_timer)).getText().toString());
    }

    private static void swipe(View v, float dx, float dy) {
        // Down at (300, 300), one move at half the offset, then up at the full offset 20 ms later;
        // positive dx goes right and negative dy goes up.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    private static void swipeRefused(View v, float dx, float dy) {
        // Reset first, so the check sees a toast from this swipe and not an older one.
        ShadowToast.reset();
        swipe(v, dx, dy);
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in, adds a template (10 yuan for 3 km, 2 yuan a started km, 5 free minutes, 1.5 yuan a
     * started 2 minutes), starts an order on the home screen with skin and percent (0: 100, 1: 120, 2: 150).
     */
    private ActivityController<? extends Activity> meter(String phone, int theme, int percent) {
        login(phone);
        Charge_Module_Activity charges = Robolectric.buildActivity(Charge_Module_Activity.class).setup().get();
        charges.findViewById(R.id.tv_add).performClick();
        Edit_Charge_Activity edit = next(charges, Edit_Charge_Activity.class);
        ((EditText) edit.findViewById(R.id.edt_title)).setText("日间");
        // The fields belong to the list's first rule row.
        View row = ((ListView) edit.findViewById(R.id.listview)).getChildAt(0);
        int[] ids = {R.id.edt_basic_charge, R.id.edt_basic_distance, R.id.edt_unit_distance, R.id.edt_unit_price,
                R.id.edt_free_wait, R.id.edt_unit_time, R.id.edt_wait_price};
        String[] values = {"10", "3", "1", "2", "5", "2", "1.5"};
        for (int i = 0; i < ids.length; i++) ((EditText) row.findViewById(ids[i])).setText(values[i]);
        edit.findViewById(R.id.img_add).performClick();
        waitFor(edit::isFinishing);
        MainActivity main = home();
        // One second later, the home screen gets a first point at the origin.
        fix(1, 0);
        // Waits until the new template appears in the stored price list.
        waitFor(() -> SPUtils.get(app, "price_list", "").toString().contains("日间"));
        main.findViewById(R.id.tv_make_order).performClick();
        Make_Order_Activity make = next(main, Make_Order_Activity.class);
        ((GridView) make.findViewById(R.id.grid_theme)).getChildAt(theme - 1).performClick();
        ((GridView) make.findViewById(R.id.grid_percent)).getChildAt(percent).performClick();
        make.findViewById(R.id.tv_start_service).performClick();
        waitFor(make::isFinishing);
        Intent started = shadowOf(make).getNextStartedActivity();
        Class<?>[] skins = {Skin_Default_Activity.class, Skin_Didi_Activity.class, Skin_Blue_Activity.class};
        assertEquals(skins[theme - 1].getName(), started.getComponent().getClassName());
        // Built from the started intent, so the skin gets the order it carries.
        return Robolectric.buildActivity(skins[theme - 1].asSubclass(Activity.class), started).setup();
    }

    /** Job 1: on each skin fixes move the distance, a jump too fast is dropped, km and fare follow template and percent. */
    @Test
    public void metersTripOnEachSkin() {
        // At 100, 120 and 150 percent: 3.6 km is one started km over the basic, 12.0; 3.6 × 1.2 =
        // 4.32 shows as 4.3, two started km, 14.0; 3.6 × 1.5 = 5.4, three started km, 16.0.
        String[][] shown = {{"3.6", "12.0"}, {"4.3", "14.0"}, {"5.4", "16.0"}};
        for (int theme = 1; theme <= 3; theme++) {
            // Stored state is cleared so that each skin's order starts fresh.
            app.getSharedPreferences(SPUtils.FILE_NAME, 0).edit().clear().commit();
            ActivityController<? extends Activity> meter = meter("1390000000" + theme, theme, theme - 1);
            shows(meter.get(), "0.0", "00:00:00", "10.0");
            fix(10, 0);
            // Three minutes at 20 m/s add 3.6 km; the last point jumps 5400 m in 5 s and is
            // dropped.
            fix(60, 1200);
            fix(60, 2400);
            fix(60, 3600);
            fix(5, 9000);
            shows(meter.get(), shown[theme - 1][0], null, shown[theme - 1][1]);
            meter.pause().stop().destroy();
        }
    }

    /** Job 2: waiting counts time and charge, not distance; a screen re-created while waiting catches up. */
    @Test
    public void waitingCountsTimeNotDistance() {
        ActivityController<? extends Activity> meter = meter("13900000011", 3, 0);
        Activity skin = meter.get();
        fix(10, 0);
        fix(60, 1200);
        waitButton(skin, "停止等待");
        idle(8 * 60);
        // After 8 minutes: 3 over the 5 free is two started 2-minute units at 1.5, which is 3.0,
        // so the fare is 13.0; the distance stays 1.2.
        shows(skin, "1.2", "00:08:00", "13.0");
        assertEquals("3.0", ((TextView) skin.findViewById(R.id.tv_waitmoney)).getText().toString());
        // A 1200 m move while waiting adds time but no distance.
        fix(60, 2400);
        shows(skin, "1.2", "00:09:00", null);

        meter.pause().stop().destroy();
        idle(120);
        // A new skin built two minutes after the old one was destroyed catches up the wait: 11
        // minutes is 6 over free, three units, 4.5, fare 14.5.
        skin = Robolectric.buildActivity(Skin_Blue_Activity.class, meter.getIntent()).setup().get();
        shows(skin, "1.2", "00:11:01", "14.5");
        fix(10, 2400);
        shows(skin, "1.2", "00:11:11", null);
        // Stops the wait; the button now offers to go on waiting.
        waitButton(skin, "继续等待");
        // The first point after the wait is at the same spot and the next adds 1200 m: 2.4 km,
        // still inside the 3 km basic, so the fare stays 14.5.
        fix(10, 2400);
        fix(60, 3600);
        shows(skin, "2.4", "00:11:11", "14.5");
    }

    /** Job 2: on each skin a screen re-created during a wait keeps the GPS off, as the waiting screen does, until the wait stops. */
    @Test
    public void recreatedWaitKeepsLocationOff() {
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        for (int theme = 1; theme <= 3; theme++) {
            app.getSharedPreferences(SPUtils.FILE_NAME, 0).edit().clear().commit();
            ActivityController<? extends Activity> meter = meter("1390000008" + theme, theme, 0);
            fix(10, 0);
            waitButton(meter.get(), "停止等待");
            meter.pause().stop().destroy();
            // Counts listeners still registered by other screens; the skin rebuilt during the wait
            // must not add one.
            int others = gps.getLocationUpdateListeners().size();
            Activity skin = Robolectric.buildActivity(meter.get().getClass(), meter.getIntent()).setup().get();
            assertEquals(others, gps.getLocationUpdateListeners().size());
            idle(10);
            waitButton(skin, "继续等待");
            // Stopping the wait registers the skin's GPS listener.
            assertEquals(others + 1, gps.getLocationUpdateListeners().size());
        }
    }

    /** Job 1: on each skin a simulated (mock) location moves no distance. */
    @Test
    public void mockLocationsAreNotMetered() {
        for (int theme = 1; theme <= 3; theme++) {
            app.getSharedPreferences(SPUtils.FILE_NAME, 0).edit().clear().commit();
            ActivityController<? extends Activity> meter = meter("1390000009" + theme, theme, 0);
            fix(10, 0);
            fix(60, 1200);
            Location mock = at(2400, 0);
            // The 1200 m step to this point is reported as mock and adds nothing.
            mock.setMock(true);
            fix(60, mock);
            shows(meter.get(), "1.2", null, null);
            meter.pause().stop().destroy();
        }
    }

    /** Job 6: a failed fix (no coordinates) before the end keeps the last good end point; the stored order keeps its start longitude. */
    @Test
    public void endedOrderKeepsItsPoints() {
        ActivityController<? extends Activity> meter = meter("13900000101", 2, 0);
        Activity skin = meter.get();
        fix(10, 0);
        fix(60, 1200);
        // A location with no coordinates set, standing for a failed GPS point.
        fix(10, new Location(LocationManager.GPS_PROVIDER));
        click(skin, R.id.btn_end_service);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(skin::isFinishing);
        meter.pause().stop().destroy();
        // The order stored for upload once the meter has ended.
        UploadOrderBean order = new UploadOrderBean(app).getUploadOrder();
        assertEquals(at(1200, 0).getLatitude(), Double.parseDouble(order.end_lat), 1e-9);
        // The end longitude is LNG, that of the last good point at 1200 m north.
        assertEquals(LNG, Double.parseDouble(order.end_lng), 1e-9);
        assertEquals(LNG, Double.parseDouble(order.start_lng), 1e-9);
    }

    /** Job 3: swipes add or take off 1 km or 6 minutes, within 0..999, and survive a re-created screen. */
    @Test
    public void swipesAdjustDistanceAndWaiting() {
        ActivityController<? extends Activity> meter = meter("13900000021", 2, 0);
        fix(10, 0);
        fix(60, 1200);
        fix(60, 2400);
        View panel = meter.get().findViewById(R.id.valuation_rl);
        // Each right swipe adds 1 km: 2.4 + 2 = 4.4, two started km over the basic, 14.0. An up
        // swipe adds 6 minutes, one over free, one unit at 1.5, 15.5.
        swipe(panel, 300, 0);
        swipe(panel, 300, 0);
        shows(meter.get(), "4.4", "00:00:00", "14.0");
        swipe(panel, 0, -300);
        shows(meter.get(), "4.4", "00:06:00", "15.5");

        meter.pause().stop().destroy();
        // Rebuilt with the same skin class and intent, the meter still shows the adjustments.
        Activity skin = Robolectric.buildActivity(Skin_Didi_Activity.class, meter.getIntent()).setup().get();
        panel = skin.findViewById(R.id.valuation_rl);
        shows(skin, "4.4", "00:06:00", "15.5");
        fix(60, 3600);
        fix(60, 4800);
        // Two more points add 2.4 km on top, 6.8.
        shows(skin, "6.8", null, null);
        // Left takes off 1 km (5.8) and down takes off 6 minutes (00:00:00); the fare is 10 +
        // three started km, 16.0.
        swipe(panel, -300, 0);
        swipe(panel, 0, 300);
        shows(skin, "5.8", "00:00:00", "16.0");
        // The waiting adjustment is back at zero, so another down swipe is refused.
        swipeRefused(panel, 0, 300);
        swipe(panel, -300, 0);
        // Two km were added and two taken off, so a third removal is refused.
        swipeRefused(panel, -300, 0);
        shows(skin, "4.8", "00:00:00", "14.0");

        // 999 swipe pairs reach the top: 4.8 + 999 = 1003.8 km and 999 × 6 = 5994 minutes,
        // 99:54:00; one more of either is refused.
        for (int i = 0; i < 999; i++) {
            swipe(panel, 300, 0);
            swipe(panel, 0, -300);
        }
        swipeRefused(panel, 300, 0);
        swipeRefused(panel, 0, -300);
        shows(skin, "1003.8", "99:54:00", null);
    }

    /** Fare rules: the basic distance edge, started distance and waiting units, free waiting, rounding. */
    @Test
    public void fareRules() {
        PriceBean p = new PriceBean();
        p.setBasic_charge("10");
        p.setBasic_distance("3");
        p.setUnit_distance_out_of_basic("0.5");
        p.setUnit_price_out_of_basic("2");
        p.setFree_waiting_time("5");
        p.setUnit_time_out_of_basic("3");
        p.setUnit_price_waiting("1.5");
        // Pairs of km and fare: up to 3 km is the basic 10; beyond that each started 0.5 km costs
        // 2, so 3.01 and 3.5 pay one unit and 3.51 pays two.
        double[][] driving = {{0, 10}, {3, 10}, {3.01, 12}, {3.5, 12}, {3.51, 14}};
        for (double[] d : driving) assertEquals(d[1], Futile.getDriverMonery(d[0], p), 0);
        // Pairs of minutes and money: 5 are free and each started 3 minutes costs 1.5, so 6 and 8
        // pay one unit and 9 pays two.
        double[][] waiting = {{5, 0}, {6, 1.5}, {8, 1.5}, {9, 3}};
        for (double[] w : waiting) assertEquals(w[1], Futile.getWaitMoney((long) w[0], p), 0);
        // A zero distance unit charges nothing beyond the basic, and an empty time unit charges no
        // waiting.
        p.setUnit_distance_out_of_basic("0");
        p.setUnit_time_out_of_basic("");
        assertEquals(10.0, Futile.getDriverMonery(50, p), 0);
        assertEquals(0.0, Futile.getWaitMoney(60, p), 0);
        // getbignum gives 2.4 for 2.35 and 3 for 2.5, while getSmallnum cuts 2.39 down to 2.3.
        assertEquals("2.4", Futile.getbignum("2.35", 1));
        assertEquals("2.3", Futile.getSmallnum("2.39", 1));
        assertEquals("3", Futile.getbignum("2.5", 0));
    }

    /** KmUtils' filter: no order or fix, seeding, too short, too fast, a dropped spike, waiting, resuming a track. */
    @Test
    public void kmFilter() throws Exception {
        // An empty order id or a zero latitude makes filter throw.
        assertThrows(Exception.class, () -> new KmUtils(app).getInstert("", LAT, LNG, 5).filter());
        assertThrows(Exception.class, () -> new KmUtils(app).getInstert("9001", 0, LNG, 5).filter());
        KmUtils km = new KmUtils(app);
        double[][] steps = {{0, 0, 0, 0}, {10, 1, 0, 0}, {10, 1001, 0, 0}, {60, 2001, 0, 1.0}, {60, 3001, 0, 2.0},
                {60, 3001, 1500, 3.5}, {5, 4001, 0, 3.0}, {5, 9001, 0, 3.0}};
        for (double[] s : steps) {
            idle((long) s[0]);
            Location l = at(s[1], s[2]);
            assertEquals(s[3], km.getInstert("9001", l.getLatitude(), l.getLongitude(), 5).filter(), 0.01);
        }
        // A stored track of 3.0 km, taken up by a new instance.
        SPUtils.put(app, "TOTAL_DIST", "3.0");
        SPUtils.put(app, "ADD_DIST_COUNT", 2);
        km = new KmUtils(app);
        // The first point, 20000 m north, adds nothing to the stored 3.0.
        assertEquals(3.0, km.getInstert("9001", LAT + 20000 * M, LNG, 5).filter(), 0.01);
        idle(60);
        // A minute later, 5001 m north adds 1.0, the 1 km from the 4001 m point last counted.
        assertEquals(4.0, km.getInstert("9001", LAT + 5001 * M, LNG, 5).filter(), 0.01);
        // With waiting flagged in storage, a 1000 m move adds nothing.
        SPUtils.put(app, "IS_WAITTING", true);
        idle(60);
        assertEquals(4.0, km.getInstert("9001", LAT + 6001 * M, LNG, 5).filter(), 0.01);
    }

    /** KmUtils given the next order's id (the meter's total reset by the receipt) starts a new track. */
    @Test
    public void kmNextOrderStartsAfresh() throws Exception {
        KmUtils km = new KmUtils(app);
        // Order 9001 covers 2 km.
        for (int north : new int[]{0, 1001, 2001}) {
            idle(60);
            km.getInstert("9001", LAT + north * M, LNG, 5).filter();
        }
        // With the stored total reset, order 9002 starts at 0 from the same point, and its next
        // 1000 m counts 1.0.
        SPUtils.put(app, "TOTAL_DIST", "0");
        idle(60);
        assertEquals(0.0, km.getInstert("9002", LAT + 2001 * M, LNG, 5).filter(), 0.01);
        idle(60);
        assertEquals(1.0, km.getInstert("9002", LAT + 3001 * M, LNG, 5).filter(), 0.01);
    }
}
