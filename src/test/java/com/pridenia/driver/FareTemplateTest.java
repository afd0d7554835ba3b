/*
 * Robolectric tests cover fare templates and starting an order against the stub server. located
 * prepares a signed-in home screen with GPS on, a simulated fix and the expected number of
 * templates in local data. post creates or changes server data as a second client of the same
 * account, with the same signed form fields the app sends. Each test then drives the template
 * list, the editor or the order screen. It checks the results in views, in SharedPreferences, in
 * UserBean's stored data and in the server's get_user_info answer.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenia.driver.Activity.Charge_Module_Activity;
import com.pridenia.driver.Activity.Edit_Charge_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Make_Order_Activity;
import com.pridenia.driver.Activity.Skin_Blue_Activity;
import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.DataBean.UserBean;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FareTemplateTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Switches the shadow GPS provider on or off; the order screen's GPS check reads this state.
     */
    private static void gps(boolean on) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Delivers one GPS fix, stamped with the current time, to the listeners registered with the
     * shadow LocationManager.
     */
    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The signed-in home screen with location allowed, GPS on, a fix and the profile from the server. */
    private static MainActivity located(String phone, int templates) {
        gps(true);
        login(phone);
        // Templates are created on the server before home loads. Template i is named 模板i and
        // charges 10 + 15 * i, so template 1 charges 25.
        for (int i = 0; i < templates; i++) post("save_price", "id", "", "name", "模板" + i, "prices", rows(10 + 15 * i));
        MainActivity main = home();
        fix(39.9, 116.4);
        // The address label gets the 起点 prefix once the fix is handled, and the count check waits
        // for the profile refresh to store all the templates locally.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_current_address)).getText().toString().startsWith("起点")
                && new UserBean(app()).initPriceData(1).size() == templates);
        return main;
    }

    /**
     * Builds one price row with empty ids. Only basic_charge varies: distance 3, 2 per unit over,
     * free wait 10.
     */
    private static String rows(int basic) {
        return "[{\"id\":\"\",\"model\":\"\",\"basic_charge_from\":\"\",\"basic_charge_to\":\"\",\"basic_charge\":\"" + basic
                + "\",\"basic_distance\":\"3\",\"unit_distance_out_of_basic\":\"1\",\"unit_price_out_of_basic\":\"2\","
                + "\"free_waiting_time\":\"10\",\"unit_time_out_of_basic\":\"5\",\"unit_price_waiting\":\"1\"}]";
    }

    /** A request to the server as another device of the same account sends it. */
    private static JSONObject post(String endpoint, String... params) {
        try {
            long time = System.currentTimeMillis();
            // The token is built from the same timestamp sent as time, and the stored customer_id
            // and login_token sign the request as the signed-in account.
            StringBuilder form = new StringBuilder("time=" + time + "&token=" + TokenUtils.getToken(app(), time)
                    + "&c_id=" + SPUtils.get(app(), "customer_id", "") + "&login_token=" + SPUtils.get(app(), "login_token", ""));
            // params alternate name and value, so it must have an even length, or params[i + 1]
            // throws.
            for (int i = 0; i < params.length; i += 2) {
                // Only the values are URL-encoded; the names are appended as they are.
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/" + endpoint).openConnection();
            // Enabling output turns the request into a POST carrying the form body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // The whole answer is the failure message, so a refused request shows the server's
            // reply.
            assertEquals(answer.toString(), "pass", answer.getString("result"));
            return answer;
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike next, this returns the controller, so the list screen can be paused and resumed to
     * reload.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog is showing or it has no second message line, so waitFor can
        // poll it without null checks.
        TextView text = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_dialog_msg2);
        return text == null ? "" : text.getText().toString();
    }

    private static void confirm() {
        // Runs the looper first so that a dialog posted to it exists before its OK button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    private static View row(ViewGroup list, int i) {
        // Runs the looper so the adapter has laid out its rows; getChildAt indexes only laid-out
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    private static String rowName(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_module_name)).getText().toString();
    }

    private static void edit(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String sp(String key) {
        return SPUtils.get(app(), key, "").toString();
    }

    /** Job 1: with no template, make order offers the template screen; add, list, change, reload. */
    @Test
    public void addAndChangeTemplate() throws Exception {
        MainActivity main = located("13900000001", 0);
        click(main, R.id.tv_make_order);
        // With no template, make order shows this dialog instead of the order screen, and
        // confirming it opens the template list.
        assertEquals("请先添加计费模板", dialogText());
        confirm();
        ActivityController<Charge_Module_Activity> screen = open(main, Charge_Module_Activity.class);
        Charge_Module_Activity templates = screen.get();
        ListView list = templates.findViewById(R.id.listview);
        // The list is empty until its loading dialog closes.
        waitFor(() -> templates.dialog != null && !templates.dialog.isShowing());
        assertEquals(0, list.getAdapter().getCount());

        click(templates, R.id.tv_add);
        Edit_Charge_Activity editor = next(templates, Edit_Charge_Activity.class);
        edit(editor, R.id.edt_title, "日间");
        edit(editor, R.id.edt_basic_charge, "10");
        edit(editor, R.id.edt_basic_distance, "3");
        edit(editor, R.id.edt_unit_price, "2.5");
        click(editor, R.id.img_add);
        waitFor(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The pause/resume cycle makes the list reload after the editor saved.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("日间", rowName(list, 0));

        // Clicking a row opens the editor filled with that template's values.
        row(list, 0).performClick();
        Edit_Charge_Activity change = next(templates, Edit_Charge_Activity.class);
        assertEquals("日间", ((EditText) change.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("2.5", ((EditText) change.findViewById(R.id.edt_unit_price)).getText().toString());
        edit(change, R.id.edt_title, "夜间");
        edit(change, R.id.edt_basic_charge, "12");
        click(change, R.id.img_add);
        waitFor(change::isFinishing);
        screen.pause().resume();
        waitFor(() -> rowName(list, 0).equals("夜间"));
        assertEquals(1, list.getAdapter().getCount());
        PriceBean saved = new UserBean(app()).initPriceData(1).get(0).get(0);
        // Untouched fields keep their values: basic charge becomes 12, while distance stays 3 and
        // unit price stays 2.5.
        assertEquals("12", saved.getBasic_charge());
        assertEquals("3", saved.getBasic_distance());
        assertEquals("2.5", saved.getUnit_price_out_of_basic());
    }

    /** Job 2: template, skin, percent and customer phone picked; the order starts and the chosen meter opens. */
    @Test
    public void startOrder() throws Exception {
        MainActivity main = located("13900000002", 2);
        click(main, R.id.tv_make_order);
        Make_Order_Activity order = next(main, Make_Order_Activity.class);
        TextView model = order.findViewById(R.id.tv_select_model);
        // The first template is preselected.
        assertEquals("模板0", model.getText().toString());
        click(order, R.id.tv_select_model);
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("模板1", rowName(picker, 1));
        // Position 1 in the picker selects the second template.
        picker.performItemClick(row(picker, 1), 1, 1);
        assertEquals("模板1", model.getText().toString());
        // The third cell of each grid is clicked; they are stored below as skin 3 and percent 150.
        row(order.findViewById(R.id.grid_theme), 2).performClick();
        row(order.findViewById(R.id.grid_percent), 2).performClick();
        edit(order, R.id.edt_custom_num, "13812345678");
        click(order, R.id.tv_start_service);
        waitFor(order::isFinishing);

        String id = sp("ORDER_ID");
        JSONArray current = post("get_user_info").getJSONArray("current_orders");
        assertEquals(1, current.length());
        assertEquals(id, current.getJSONObject(0).getString("id"));
        assertEquals("13812345678", current.getJSONObject(0).getString("customer_contact_phone"));
        // 25 is template 1's basic charge, 10 + 15 * 1; distance, per-unit price and free wait
        // come from rows().
        assertEquals("25", sp("START_PRICE"));
        assertEquals("3", sp("START_DIST"));
        assertEquals("2", sp("PER_OVER_DIST_PRICE"));
        assertEquals("10", sp("FREE_WAIT_TIME"));
        assertEquals("3", new UserBean(app()).getTheme_setting());
        assertEquals("150", new UserBean(app()).getDistance_setting());

        Skin_Blue_Activity meter = next(order, Skin_Blue_Activity.class);
        // The meter shows the start price formatted as a double.
        assertEquals("25.0", ((TextView) meter.findViewById(R.id.valuation3_expense)).getText().toString());
        fix(39.9, 116.4);
        // FIRST_LOCATE defaults to true when absent, so this waits until the meter has handled the
        // fix.
        waitFor(() -> !(Boolean) SPUtils.get(app(), "FIRST_LOCATE", true));
    }

    /** Job 2 errors: a malformed customer phone, GPS off, a template deleted on the server. */
    @Test
    public void startOrderErrors() throws Exception {
        MainActivity main = located("13900000003", 1);
        click(main, R.id.tv_make_order);
        Make_Order_Activity order = next(main, Make_Order_Activity.class);

        // A seven-digit phone is refused locally.
        edit(order, R.id.edt_custom_num, "1381234");
        click(order, R.id.tv_start_service);
        assertEquals(app().getString(R.string.correct_phone), ShadowToast.getTextOfLatestToast());
        // An empty customer phone is accepted, so clearing it lets the GPS check be reached next.
        edit(order, R.id.edt_custom_num, "");

        gps(false);
        click(order, R.id.tv_start_service);
        assertEquals("您的GPS没有开启，为了不影响您正常工作，请将GPS打开", dialogText());
        confirm();
        // Confirming opens the system location settings, and no order reaches the server.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(order).getNextStartedActivity().getAction());
        assertEquals(0, post("get_user_info").getJSONArray("current_orders").length());

        gps(true);
        // Another client saves template id 1 with an empty price list, so the app's local copy is
        // now out of date.
        post("save_price", "id", "1", "name", "模板0", "prices", "[]");
        click(order, R.id.tv_start_service);
        waitFor(() -> dialogText().equals("您的默认模板已删除，请重新选择"));
        // The screen stays open until the deleted-template dialog is confirmed, and no order is
        // created.
        assertFalse(order.isFinishing());
        confirm();
        assertTrue(order.isFinishing());
        assertEquals(0, post("get_user_info").getJSONArray("current_orders").length());
    }
}
