/*
 * Robolectric tests of picking a destination, navigating to it, ending a service and reopening a
 * running order, all against the local test server. meter signs in, saves a fare template and
 * starts an order, returning the default skin's controller. fix hands the location manager a GPS
 * point and the places the geocoder should answer, then runs the main looper so the screens handle
 * both. A picker is driven by hand: picker opens it, tapPoi or the search box chooses, and answer
 * passes its result back. post signs a request as the app does, to read or change the server's
 * state directly.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AndroidGeocoder;
import com.pridenia.driver.Activity.Edit_Charge_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Make_Order_Activity;
import com.pridenia.driver.Activity.NaviMyActivity;
import com.pridenia.driver.Activity.SearchLocationActivity;
import com.pridenia.driver.Activity.Skin_Default_Activity;
import com.pridenia.driver.Activity.Upload_Order_Activity;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.StaticInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/** KmUtils times fixes with System.currentTimeMillis(); instrumented, that follows the main looper's clock. */
@Config(instrumentedPackages = "com.pridenia.driver.Utils")
public class MeterEndTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The destination lives in static fields that outlive a test, so every test starts with
        // none.
        StaticInfo.targetAddress = "";
        StaticInfo.targetLat = 0;
        StaticInfo.targetLon = 0;
    }

    /** Signs in, saves a template (charge 10 for 3 km, then 2 a km; 5 free minutes, then 1 a started 2 minutes) and starts an order. */
    private ActivityController<Skin_Default_Activity> meter(String phone) {
        login(phone);
        Edit_Charge_Activity edit = Robolectric.buildActivity(Edit_Charge_Activity.class).setup().get();
        ((EditText) edit.findViewById(R.id.edt_title)).setText("day");
        // The rule fields are filled only once the list has built its first row; findViewById on
        // the screen finds the fields in that row.
        waitFor(() -> ((ListView) edit.findViewById(R.id.listview)).getChildCount() > 0);
        // Pairs with ids below: charge 10, basic 3 km, units of 1 km at 2, 5 free minutes, units
        // of 2 minutes at 1.
        String[] values = {"10", "3", "1", "2", "5", "2", "1"};
        int[] ids = {R.id.edt_basic_charge, R.id.edt_basic_distance, R.id.edt_unit_distance, R.id.edt_unit_price,
                R.id.edt_free_wait, R.id.edt_unit_time, R.id.edt_wait_price};
        for (int i = 0; i < ids.length; i++) ((EditText) edit.findViewById(ids[i])).setText(values[i]);
        click(edit, R.id.img_add);
        waitFor(edit::isFinishing);
        home();
        // The home screen stores the templates under price_list; more than 10 characters is taken
        // as the saved list having arrived.
        waitFor(() -> SPUtils.get(app, "price_list", "").toString().length() > 10);
        Make_Order_Activity make = Robolectric.buildActivity(Make_Order_Activity.class).setup().get();
        click(make, R.id.tv_start_service);
        waitFor(make::isFinishing);
        // The started intent carries the order, so the skin is built from it.
        Intent started = shadowOf(make).getNextStartedActivity();
        assertEquals(Skin_Default_Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Skin_Default_Activity.class, started).setup();
    }

    /** The places the geocoder answers from now on: the first at the point, each next one 0.01° further north-east. */
    private void geocode(double lat, double lon, String... places) {
        List<Address> found = new ArrayList<>();
        for (int i = 0; i < places.length; i++) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(lat + 0.01 * i);
            address.setLongitude(lon + 0.01 * i);
            address.setFeatureName(places[i]);
            address.setAddressLine(0, places[i] + "路1号");
            found.add(address);
        }
        // Robolectric's geocoder shadow answers later lookups with this list.
        shadowOf(AndroidGeocoder.geocoder(app)).setFromLocation(found);
    }

    private void fix(double lat, double lon, String... places) {
        geocode(lat, lon, places);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        // Both time stamps come from the current clocks, which in this test follow the main
        // looper's clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the posted listener work, so the screen has handled the location by the time fix
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // Idling lets the work posted by the OK click run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper one task at a time and destroys the screen as soon as it finishes, as the system does. */
    private static void destroyOnFinish(ActivityController<?> screen) throws InterruptedException {
        // Ten seconds of real time for the screen to finish; after that the assertion fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.get().isFinishing()) {
            // While the looper is idle, sleep so that background requests can post their answers
            // to it.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(System.currentTimeMillis() < end);
        }
        // Destroyed at once, before any later looper task, as the system does after finish.
        screen.pause().stop().destroy();
    }

    /** A signed request of this session straight to the server, as the app makes it. */
    private JSONObject post(String endpoint, String order) throws Exception {
        long time = System.currentTimeMillis();
        // The order is appended raw, so a caller can add more fields after it, as endedElsewhere
        // does with subtotal and distance; the token is TokenUtils' signature for time.
        String form = "c_id=" + SPUtils.get(app, "customer_id", "") + "&login_token=" + SPUtils.get(app, "login_token", "")
                + "&order_id=" + order + "&time=" + time + "&token=" + TokenUtils.getToken(app, time);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reads the whole body (the \\A delimiter) and parses it as one JSON object.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the picker from the caller's view and hands its answer back to the caller. */
    private static SearchLocationActivity picker(Activity caller, int view) {
        click(caller, view);
        return next(caller, SearchLocationActivity.class);
    }

    private static void answer(Activity caller, SearchLocationActivity pick) {
        waitFor(pick::isFinishing);
        // Robolectric delivers the picker's result code and intent to the caller's
        // onActivityResult; the request is named by an intent for the picker class.
        shadowOf(caller).receiveResult(new Intent(caller, SearchLocationActivity.class), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private static void tapPoi(SearchLocationActivity pick, int position) {
        ListView list = pick.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() > position);
        // The row view comes from the adapter, so it can be clicked before the list lays it out;
        // the id passed equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Job 4: a destination picked from the home screen (a nearby place) and from the meter (a search tip, then commit). */
    @Test
    public void pickDestination() {
        MainActivity main = home();
        SearchLocationActivity pick = picker(main, R.id.ll_target);
        // With a location, the picker lists nearby places: 人民广场 at the point and 豫园 0.01°
        // north-east of it.
        fix(31.2304, 121.4737, "人民广场", "豫园");
        assertEquals(View.VISIBLE, pick.findViewById(R.id.ll_poi).getVisibility());
        // Position 1 is 豫园.
        tapPoi(pick, 1);
        answer(main, pick);
        assertEquals("豫园", text(main, R.id.tv_target_address));

        Skin_Default_Activity skin = meter("13900000041").get();
        // The meter opens with the destination chosen on the home screen.
        assertEquals("豫园", text(skin, R.id.valuation3_end_address));
        pick = picker(skin, R.id.valuation3_end_address);
        // Committing before any location arrives is refused with a toast asking to wait for the
        // location.
        click(pick, R.id.tv_commit);
        assertEquals("正在定位，请稍后", ShadowToast.getTextOfLatestToast());
        fix(31.2304, 121.4737, "人民广场");
        AutoCompleteTextView search = pick.findViewById(R.id.et_search);
        // Later lookups answer 外滩 at 31.24, 121.49, so typing it yields one suggestion.
        geocode(31.2400, 121.4900, "外滩");
        search.setText("外滩");
        waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // The suggestion is picked through the drop-down window, idling after the window opens and
        // after the click so each takes effect.
        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestListPopupWindow().performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(pick, R.id.tv_commit);
        answer(skin, pick);
        // The meter shows the geocoder's address line, the place name plus 路1号, and StaticInfo
        // keeps the destination latitude.
        assertEquals("外滩路1号", text(skin, R.id.valuation3_end_address));
        assertEquals(31.2400, StaticInfo.targetLat, 1e-9);
    }

    /** Job 5: navigation needs a destination, then shows the route from the fix to it. */
    @Test
    public void navigate() {
        Skin_Default_Activity skin = meter("13900000051").get();
        click(skin, R.id.valuation3_startNavi);
        // Navigation does not start without a destination.
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        SearchLocationActivity pick = picker(skin, R.id.valuation3_end_address);
        // Position 1 below is 豫园, at 31.2304 + 0.01 and 121.4737 + 0.01, which is 31.2404 and
        // 121.4837.
        fix(31.2304, 121.4737, "人民广场", "豫园");
        tapPoi(pick, 1);
        answer(skin, pick);
        click(skin, R.id.valuation3_startNavi);
        NaviMyActivity navi = next(skin, NaviMyActivity.class);
        AMap map = ((MapView) navi.findViewById(R.id.map)).getMap();
        // The route is drawn once it arrives; the two markers are the location at 31.2304 and the
        // destination at 31.2404, and the last route point lies on the destination's longitude
        // 121.4837.
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        List<Marker> ends = map.getMapScreenMarkers();
        assertEquals(2, ends.size());
        assertEquals(31.2304, ends.get(0).getPosition().latitude, 1e-9);
        assertEquals(31.2404, ends.get(1).getPosition().latitude, 1e-9);
        assertEquals(121.4837, route.get(route.size() - 1).longitude, 1e-9);
    }

    /** Job 6: ending the service is refused while waiting; then the fare and track reach the server, the receipt shows them and the next order starts from zero. */
    @Test
    public void endService() throws Exception {
        ActivityController<Skin_Default_Activity> meter = meter("13900000061");
        Skin_Default_Activity skin = meter.get();
        fix(31.2000, 121.4700, "人民广场");
        // The two points are 0.04° of latitude apart, about 4.45 km, reported 200 s apart; the
        // meter shows 4.4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        fix(31.2400, 121.4700, "静安寺");
        assertEquals("4.4", text(skin, R.id.valuation3_km));
        // Starts waiting, then 9 minutes pass on the looper clock.
        click(skin, R.id.btn_wait_timer);
        confirm();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // Ending the service is refused while the wait is running.
        click(skin, R.id.btn_end_service);
        assertEquals("尚未结束等待", ShadowToast.getTextOfLatestToast());
        click(skin, R.id.btn_wait_timer);
        confirm();
        // Drive: 4.45 km is 1.45 km over the basic 3, which makes two started 1 km units at 2, so
        // 10 + 4 = 14. Wait: 9 minutes less 5 free leaves 4, two 2-minute units at 1, so 2. Total
        // 16.0.
        assertEquals("16.0", text(skin, R.id.valuation3_expense));
        // Read before ending, because the receipt's order number is checked against it.
        String order = SPUtils.get(app, "ORDER_ID", "").toString();
        click(skin, R.id.btn_end_service);
        confirm();
        // Runs the looper until the meter finishes, then destroys it.
        destroyOnFinish(meter);
        waitFor(() -> shadowOf(skin).peekNextStartedActivity() != null);
        Upload_Order_Activity receipt = next(skin, Upload_Order_Activity.class);
        assertEquals("4.4km", text(receipt, R.id.tv_drive_distance));
        assertEquals("14.0元", text(receipt, R.id.tv_drive_price));
        assertEquals("9分钟", text(receipt, R.id.tv_wait_time));
        assertEquals("2.0元", text(receipt, R.id.tv_wait_price));
        assertEquals("16.0", text(receipt, R.id.tv_total_price));
        // The order number is 订单号: followed by eight digits and the order id padded to four
        // digits; id 7, for example, ends in 0007.
        assertTrue(text(receipt, R.id.tv_order_num).matches("订单号:\\d{8}" + String.format("%04d", Integer.parseInt(order))));
        // The track stored on the server holds the second point's latitude, 31.24.
        assertTrue(post("get_order_detail", order).getJSONArray("points").toString().contains("31.24"));

        MainActivity main = home();
        // Home now counts 1 order and an income of 16.
        waitFor(() -> text(main, R.id.tv_order).equals("1"));
        assertEquals("16", text(main, R.id.tv_income));
        Make_Order_Activity make = Robolectric.buildActivity(Make_Order_Activity.class).setup().get();
        click(make, R.id.tv_start_service);
        waitFor(make::isFinishing);
        Skin_Default_Activity nextOrder = next(make, Skin_Default_Activity.class);
        // The next order starts at 0 km and the basic charge of 10, with the wait button back in
        // its start state.
        assertEquals("0.0", text(nextOrder, R.id.valuation3_km));
        assertEquals("10.0", text(nextOrder, R.id.valuation3_expense));
        assertEquals("开始等待", text(nextOrder, R.id.btn_wait_timer));
    }

    /** Job 7: after the app's data is gone, signing in reopens the running order's meter with its fare rule. */
    @Test
    public void resume() {
        meter("13900000071");
        // Clears everything the app stored locally, the sign-in and the running order included.
        app.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        login("13900000071");
        MainActivity main = home();
        // Home reopens the meter for the order the server still has running, showing the
        // template's basic charge.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Skin_Default_Activity skin = next(main, Skin_Default_Activity.class);
        assertEquals("10.0", text(skin, R.id.valuation3_expense));
        assertEquals("0.0", text(skin, R.id.valuation3_km));
    }

    /** Job 7: an order ended on another phone of the account is no longer reopened by the home screen. */
    @Test
    public void endedElsewhere() throws Exception {
        meter("13900000075");
        MainActivity running = home();
        waitFor(() -> shadowOf(running).peekNextStartedActivity() != null);
        // While the order is running, home reopens its meter.
        assertEquals(Skin_Default_Activity.class.getName(), shadowOf(running).getNextStartedActivity().getComponent().getClassName());
        String order = SPUtils.get(app, "ORDER_ID", "").toString();
        // Ends the order at the server directly, as another phone of the account would; subtotal
        // and distance ride along after the order id.
        assertEquals("pass", post("finish_service", order + "&subtotal=10&distance=0").getString("result"));
        MainActivity main = home();
        waitFor(() -> text(main, R.id.tv_order).equals("1"));
        // With the order ended, home counts it and opens no meter.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
