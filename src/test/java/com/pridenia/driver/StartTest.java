/*
 * Robolectric tests that drive the driver app's start through its screens: the splash hands on to
 * the home screen, and the tests check the GPS fix, exit by double back, the ad dialog, the top-up
 * limit and the update prompt. All tests talk to one stub server on port 18080, held in the
 * inherited field server. A test that swaps the server's data file restores the default file in a
 * finally block, so later tests still see it. The helpers find views and showing dialogs by their
 * exact text. waitForStartAnswers polls shared preferences for two keys the app writes once the
 * start requests have answered.
 */
package com.pridenia.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.AndroidGeocoder;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.WebView_Activity;
import com.pridenia.driver.Activity.WelcomeActivity;
import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.stubserver.StubServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * The app's Robolectric context; SPUtils reads the same shared preferences the app writes, so
     * tests can see stored answers and clear them.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * findViewsWithText can also return views whose text only contains the string, so the loop
     * keeps the first view whose text equals it exactly; null when there is none.
     */
    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    /**
     * Only dialogs still showing count, so dismissed prompts from earlier in a test never match;
     * the first match in shown order wins.
     */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    /**
     * Dismissed dialogs stay in ShadowDialog's list until reset, so the count includes them: in
     * adsShowOnce it goes from 1 to 2 when the ad dialog is shown a second time.
     */
    private static List<Dialog> adDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).collect(Collectors.toList());
    }

    /** Waits for the update answer, which the app records as the update URL before comparing versions. */
    private static void waitForStartAnswers() {
        // Both keys must be non-empty, with "" as the default for an absent key, so clearing
        // either one before a restart makes the wait depend on fresh answers.
        waitFor(() -> !"".equals(SPUtils.get(app(), "update_url", "").toString())
                && !"".equals(SPUtils.get(app(), "adverlist", "").toString()));
    }

    /** Job 1: the splash fades, then the home screen shows the map, zero counters and the default avatar. */
    @Test
    public void openApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper by 2100 ms of posted work, long enough for the splash's delayed
        // hand-off to run and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(welcome.isFinishing());
        MainActivity main = next(welcome, MainActivity.class);
        assertTrue(main.findViewById(R.id.map) instanceof MapView);
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_income)).getText().toString());
        ImageView avatar = main.findViewById(R.id.img_drawer);
        // getCreatedFromResId gives the resource the drawable was built from, which shows the
        // not-logged-in avatar is set.
        assertEquals(R.mipmap.icon_no_login, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    /** Job 2: a GPS fix shows its place as the start and becomes the default position; GPS off offers the settings. */
    @Test
    public void locationFix() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("国贸大厦");
        // Every reverse lookup answers with this one place, so the fix below is named 国贸大厦.
        shadowOf(AndroidGeocoder.geocoder(app())).setFromLocation(Collections.singletonList(place));
        MainActivity main = home();
        // While GPS is on, no dialog offering to turn it on appears.
        assertNull(dialogWith("开启"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.4605);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        TextView start = main.findViewById(R.id.tv_current_address);
        // The place arrives after the fix, later on the main thread, so the test polls instead of
        // asserting at once.
        waitFor(() -> start.getText().toString().equals("起点：国贸大厦"));
        assertEquals("39.9087", SPUtils.get(main, "DEFAULT_LAT", "").toString());
        assertEquals("116.4605", SPUtils.get(main, "DEFAULT_LON", "").toString());

        // The GPS check runs when a home screen is set up, so a fresh MainActivity is built after
        // GPS is switched off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog gps = dialogWith("开启");
        assertNotNull(gps);
        text(gps.getWindow().getDecorView(), "开启").performClick();
        // The settings intent is started from the screen that showed the dialog, so the test reads
        // it from off.
        Intent settings = shadowOf(off).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    /** Job 3: back once warns, back again within 2 s leaves the app; after 2 s it only warns again. */
    @Test
    public void backTwiceExits() throws InterruptedException {
        MainActivity main = home();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // This is a real 3 s sleep, longer than the 2 s window, so the next press counts as a
        // first press again.
        Thread.sleep(3000);
        // Clears the earlier toast so the next assertion sees a new warning and not the old one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // ShadowProcess records the kill instead of ending the test JVM, so whether it happened
        // can be asserted.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Job 4: the server's ads show once in the banner dialog; an ad with a link opens it in WebView_Activity. */
    @Test
    public void adsShowOnce() {
        MainActivity main = home();
        waitForStartAnswers();
        assertEquals(1, adDialogs().size());
        Dialog ads = adDialogs().get(0);
        assertTrue(ads.isShowing());
        // The banner's first child is its ViewPager, and the stub data supplies two ads.
        ViewPager pages = (ViewPager) ((ViewGroup) ads.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // The second ad has no link: clicking it starts nothing and leaves the dialog open.
        pages.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ads.isShowing());
        // The first ad has a link: clicking it dismisses the dialog and opens that page in
        // WebView_Activity.
        pages.getChildAt(0).performClick();
        assertFalse(ads.isShowing());
        WebView_Activity web = next(main, WebView_Activity.class);
        assertEquals("http://127.0.0.1:18080/ads/0.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The ad button shows the dialog again as a new AlertDialog, which brings the count to 2.
        main.findViewById(R.id.img_adver).performClick();
        assertEquals(2, adDialogs().size());
    }

    /** Job 4: with no ads from the server the ad button is hidden and no dialog shows. */
    @Test
    public void noAdsHidesButton() {
        // Serves data with no ads; the finally block puts the default data back even if an
        // assertion fails.
        server.stop();
        server = StubServer.start(18080, Paths.get("src/test/resources/noads.json"));
        try {
            MainActivity main = home();
            waitForStartAnswers();
            assertEquals(View.GONE, main.findViewById(R.id.img_adver).getVisibility());
            assertTrue(adDialogs().isEmpty());
        } finally {
            server.stop();
            server = StubServer.start(18080, Paths.get("stubs/server/data.json"));
        }
    }

    /** Job 4: the top-up limit of the server's settings is kept; one that is not a whole number falls back to 500. */
    @Test
    public void chargeLimit() throws Exception {
        home();
        waitForStartAnswers();
        assertEquals(500, new BaseInfo(app()).getMax_charge());
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        // "1000.00" is not a whole number, so the stored limit is expected to stay 500 rather than
        // become 1000.
        data.getJSONObject("system_config").put("customer_charge_limit", "1000.00");
        Path file = Files.createTempFile("limit", ".json");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = StubServer.start(18080, file);
        try {
            // Clearing adverlist makes the wait below depend on the new server's answer instead of
            // passing at once on the stored one.
            SPUtils.put(app(), "adverlist", "");
            home();
            waitForStartAnswers();
            assertEquals(500, new BaseInfo(app()).getMax_charge());
        } finally {
            server.stop();
            server = StubServer.start(18080, Paths.get("stubs/server/data.json"));
        }
    }

    /** Job 5: an older app gets the update prompt (forced without a cancel when compelled); the current one none. */
    @Test
    public void updatePrompt() {
        try {
            // The second argument marks the update as forced, as the checks on the 3.0 prompt
            // show.
            server.setCurrentVersion("2.0", false);
            MainActivity main = home();
            waitFor(() -> dialogWith("发现新版本2.0，请及时更新") != null);
            Dialog prompt = dialogWith("发现新版本2.0，请及时更新");
            assertNotNull(text(prompt.getWindow().getDecorView(), "取消"));
            text(prompt.getWindow().getDecorView(), "立即更新").performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://127.0.0.1:18080/pages/version_introduce", open.getDataString());

            server.setCurrentVersion("3.0", true);
            // A new home screen repeats the start requests, this time receiving the forced 3.0
            // answer.
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> dialogWith("发现新版本3.0，请及时更新") != null);
            Dialog forced = dialogWith("发现新版本3.0，请及时更新");
            assertNull(text(forced.getWindow().getDecorView(), "取消"));
            // A forced prompt has no cancel button and cannot be cancelled by back or an outside
            // tap.
            assertFalse(shadowOf(forced).isCancelable());

            server.setCurrentVersion("1.0", false);
            // Resetting dialogs stops the earlier prompts from matching below, and clearing
            // update_url makes the wait see the 1.0 answer.
            ShadowDialog.reset();
            SPUtils.put(app(), "update_url", "");
            Robolectric.buildActivity(MainActivity.class).setup();
            waitForStartAnswers();
            assertNull(dialogWith("立即更新"));
        } finally {
            server.setCurrentVersion("1.0", false);
        }
    }

    /** Job 5: the update link opens as a link after the home screen has opened another screen. */
    @Test
    public void updateAfterOtherScreen() {
        try {
            // The test logs in first; the make-order click below then meets the 请先添加计费模板 dialog.
            login("13900000701");
            server.setCurrentVersion("2.0", false);
            MainActivity main = home();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9087);
            fix.setLongitude(116.4605);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Waits for both the prompt and the stored fix, so the make-order click below runs
            // with a known position.
            waitFor(() -> dialogWith("发现新版本2.0，请及时更新") != null && "39.9087".equals(SPUtils.get(main, "DEFAULT_LAT", "").toString()));
            Dialog prompt = dialogWith("发现新版本2.0，请及时更新");
            main.findViewById(R.id.tv_make_order).performClick();
            text(dialogWith("请先添加计费模板").getWindow().getDecorView(), "去设置").performClick();
            // Discards the template settings screen started by 去设置, so the next started activity
            // checked is the update link.
            shadowOf(main).clearNextStartedActivities();
            text(prompt.getWindow().getDecorView(), "立即更新").performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            // The link opens as an implicit ACTION_VIEW intent with no component, not as one of
            // the app's own screens.
            assertNull(open.getComponent());
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://127.0.0.1:18080/pages/version_introduce", open.getDataString());
        } finally {
            server.setCurrentVersion("1.0", false);
        }
    }
}
