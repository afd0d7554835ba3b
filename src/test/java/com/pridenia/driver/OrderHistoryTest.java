/*
 * Robolectric tests for the driver's order history list and order detail screen. post creates test
 * data straight on the server by signing each request the way the app does and blocking until the
 * JSON answer arrives. finishedOrder chains start_service, finish_service and a track file upload
 * into one finished order. The tests then open My_Order_Activity from the drawer and check
 * newest-first paging, pull-to-refresh, the re-login prompt for a stale session, the detail
 * totals, the map track with its start and end markers and bounds, and the dial button. drag sends
 * real touch sequences and draws frames so that the refresh layout's view animations run to their
 * end.
 */
package com.pridenia.driver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.pridenia.driver.Activity.DrawerActivity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.My_Order_Activity;
import com.pridenia.driver.Activity.Order_Detail_Activity;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RefreshLayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends AppTest {

    /**
     * Params alternate name and value, so there must be an even number of them; File values are
     * added as file parts and all others as strings.
     */
    private static JSONObject post(int api, Object... params) {
        Application app = RuntimeEnvironment.getApplication();
        Request<JSONObject> req = NoHttp.createJsonObjectRequest(app.getString(R.string.HOST_SERVER_URL) + app.getString(api), RequestMethod.POST);
        // The same time value is sent as the time field and used to build the token, so the two
        // fields agree.
        long time = System.currentTimeMillis();
        req.add("c_id", SPUtils.get(app, "customer_id", "0").toString());
        req.add("login_token", SPUtils.get(app, "login_token", "0").toString());
        req.add("time", time);
        req.add("token", TokenUtils.getToken(app, time));
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] instanceof File) req.add((String) params[i], (File) params[i + 1]);
            else req.add((String) params[i], String.valueOf(params[i + 1]));
        }
        // A one-element array gives the anonymous listener a slot it can write to; waitFor polls
        // it until the answer arrives.
        JSONObject[] answer = new JSONObject[1];
        NoHttp.newRequestQueue().add(0, req, new OnResponseListener<JSONObject>() {
            public void onStart(int what) {}
            public void onSucceed(int what, Response<JSONObject> response) { answer[0] = response.get(); }
            // A failed request stores an empty object, so the wait still ends and the assertion
            // below fails instead of hanging.
            public void onFailed(int what, Response<JSONObject> response) { answer[0] = new JSONObject(); }
            public void onFinish(int what) {}
        });
        waitFor(() -> answer[0] != null);
        // The whole answer is used as the failure message, so a rejected call shows the server's
        // reply in the report.
        assertEquals(answer[0].toString(), "pass", answer[0].optString("result"));
        return answer[0];
    }

    private static void signIn(String phone) {
        login(phone);
        // Saves one price plan covering 00:00 to 24:00 with a basic charge of 10 before any order
        // is started.
        post(R.string.save_price, "id", "", "name", "标准",
                "prices", "[{\"basic_charge_from\":\"00:00\",\"basic_charge_to\":\"24:00\",\"basic_charge\":\"10\"}]");
    }

    /** A finished service as the meter screens leave it: start_service, finish_service, then the track file upload. */
    private static String finishedOrder(String mobile, String start, String end, String distance, String driving,
                                        long waitSeconds, String waiting, String subtotal, String... track) throws Exception {
        // The order_id from the start reply identifies the order in the finish call and in the
        // track file name.
        String id = post(R.string.start_service, "mobile", mobile, "appname", "x", "price_id", "1", "use_secure", "0",
                "theme_id", "1", "distance_count", "0").getString("order_id");
        post(R.string.finish_service, "subtotal", subtotal, "driving_charge", driving, "distance", distance, "order_id", id,
                "start_address", start, "end_address", end, "waiting_time", waitSeconds, "waiting_charge", waiting,
                "start_lat", "", "start_lng", "", "end_lat", "0", "end_lng", "0", "remark", "",
                "time_slide_count", 0, "distance_slide_count", 0);
        // The track file is written only when points are given; the upload is sent either way.
        File file = new File(Files.createTempDirectory("track").toFile(), "轨迹" + id + ".txt");
        if (track.length > 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each point becomes a line that starts with "lat,lng", followed by fixed fields
                // and a closing ';'.
                for (String p : track) out.write((p + ",2024-05-01 10:00:00,robolectric,WIFI,强,WIFI,未知,否;\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        post(R.string.upload_file, "userfile", file);
        return id;
    }

    private static My_Order_Activity openOrders() {
        MainActivity main = home();
        main.findViewById(R.id.img_drawer).performClick();
        DrawerActivity drawer = next(main, DrawerActivity.class);
        drawer.findViewById(R.id.ll_my_order).performClick();
        return next(drawer, My_Order_Activity.class);
    }

    private static String row(ListView list, int index, int id) {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one; for example, position 9 with rows 5 onward visible is child 4.
        return ((TextView) list.getChildAt(index - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /** Drags across the view, then lets the display draw frames so that view animations run to their end. */
    private static void drag(View view, float fromY, float toY) {
        // Real view animations are switched on only for this drag and switched off again at the
        // end, so other tests keep Robolectric's default.
        ShadowView.setUseRealViewAnimations(true);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Ten moves in equal steps; for example, 300 to 50 moves 25 px each time, which the
        // refresh layout reads as a gesture rather than a jump.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twelve frames, 50 ms apart (600 ms in all), each with the attach info's drawing time set
        // to the current clock, because view animations advance by drawing time.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Job 1: the order history lists finished orders newest first, pages on at the list's end, reloads page 0 on a pull, and asks a stale session to log in again. */
    @Test
    public void orderHistoryPagesRefreshesAndAsksForLoginWhenStale() throws Exception {
        String phone = "13900000601";
        signIn(phone);
        for (int i = 0; i < 11; i++) {
            // Order i has distance i.5 and subtotal 20+i, so the newest order, i = 10, shows
            // 10.5公里 and 30.0元.
            finishedOrder("", "起" + i, "终" + i, i + ".5", "20.0", 0, "0.0", (20 + i) + ".0");
        }
        My_Order_Activity orders = openOrders();
        ListView list = orders.findViewById(R.id.listview);
        RefreshLayout swipe = orders.findViewById(R.id.swipe);
        // The first page holds 10 of the 11 orders.
        waitFor(() -> list.getCount() == 10 && list.getChildCount() > 0);
        assertEquals("起点：起10", row(list, 0, R.id.tv_start));
        assertEquals("终点：终10", row(list, 0, R.id.tv_end));
        assertEquals("10.5公里", row(list, 0, R.id.tv_distance));
        assertEquals("30.0元", row(list, 0, R.id.tv_price));

        // Scrolling to position 9, the page's last row, and then dragging up asks for the next
        // page; the one remaining order, 起0 (the oldest), is appended as row 10.
        list.setSelection(9);
        waitFor(() -> list.getLastVisiblePosition() == 9);
        drag(swipe, 300, 50);
        waitFor(() -> list.getCount() == 11 && !orders.dialog.isShowing());
        assertEquals("起0", My_Order_Activity.make_order_list.get(10).getStart_address());

        // After one more order is finished, a pull at the top reloads page 0, so the count drops
        // back to 10 and the new order comes first.
        finishedOrder("", "起新", "终新", "1.0", "10.0", 0, "0.0", "10.0");
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        drag(swipe, 20, 600);
        waitFor(() -> list.getCount() == 10 && "起新".equals(My_Order_Activity.make_order_list.get(0).getStart_address()));
        assertEquals("起点：起新", row(list, 0, R.id.tv_start));

        // A new login made directly against the server replaces the session the app holds, so the
        // next list request is refused.
        post(R.string.get_account, "phoneno_customer", phone, "appname", "x");
        post(R.string.login, "phoneno", phone, "smscode", server.lastCode(phone));
        My_Order_Activity stale = openOrders();
        // The stale session closes the order screen and shows the dialog with the "重新登录" button.
        waitFor(stale::isFinishing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals("重新登录", ((TextView) dialog.findViewById(R.id.tv_relogin)).getText().toString());
    }

    /** Job 2: an order's details show its totals and its track with start and end marked, and dial the customer only when there is a number. */
    @Test
    public void orderDetailShowsTotalsTrackAndDialsCustomer() throws Exception {
        signIn("13900000602");
        finishedOrder("", "无轨迹起点", "无轨迹终点", "0.0", "10.0", 0, "0.0", "10.0");
        // The newest order comes first, so this tracked order is row 0; 150 s of waiting is shown
        // as 3分钟 and 12.34 as 12.3km.
        finishedOrder("13800000002", "东门", "西站", "12.34", "25.5", 150, "3.0", "28.5",
                "30.1,120.1", "30.2,120.2", "30.3,120.4");
        My_Order_Activity orders = openOrders();
        ListView list = orders.findViewById(R.id.listview);
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(0).performClick();
        Order_Detail_Activity detail = next(orders, Order_Detail_Activity.class);
        AMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
        // Two markers appear once the track is drawn, one at its start and one at its end.
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        assertEquals("28.5", ((TextView) detail.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("12.3km", ((TextView) detail.findViewById(R.id.tv_drive_distance)).getText().toString());
        assertEquals("25.5元", ((TextView) detail.findViewById(R.id.tv_drive_price)).getText().toString());
        assertEquals("3分钟", ((TextView) detail.findViewById(R.id.tv_wait_time)).getText().toString());
        assertEquals("3.0元", ((TextView) detail.findViewById(R.id.tv_wait_price)).getText().toString());
        assertEquals("东门", ((TextView) detail.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("西站", ((TextView) detail.findViewById(R.id.tv_end)).getText().toString());
        // All three track points are drawn as one polyline; the markers sit on the first point
        // (30.1, 120.1) and the last point (30.3, 120.4).
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(30.1, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(120.1, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(30.3, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(120.4, markers.get(1).getPosition().longitude, 1e-9);
        detail.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // Row 1 is the order without a track or a customer number, so the detail screen shows
        // "没有移动轨迹", places no markers and shows the disabled call icon.
        list.getChildAt(1).performClick();
        Order_Detail_Activity none = next(orders, Order_Detail_Activity.class);
        waitFor(() -> "没有移动轨迹".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无轨迹起点", ((TextView) none.findViewById(R.id.tv_start)).getText().toString());
        assertTrue(((MapView) none.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        ImageView call = none.findViewById(R.id.img_call);
        assertEquals(R.mipmap.icon_call_no, shadowOf(call.getDrawable()).getCreatedFromResId());
        shadowOf(none).clearNextStartedActivities();
        call.performClick();
        // Runs any work posted by the click, so a dial intent started later would still be seen by
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /** Job 2: a track heading north-west is framed by a box from its south-west to its north-east corner. */
    @Test
    public void orderDetailFramesTrackHeadingNorthWest() throws Exception {
        signIn("13900000603");
        // The track heads north-west: latitude rises from 30.1 to 30.3 while longitude falls from
        // 120.4 to 120.1, so neither end point is a corner of the box.
        finishedOrder("", "南门", "北站", "5.0", "15.0", 0, "0.0", "15.0", "30.1,120.4", "30.2,120.3", "30.3,120.1");
        My_Order_Activity orders = openOrders();
        ListView list = orders.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Order_Detail_Activity detail = next(orders, Order_Detail_Activity.class);
        AMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        // The screen's private bounds field is read by reflection; the south-west corner combines
        // the smallest latitude, 30.1, with the smallest longitude, 120.1, and the north-east
        // corner combines the largest of each, 30.3 and 120.4.
        LatLngBounds bounds = ReflectionHelpers.getField(detail, "bounds");
        assertEquals(30.1, bounds.southwest.latitude, 1e-9);
        assertEquals(120.1, bounds.southwest.longitude, 1e-9);
        assertEquals(30.3, bounds.northeast.latitude, 1e-9);
        assertEquals(120.4, bounds.northeast.longitude, 1e-9);
    }
}
