/*
 * Robolectric tests that walk the driver app's money screens, using helpers inherited from AppTest
 * such as login, home, next and waitFor. The screens covered are the account balance, top-up,
 * credit and points history, the task centre, the promotion QR code and the WeChat return screens.
 * Each test logs in, reaches a screen through the drawer with fromDrawer or topUpScreen, taps
 * views with click, and then checks view text, the latest toast or dialog, and lines captured by
 * ShadowLog. WeChat's replies are simulated by wechatReturns, which starts the entry activities
 * with the intent extras the WeChat SDK reads. StaticInfo and Mission_Center_Activity.list hold
 * state in static fields, so freshProcess resets them before every test.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridenia.driver.Activity.Credit_Activity;
import com.pridenia.driver.Activity.DrawerActivity;
import com.pridenia.driver.Activity.In_Charge_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Mission_Center_Activity;
import com.pridenia.driver.Activity.My_Account_Activity;
import com.pridenia.driver.Activity.My_Point_Activity;
import com.pridenia.driver.Activity.My_Tuiguang_Activity;
import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.View.RefreshLayout;
import com.pridenia.driver.base.StaticInfo;
import com.pridenia.driver.wxapi.WXEntryActivity;
import com.pridenia.driver.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTest {

    /**
     * Login phone whose account the tests expect to show 150元 of credit, 10 points, two credit
     * records and one points record.
     */
    private static final String SEEDED = "13800000000";

    /**
     * Static fields outlive any single activity and can carry over from an earlier test in the
     * same run, so every test starts from these fixed values.
     */
    @Before
    public void freshProcess() {
        StaticInfo.isShear = false;
        StaticInfo.getPoint = true;
        StaticInfo.share_pic = true;
        StaticInfo.finishCharge = false;
        StaticInfo.PAY_TYPE = 0;
        // The task list is static; without clearing it, rows from an earlier test could be counted
        // before this test's server answer arrives.
        Mission_Center_Activity.list.clear();
    }

    /** Job 1: the account screen shows the server's credit and points. */
    @Test
    public void accountShowsCreditAndPoints() {
        login(SEEDED);
        My_Account_Activity account = fromDrawer(R.id.ll_my_account, My_Account_Activity.class);
        // The balance is filled in asynchronously, so the test polls for it; the points label is
        // read only after the credit text has appeared.
        waitFor(() -> text(account, R.id.tv_credit).equals("150元"));
        assertEquals("10积分", text(account, R.id.tv_point));
    }

    /** Job 2: a chosen amount is ordered from the server for this user and paid through the stand-in, which leaves it unpaid; 取消 closes the screen. */
    @Test
    public void topUpOrdersTheChosenAmountAndStaysUnpaid() {
        login("13900000075");
        In_Charge_Activity charge = topUpScreen();
        ViewGroup grid = charge.findViewById(R.id.gridView);
        List<String> amounts = new ArrayList<>();
        // Reads the label of each grid cell in display order, so the assertion below also checks
        // the order of the amounts.
        for (int i = 0; i < grid.getChildCount(); i++) amounts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_charge_size)).getText().toString());
        assertEquals(List.of("50", "100", "200", "500"), amounts);
        assertEquals("0", text(charge, R.id.tv_credit));
        // Index 2 is the third cell, "200", which is why the logged order must carry total_fee
        // "200.00".
        click(grid.getChildAt(2));
        click(charge.findViewById(R.id.ll_alipay));
        click(charge.findViewById(R.id.tv_charge));
        // Waiting for this PayUtil line means the order request and the pay attempt have both run,
        // so the request body can be checked.
        waitFor(() -> logged("PayUtil", "alipay resultStatus 6001"));
        // The customer_id saved in shared preferences at login ties the logged order request to
        // this user.
        String cid = SPUtils.get(charge, "customer_id", "").toString();
        assertTrue(logged("onSucceed", "\"customer_id\":\"" + cid + "\""));
        assertTrue(logged("onSucceed", "\"total_fee\":\"200.00\""));
        assertFalse(charge.isFinishing());
        // The latest toast is still the login toast, so the unpaid attempt showed no toast of its
        // own.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The balance stays "0" because the payment was never completed.
        assertEquals("0", text(charge, R.id.tv_credit));
        click(charge.findViewById(R.id.tv_cancel));
        assertTrue(charge.isFinishing());
    }

    /** Job 2, checked: WeChat chosen but not installed, and no amounts configured. */
    @Test
    public void topUpRefusesWithoutWechatOrAmounts() {
        login("13900000070");
        My_Account_Activity account = fromDrawer(R.id.ll_my_account, My_Account_Activity.class);
        click(account.findViewById(R.id.ll_credit));
        In_Charge_Activity charge = next(account, In_Charge_Activity.class);
        // Robolectric's package manager has no WeChat package unless installWechat adds it, so
        // choosing WeChat here must be refused.
        click(charge.findViewById(R.id.ll_wechat));
        click(charge.findViewById(R.id.tv_charge));
        assertEquals("手机未安装微信！！", ShadowToast.getTextOfLatestToast());
        // Stores an empty JSON array as the configured amounts; only a new In_Charge_Activity,
        // opened below, reads the new value.
        new BaseInfo(charge).setNew_charge_amount("[]");
        click(account.findViewById(R.id.ll_credit));
        In_Charge_Activity empty = next(account, In_Charge_Activity.class);
        assertEquals(View.GONE, empty.findViewById(R.id.gridView).getVisibility());
        click(empty.findViewById(R.id.tv_charge));
        assertEquals("暂无充值金额", ShadowToast.getTextOfLatestToast());
        // Gives any stray request 500 ms of looper time, so the following check would catch an
        // order sent by either refusal.
        idle();
        assertFalse(logged("onSucceed", "aliPay"));
    }

    /** Job 3: credit history (refresh and next page) and points history (refresh). */
    @Test
    public void creditAndPointHistories() throws Exception {
        login(SEEDED);
        In_Charge_Activity charge = topUpScreen();
        click(charge.findViewById(R.id.tv_credit_detail));
        Credit_Activity credit = next(charge, Credit_Activity.class);
        ListView rows = credit.findViewById(R.id.listview);
        // Two rows are expected on the first page for the seeded account.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("账户充值50元", text(rows.getChildAt(0), R.id.tv_subject));
        assertEquals("50元", text(rows.getChildAt(0), R.id.tv_amount));
        assertEquals("100元", text(rows.getChildAt(1), R.id.tv_amount));
        // After a pull the count is still 2, so a refresh replaces page 0 instead of appending to
        // it.
        pull(credit);
        assertEquals(2, rows.getCount());
        // The current dialog is kept so that reloaded can tell the next page's loading dialog
        // apart from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        dragUp(credit.findViewById(R.id.swipe));
        reloaded(before);
        // With no more records the next-page request adds no rows and leaves no loading footer
        // behind.
        assertEquals(0, rows.getFooterViewsCount());
        assertEquals(2, rows.getCount());

        My_Account_Activity account = fromDrawer(R.id.ll_my_account, My_Account_Activity.class);
        click(account.findViewById(R.id.ll_point));
        My_Point_Activity points = next(account, My_Point_Activity.class);
        ListView pointRows = points.findViewById(R.id.listview);
        waitFor(() -> pointRows.getChildCount() == 1);
        assertEquals("10", text(points, R.id.tv_total_point));
        assertEquals("注册奖励", text(pointRows.getChildAt(0), R.id.tv_subject));
        assertEquals("10积分", text(pointRows.getChildAt(0), R.id.tv_amount));
        pull(points);
        assertEquals(1, pointRows.getCount());
    }

    /** Job 4: tasks with their state open their screens, and a returned WeChat share earns its points once. */
    @Test
    public void taskCentre() {
        login("13900000071");
        Mission_Center_Activity mission = fromDrawer(R.id.ll_mission, Mission_Center_Activity.class);
        ListView tasks = mission.findViewById(R.id.listview);
        // Three tasks are expected, with the share task in the third row.
        waitFor(() -> tasks.getChildCount() == 3);
        assertEquals("首次充值", text(tasks.getChildAt(0), R.id.tv_mission_name));
        assertEquals("去完成", text(tasks.getChildAt(2), R.id.tv_state));
        // The first task opens the top-up screen and the second opens the promotion screen.
        click(tasks.getChildAt(0));
        next(mission, In_Charge_Activity.class);
        click(tasks.getChildAt(1));
        next(mission, My_Tuiguang_Activity.class);

        // The share task asks for confirmation first; with WeChat absent, confirming only shows
        // the no_wechat toast.
        click(tasks.getChildAt(2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        assertEquals(mission.getString(R.string.no_wechat), ShadowToast.getTextOfLatestToast());
        installWechat();
        click(tasks.getChildAt(2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        // Exactly one share request is sent to WeChat; the earlier attempt without WeChat sent
        // none.
        assertEquals(1, sentToWechat());

        // Response type 2 with error code 0 simulates a successful share returning to the app,
        // which awards 5 points and then finishes.
        WXEntryActivity back = wechatReturns(WXEntryActivity.class, 2, 0, null);
        waitFor(back::isFinishing);
        assertEquals("分享成功，获得5积分", ShadowToast.getTextOfLatestToast());

        Mission_Center_Activity reopened = fromDrawer(R.id.ll_mission, Mission_Center_Activity.class);
        ListView done = reopened.findViewById(R.id.listview);
        // The task list is static: the reopened screen shows the old rows until its own answer comes.
        waitFor(() -> done.getChildCount() == 3 && text(reopened, R.id.tv_total_point).equals("5")
                && text(done.getChildAt(2), R.id.tv_state).equals("已完成"));
        // Only the shared task changes to "已完成"; the first task keeps its open state.
        assertEquals("去完成", text(done.getChildAt(0), R.id.tv_state));
        click(done.getChildAt(2));
        // A second successful share for the completed task only shows "该任务已完成"; the total checked
        // below stays 5, so no points were added again.
        WXEntryActivity again = wechatReturns(WXEntryActivity.class, 2, 0, null);
        waitFor(again::isFinishing);
        assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
        click(reopened.findViewById(R.id.ll_point));
        My_Point_Activity points = next(reopened, My_Point_Activity.class);
        waitFor(() -> ((ListView) points.findViewById(R.id.listview)).getChildCount() == 1);
        assertEquals("5", text(points, R.id.tv_total_point));
    }

    /** Job 5: the promotion screen shows the user id and the invite QR code, saves the picture and shares it. */
    @Test
    public void promotion() throws Exception {
        login("13900000072");
        My_Tuiguang_Activity tui = fromDrawer(R.id.ll_my_tuiguang, My_Tuiguang_Activity.class);
        assertEquals("13900000072", text(tui, R.id.tv_user_id));
        // Reads the bitmap behind the QR ImageView and copies its ARGB pixels into a ZXing
        // luminance source so the code can be decoded.
        Bitmap qr = ((BitmapDrawable) ((ImageView) tui.findViewById(R.id.img_driver_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String invite = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        String cid = SPUtils.get(tui, "customer_id", "").toString();
        // The invite link must end with this user's customer_id from shared preferences.
        assertEquals("http://127.0.0.1:18080/pages/invite?customer_id=" + cid, invite);

        click(tui.findViewById(R.id.tv_more));
        // The download row of the share dialog saves the picture at BaseInfo's screen path, which
        // the next lines decode to prove it is a real image.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_download));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File saved = new File(new BaseInfo(tui).getScreenPath());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

        installWechat();
        // Each share row closes the dialog, so the dialog is reopened for every row; each of the
        // two taps sends one request to WeChat.
        for (int row : new int[]{R.id.ll_friend, R.id.ll_moment}) {
            click(tui.findViewById(R.id.tv_more));
            Dialog share = ShadowDialog.getLatestDialog();
            click(share.findViewById(row));
            assertFalse(share.isShowing());
        }
        assertEquals(2, sentToWechat());
        assertTrue(new File(new BaseInfo(tui).getScreenPath()).getPath().endsWith("amuletTraction/screenDrivers.png"));
        WXEntryActivity back = wechatReturns(WXEntryActivity.class, 2, 0, null);
        // A share reply finishes the entry screen at once and clears StaticInfo.share_pic, which
        // freshProcess had set to true.
        assertTrue(back.isFinishing());
        assertFalse(StaticInfo.share_pic);
    }

    /** Job 6: WeChat pay's return screens tell success, failure and cancel. */
    @Test
    public void wechatPayReturn() {
        login("13900000074");
        // Response type 5 is a pay reply: error code -1 gives "支付失败", -2 gives "支付取消" and 0 gives
        // "支付成功", and each screen closes afterwards.
        WXPayEntryActivity failed = wechatReturns(WXPayEntryActivity.class, 5, -1, null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        WXPayEntryActivity cancelled = wechatReturns(WXPayEntryActivity.class, 5, -2, null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        WXPayEntryActivity paid = wechatReturns(WXPayEntryActivity.class, 5, 0, null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(paid::isFinishing);
        // A pay reply that reaches WXEntryActivity instead shows "充值成功" and finishes immediately.
        WXEntryActivity paidBack = wechatReturns(WXEntryActivity.class, 5, 0, null);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paidBack.isFinishing());
    }

    /** Job 7: after a picture share's return, a WeChat sign-in return goes on to WeChat's login server, not reached here; cancel closes it. */
    @Test
    public void wechatBindingReturn() {
        // A share reply comes first, so the sign-in reply below follows a picture share's return.
        wechatReturns(WXEntryActivity.class, 2, 0, null);
        // Response type 1 with an auth code is a sign-in reply; the screen then sends a request
        // that NoHttp logs with WeChat's API host.
        WXEntryActivity bind = wechatReturns(WXEntryActivity.class, 1, 0, "auth-code");
        waitFor(() -> logged("NoHttp", "api.weixin.qq.com"));
        idle();
        // That request never gets an answer here, so the screen stays open and no toast is shown.
        assertFalse(bind.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A cancelled sign-in reply, error code -2, closes the screen without any request.
        WXEntryActivity cancelled = wechatReturns(WXEntryActivity.class, 1, -2, null);
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Starts from the home screen, opens the drawer and taps the given row, then returns the
     * activity that tap started, cast to the expected type.
     */
    private static <T extends Activity> T fromDrawer(int row, Class<T> type) {
        MainActivity main = home();
        click(main.findViewById(R.id.img_drawer));
        DrawerActivity drawer = next(main, DrawerActivity.class);
        click(drawer.findViewById(row));
        return next(drawer, type);
    }

    private static In_Charge_Activity topUpScreen() {
        My_Account_Activity account = fromDrawer(R.id.ll_my_account, My_Account_Activity.class);
        click(account.findViewById(R.id.ll_credit));
        return next(account, In_Charge_Activity.class);
    }

    /**
     * Puts the extras the WeChat SDK turns into its response object (type, error code and optional
     * auth code), then runs create through resume with setup(), so the reply is handled before
     * this returns.
     */
    private static <T extends Activity> T wechatReturns(Class<T> type, int respType, int errCode, String authCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("_wxapi_baseresp_type", respType).putExtra("_wxapi_baseresp_errcode", errCode);
        if (authCode != null) intent.putExtra("_wxapi_sendauth_resp_code", authCode);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Registering a package under WeChat's package name in the shadow package manager makes the
     * app's installed check pass.
     */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** A pull down on the list: the refresh layout calls its listener once its spinner has settled. */
    private static void pull(Activity screen) throws Exception {
        RefreshLayout swipe = screen.findViewById(R.id.swipe);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, so it is
        // read by reflection and called directly instead of simulating the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Dialog before = ShadowDialog.getLatestDialog();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        reloaded(before);
        // The spinner must have been turned off once the reload finished.
        assertFalse(swipe.isRefreshing());
    }

    /** Waits until a new request has shown its loading dialog and closed it. */
    private static void reloaded(Dialog before) {
        // Identity comparison with the earlier dialog keeps an old, already closed dialog from
        // ending the wait too early.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    /**
     * A quick upward drag of 300 px (y 400 to 100) in one move, used at the end of the list to ask
     * the refresh layout for the next page.
     */
    private static void dragUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** A tap, then the frame after it (ButterKnife ignores a second tap within one frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by 500 ms and runs the tasks that fall due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static long sentToWechat() {
        // Counts WXApi log lines for type 2 send requests; each share that reaches WeChat adds one
        // line.
        return ShadowLog.getLogsForTag("WXApi").stream().filter(l -> l.msg.equals("sendReq type 2 for YOUR_WX_APP_ID")).count();
    }

    private static boolean logged(String tag, String part) {
        // True when any line logged under the tag contains the given text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    /**
     * Finds the TextView in the whole screen; the View overload below searches only inside one
     * list row.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
