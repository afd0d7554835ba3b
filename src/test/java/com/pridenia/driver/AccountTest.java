/*
 * Robolectric tests drive the account screens against the stub server started by AppTest: login
 * with a texted code, the legal statement, the side menu, the avatar, the phone change, code
 * checking, and settings and logout. Each test builds real activities, taps views through click
 * and follows started intents with next. It polls with waitFor while the main looper runs, so
 * server answers can arrive. State is shared through SharedPreferences, read with SPUtils, and
 * through the stub's record of sent codes, and each test signs in with its own phone number.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.driver.Activity.DrawerActivity;
import com.pridenia.driver.Activity.Feedback_Activity;
import com.pridenia.driver.Activity.Forget_Pwd_Activity;
import com.pridenia.driver.Activity.Legal_Statement_Activity;
import com.pridenia.driver.Activity.Login_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Mission_Center_Activity;
import com.pridenia.driver.Activity.My_Account_Activity;
import com.pridenia.driver.Activity.My_Order_Activity;
import com.pridenia.driver.Activity.My_Tuiguang_Activity;
import com.pridenia.driver.Activity.RePhone_Activity;
import com.pridenia.driver.Activity.System_Notification_Activity;
import com.pridenia.driver.Activity.System_Settings_Activity;
import com.pridenia.driver.Activity.User_Info_Activity;
import com.pridenia.driver.Utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives Bitmaps real pixel storage, so the getPixel colour checks in the
 * avatar test read actual values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The empty-string default means an absent key reads as "" rather than null, so readiness
     * checks compare against "".
     */
    private static Object sp(String key) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Polls rather than asserting once, because some toasts appear only after a server answer, not
     * during the click.
     */
    private static void waitToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    /**
     * Waits the same way as AppTest.home for TOKEN_ONE, but keeps the controller so tests can
     * pause and resume the home screen later.
     */
    private static ActivityController<MainActivity> homeController() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !"".equals(sp("TOKEN_ONE")));
        return c;
    }

    /**
     * Builds the drawer from the intent that the home screen's drawer icon started.
     */
    private static DrawerActivity drawer(MainActivity main) {
        click(main, R.id.img_drawer);
        return next(main, DrawerActivity.class);
    }

    /**
     * Reads until read returns 0 or -1 and keeps the whole body in memory; try-with-resources
     * closes the stream even when reading throws.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** Waits until the view shows a red picture; Picasso hands on its loads in batches 200 ms apart, so the clock runs. */
    private static void waitForRed(ImageView view) {
        waitFor(() -> {
            // Moving the paused clock forward 50 ms on each poll lets delayed looper tasks run;
            // the plain idle inside waitFor runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // While loading, the view may hold no drawable or one of another type, so the poll
            // returns false instead of casting.
            if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // One centre pixel is enough because the uploaded image is a single solid colour.
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == Color.RED;
        });
    }

    /** Job 1: log in from the home screen with the texted code; the checked errors send or save nothing. */
    @Test
    public void logIn() {
        String phone = "13900000001";
        ActivityController<MainActivity> home = homeController();
        click(home.get(), R.id.tv_make_order);
        Login_Activity login = next(home.get(), Login_Activity.class);
        // The malformed-phone and malformed-code messages come from string resources, so these
        // asserts follow the app's own text.
        String badPhone = login.getString(R.string.correct_phone), badCode = login.getString(R.string.correct_code);

        type(login, R.id.edt_userId, phone);
        click(login, R.id.tv_get_code);
        // The legal-statement checkbox is still unchecked, so that check fires before any check on
        // the number.
        assertEquals("请先阅读相关法律声明", toast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // An empty number gets its own message before the format check.
        type(login, R.id.edt_userId, "");
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号码", toast());
        // This 11-digit number is refused as malformed, and the null lastCode shows that no code
        // request reached the server.
        type(login, R.id.edt_userId, "12900000001");
        click(login, R.id.tv_get_code);
        assertEquals(badPhone, toast());
        assertNull(server.lastCode("12900000001"));

        type(login, R.id.edt_userId, phone);
        click(login, R.id.tv_get_code);
        // Sending the code is asynchronous, so the test polls the stub's record for this number.
        waitFor(() -> server.lastCode(phone) != null);
        String code = server.lastCode(phone);
        // Dropping the first character makes the code one character short, so the app refuses it
        // locally with the badCode toast.
        type(login, R.id.edt_code, code.substring(1));
        click(login, R.id.tv_login);
        assertEquals(badCode, toast());
        // A well-formed code that differs from the real one: "0000", or "1111" when the real code
        // is "0000". The server reports the mismatch, so the test waits for the toast.
        type(login, R.id.edt_code, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.tv_login);
        waitToast("验证码错误");
        type(login, R.id.edt_code, code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        click(login, R.id.tv_login);
        // Even with the right code, an unchecked statement blocks login, and IS_LOGIN stays false.
        assertEquals("请先阅读法律声明", toast());
        assertFalse((Boolean) SPUtils.get(login, "IS_LOGIN", false));

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.tv_login);
        // IS_LOGIN is set only after the server accepts, so the test polls for it before checking
        // the toast, finish and stored USER_ID.
        waitFor(() -> (Boolean) SPUtils.get(login, "IS_LOGIN", false));
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(phone, sp("USER_ID"));

        // The pause/resume cycle makes home show the signed-in figures; a new account shows zero
        // orders and zero income.
        home.pause().resume();
        assertEquals("0", text(home.get(), R.id.tv_order));
        assertEquals("0", text(home.get(), R.id.tv_income));
    }

    /** Job 2: the legal statement, from Login and from Settings, loads the server's declare_notice page. */
    @Test
    public void legalStatement() throws Exception {
        // home() waits for the server's settings to be stored before the login screen is built.
        home();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(login, R.id.ll_legal_state);
        Legal_Statement_Activity fromLogin = next(login, Legal_Statement_Activity.class);
        // The WebView shadow records the URL instead of rendering it, so the test fetches the page
        // itself to check that the stub serves the statement text.
        String url = shadowOf((WebView) fromLogin.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/pages/declare_notice", url);
        assertTrue(new String(fetch(url), "UTF-8").contains("法律声明"));

        System_Settings_Activity settings = Robolectric.buildActivity(System_Settings_Activity.class).setup().get();
        click(settings, R.id.ll_legal);
        Legal_Statement_Activity fromSettings = next(settings, Legal_Statement_Activity.class);
        // Both entry points must load the identical URL.
        assertEquals(url, shadowOf((WebView) fromSettings.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Job 3: the side menu shows name and unread badge, and its rows open Login until signed in. */
    @Test
    public void sideMenu() {
        // rows and screens are parallel arrays: once signed in, rows[i] must open screens[i], so
        // the two orders must match.
        int[] rows = {R.id.ll_user_info, R.id.ll_my_order, R.id.ll_my_account, R.id.ll_mission,
                R.id.ll_my_tuiguang, R.id.ll_customer, R.id.ll_settings};
        Class<?>[] screens = {User_Info_Activity.class, My_Order_Activity.class, My_Account_Activity.class,
                Mission_Center_Activity.class, My_Tuiguang_Activity.class, Feedback_Activity.class,
                System_Settings_Activity.class};
        ActivityController<MainActivity> home = homeController();
        DrawerActivity out = drawer(home.get());
        assertEquals("未登录", text(out, R.id.tv_user_name));
        assertEquals(View.GONE, out.findViewById(R.id.tv_notice_num).getVisibility());
        // Signed out, each of these rows redirects to Login.
        for (int row : rows) {
            click(out, row);
            assertEquals(Login_Activity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        }
        // Notifications open even when signed out.
        click(out, R.id.ll_notify);
        assertEquals(System_Notification_Activity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        String phone = "13900000003";
        login(phone);
        DrawerActivity in = drawer(home.get());
        // The unread badge turns visible only after the server answers, so the test waits for it
        // before reading the name.
        waitFor(() -> in.findViewById(R.id.tv_notice_num).getVisibility() == View.VISIBLE);
        assertEquals(phone, text(in, R.id.tv_user_name));
        for (int i = 0; i < rows.length; i++) {
            click(in, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 4: the profile shows phone and avatar; a camera shot is cropped and uploaded, a gallery pick goes to crop. */
    @Test
    public void profileAvatar() throws Exception {
        String phone = "13900000004";
        login(phone);
        ActivityController<MainActivity> home = homeController();
        click(home.get(), R.id.img_drawer);
        // The drawer is built from the started intent here rather than through drawer(), so its
        // controller can be resumed later.
        ActivityController<DrawerActivity> menu = Robolectric.buildActivity(DrawerActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        click(menu.get(), R.id.ll_user_info);
        User_Info_Activity info = next(menu.get(), User_Info_Activity.class);
        waitFor(() -> phone.equals(text(info, R.id.tv_phone)));

        click(info, R.id.img_head);
        Dialog pick = ShadowDialog.getLatestDialog();
        // The option with id 10000 in the picker dialog must start camera capture, as the next
        // asserts check.
        pick.findViewById(10000).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the EXTRA_OUTPUT URI, and the crop intent must take that same URI
        // as its data.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With EXTRA_OUTPUT set, the camera result carries no intent data, so null is passed.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(shot, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result returns its Bitmap in the "data" extra; a solid red 300x300 image lets
        // one pixel prove that the upload round-tripped.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The upload is done once the server's avatar URL is stored in preferences.
        waitFor(() -> !"".equals(sp("avatar")));
        String avatar = sp("avatar").toString();
        byte[] served = fetch(avatar);
        // (150, 150) is the centre of the 300x300 image, and the served file must decode as red
        // there.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(150, 150));
        waitForRed(info.findViewById(R.id.img_head));

        // The drawer and home show the new avatar only after they resume.
        menu.pause().resume();
        waitForRed(menu.get().findViewById(R.id.img_main_pic));
        home.pause().resume();
        waitForRed(home.get().findViewById(R.id.img_drawer));

        click(info, R.id.img_head);
        // Id 10001 is the other option, and it must start an ACTION_PICK gallery intent.
        ShadowDialog.getLatestDialog().findViewById(10001).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The app passes the picked URI on as the data of the next intent it starts.
        assertEquals(picked, shadowOf(info).getNextStartedActivity().getData());
    }

    /** Job 5: change the phone number with a code texted to the new number; same, malformed, uncoded or wrongly coded numbers are refused. */
    @Test
    public void changePhone() {
        String phone = "13900000005", fresh = "13900000055";
        login(phone);
        // The id is saved to prove at the end that the new number signs into the same account.
        String id = sp("customer_id").toString();
        DrawerActivity menu = drawer(homeController().get());
        click(menu, R.id.ll_user_info);
        User_Info_Activity info = next(menu, User_Info_Activity.class);
        waitFor(() -> phone.equals(text(info, R.id.tv_phone)));
        click(info, R.id.ll_phone);
        RePhone_Activity re = next(info, RePhone_Activity.class);
        String badPhone = re.getString(R.string.correct_phone);

        type(re, R.id.edt_phone, phone);
        // A code is typed so that the same-number check is what refuses both buttons.
        type(re, R.id.edt_yanzhengma, "1234");
        click(re, R.id.tv_get_code);
        assertEquals("新旧号码不可以相同哦", toast());
        click(re, R.id.tv_next);
        assertEquals("新旧号码不可以相同哦", toast());
        // This number has only 10 digits, so both buttons refuse it as malformed.
        type(re, R.id.edt_phone, "1290000005");
        click(re, R.id.tv_get_code);
        assertEquals(badPhone, toast());
        click(re, R.id.tv_next);
        assertEquals(badPhone, toast());
        type(re, R.id.edt_phone, fresh);
        // A valid new number is still refused until a code has been requested, and the server has
        // recorded no code for it.
        click(re, R.id.tv_next);
        assertEquals("请先获取验证码", toast());
        assertNull(server.lastCode(fresh));

        click(re, R.id.tv_get_code);
        waitFor(() -> server.lastCode(fresh) != null);
        String code = server.lastCode(fresh);
        // A well-formed wrong code; a confirmation dialog must be accepted before the request goes
        // out.
        type(re, R.id.edt_yanzhengma, code.equals("0000") ? "1111" : "0000");
        click(re, R.id.tv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitToast("验证码错误");
        // After the server refuses the code, the screen clears the phone field, which is why it is
        // typed again below.
        assertEquals("", text(re, R.id.edt_phone));

        type(re, R.id.edt_phone, fresh);
        type(re, R.id.edt_yanzhengma, code);
        click(re, R.id.tv_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitToast("手机号修改成功，请重新登录");
        // A successful change finishes the screen and signs the user out.
        assertTrue(re.isFinishing());
        assertFalse((Boolean) SPUtils.get(re, "IS_LOGIN", false));
        login(fresh);
        // Signing in with the new number yields the old customer_id, so the account's number
        // changed and no new account was made.
        assertEquals(id, sp("customer_id"));
    }

    /** Job 6: Forget_Pwd_Activity accepts only the code the server texted to the account phone. */
    @Test
    public void verifyCode() {
        String phone = "13900000006";
        login(phone);
        Forget_Pwd_Activity forget = Robolectric.buildActivity(Forget_Pwd_Activity.class).setup().get();
        // The screen fills in the signed-in number without any typing.
        assertEquals(phone, text(forget, R.id.tv_phone));
        // A two-character code is refused locally, before any request.
        type(forget, R.id.edt_yanzhengma, "12");
        click(forget, R.id.tv_commit);
        assertEquals(forget.getString(R.string.correct_code), toast());

        click(forget, R.id.tv_get_code);
        // The progress dialog closing marks the end of the code request; the test reads the
        // activity's dialog field directly.
        waitFor(() -> forget.dialog != null && !forget.dialog.isShowing());
        String code = server.lastCode(phone);
        type(forget, R.id.edt_yanzhengma, code.equals("0000") ? "1111" : "0000");
        click(forget, R.id.tv_commit);
        waitToast("验证码错误");
        assertFalse(forget.isFinishing());
        type(forget, R.id.edt_yanzhengma, code);
        click(forget, R.id.tv_commit);
        // Only the correct code lets the screen finish.
        waitFor(forget::isFinishing);
    }

    /** Job 6: the server checks the code, so the texted code passes on the screen opened again after asking. */
    @Test
    public void serverChecksCode() {
        String phone = "13900000016";
        login(phone);
        Forget_Pwd_Activity asked = Robolectric.buildActivity(Forget_Pwd_Activity.class).setup().get();
        click(asked, R.id.tv_get_code);
        waitFor(() -> asked.dialog != null && !asked.dialog.isShowing());
        // A new instance holds nothing from the first screen's request, so a passing code here has
        // to be checked by the server.
        Forget_Pwd_Activity reopened = Robolectric.buildActivity(Forget_Pwd_Activity.class).setup().get();
        type(reopened, R.id.edt_yanzhengma, server.lastCode(phone));
        click(reopened, R.id.tv_commit);
        waitFor(reopened::isFinishing);
    }

    /** Job 7: Settings shows the version and logs out after asking; a stale session's relogin dialog clears it. */
    @Test
    public void settingsAndSession() {
        String phone = "13900000007";
        login(phone);
        ActivityController<MainActivity> home = homeController();
        DrawerActivity menu = drawer(home.get());
        click(menu, R.id.ll_settings);
        System_Settings_Activity settings = next(menu, System_Settings_Activity.class);
        // The version label must show 1.0.
        assertEquals("1.0", text(settings, R.id.tv_version));
        click(settings, R.id.tv_logout);
        // Cancel keeps the session: IS_LOGIN stays true.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue((Boolean) SPUtils.get(settings, "IS_LOGIN", false));
        click(settings, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse((Boolean) SPUtils.get(settings, "IS_LOGIN", false));
        // Confirming clears USER_ID and login_token along with IS_LOGIN, then finishes the screen.
        assertEquals("", sp("USER_ID"));
        assertEquals("", sp("login_token"));
        assertTrue(settings.isFinishing());

        login(phone);
        // Overwriting the stored token makes the server refuse the next request the drawer makes.
        SPUtils.put(settings, "login_token", "stale");
        DrawerActivity stale = drawer(home.get());
        // The relogin dialog appears only after that refusal, so the test waits until the latest
        // dialog has the relogin button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_relogin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relogin).performClick();
        assertFalse((Boolean) SPUtils.get(stale, "IS_LOGIN", false));
        assertEquals("", sp("USER_ID"));
        // Relogin clears the session, and the drawer falls back to the signed-out name.
        assertEquals("未登录", text(stale, R.id.tv_user_name));
    }
}
