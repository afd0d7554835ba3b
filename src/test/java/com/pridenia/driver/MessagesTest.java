/*
 * Robolectric tests of the driver app's message screens: notices, feedback, the FAQ, and the web
 * pages of an ad and of the version notes, each reached through the screen that opens it. The
 * screens answer from the local server at HOST, so each step waits for a list, dialog or stored
 * unread count to change before checking it. The helpers start the next screen, read row texts and
 * unread dots, send drag gestures and call the pull-to-refresh listener. fetch reads a page body
 * straight from the server, to check what a web view was pointed at.
 */
package com.pridenia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenia.driver.Activity.DrawerActivity;
import com.pridenia.driver.Activity.Edit_Feedback_Activity;
import com.pridenia.driver.Activity.Feedback_Activity;
import com.pridenia.driver.Activity.Feedback_Detail_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.Normal_Problem_Activity;
import com.pridenia.driver.Activity.Notice_Detail_Activity;
import com.pridenia.driver.Activity.System_Notification_Activity;
import com.pridenia.driver.Activity.System_Settings_Activity;
import com.pridenia.driver.Activity.Version_Introduce_Activity;
import com.pridenia.driver.Activity.WebView_Activity;
import com.pridenia.driver.Utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {
    /**
     * Base of every URL the web views are expected to load and of the pages fetched directly.
     */
    private static final String HOST = "http://127.0.0.1:18080";

    /**
     * Takes the next intent the from screen started, checks that it targets type, and builds that
     * screen from the same intent so its extras arrive; the controller is returned so a test can
     * pause and resume the screen later.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Robolectric removes the intent from its queue here, so the next call sees the start
        // after it, or null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    /**
     * Signs in with phone, goes home and taps the drawer icon; the notice and feedback tests start
     * from the drawer.
     */
    private static DrawerActivity drawer(String phone) {
        login(phone);
        MainActivity main = home();
        main.findViewById(R.id.img_drawer).performClick();
        return next(main, DrawerActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as unread only while its unread dot is VISIBLE; INVISIBLE and GONE both read as
     * read.
     */
    private static boolean marked(View row) {
        return row.findViewById(R.id.view_unread).getVisibility() == View.VISIBLE;
    }

    /**
     * Vertical gesture at x 100: down at fromY, ten moves 10 ms apart in equal steps, then up 120
     * ms after the down. From 600 to 100 the moves land on 550, 500 … 100, a pull up at the list
     * end; from 100 to 600 it is a pull down.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** What the spinner's end does after a pull down (Robolectric runs no view animation). */
    private static void spinnerStopped(SwipeRefreshLayout swipe) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, so it is read by reflection after
        // setAccessible; if the field is absent, getDeclaredField throws NoSuchFieldException and
        // the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Used before checking that something did not happen: with no condition to wait on, 300 ms of
     * real time gives any request the screen sent a chance to answer.
     */
    private static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // Wrapped so that callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
        waitFor(() -> true);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes Scanner throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Notices: listed with unread marks, paged and refreshed; opening one shows its page and marks it read. */
    @Test
    public void notices() throws Exception {
        DrawerActivity drawer = drawer("13800000101");
        // The notice badge in the drawer shows once the unread count has arrived.
        waitFor(() -> drawer.tv_notice_num.getVisibility() == View.VISIBLE);
        drawer.findViewById(R.id.ll_notify).performClick();
        System_Notification_Activity notify = next(drawer, System_Notification_Activity.class);
        ListView list = notify.findViewById(R.id.listview);
        // The first page holds three notices, all of them unread.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("系统维护通知", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("3月10日凌晨系统维护", text(list.getChildAt(0), R.id.tv_describe));
        for (int i = 0; i < 3; i++) assertTrue(marked(list.getChildAt(i)));

        SwipeRefreshLayout swipe = notify.findViewById(R.id.swipe);
        // Pull up at the end of the list: the loading footer is added at once and removed, with
        // the dialog closed, when the next page answers. The count stays 3, so that page added no
        // rows.
        drag(swipe, 600, 100);
        assertEquals(1, list.getFooterViewsCount());
        waitFor(() -> list.getFooterViewsCount() == 0 && !notify.dialog.isShowing());
        assertEquals(3, list.getCount());

        list.getChildAt(0).performClick();
        Notice_Detail_Activity detail = next(notify, Notice_Detail_Activity.class);
        // The first row is notice 3, and its detail is a server page loaded into the web view.
        String page = HOST + "/annoucements/annoucements_detail_webview/3";
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(fetch(page).contains("3月10日 02:00-04:00 系统维护"));
        // Opening an unread notice lowers the stored unread count from 3 to 2.
        waitFor(() -> "2".equals(SPUtils.get(detail, "unread_annoucement_count", "")));

        // A pull down starts the spinner; spinnerStopped then runs the refresh, and the reloaded
        // list shows the first row read and the second still unread.
        drag(swipe, 100, 600);
        assertTrue(swipe.isRefreshing());
        spinnerStopped(swipe);
        waitFor(() -> !marked(list.getChildAt(0)));
        assertEquals(3, list.getCount());
        assertTrue(marked(list.getChildAt(1)));

        // Opening a notice that is already read leaves the count at 2; settle gives any extra
        // decrement time to appear.
        list.getChildAt(0).performClick();
        next(notify, Notice_Detail_Activity.class);
        settle();
        assertEquals("2", SPUtils.get(detail, "unread_annoucement_count", ""));
    }

    /** Feedback: a new one (not sent when blank, n/120 counter) waits for a reply; a replied one opens as a conversation and is followed up. */
    @Test
    public void feedback() {
        DrawerActivity drawer = drawer("13800000000");
        drawer.findViewById(R.id.ll_customer).performClick();
        // open keeps the controller, so the list can be reloaded later through pause and resume.
        ActivityController<Feedback_Activity> feedback = open(drawer, Feedback_Activity.class);
        Feedback_Activity screen = feedback.get();
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals(0, list.getCount());
        // The pending list starts empty while the red point is already visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_red_point).getVisibility());

        screen.findViewById(R.id.tv_goto_feedback).performClick();
        Edit_Feedback_Activity edit = next(screen, Edit_Feedback_Activity.class);
        EditText input = edit.findViewById(R.id.edt_feedback);
        // The counter counts every character, spaces included, so three spaces show 3/120.
        input.setText("   ");
        assertEquals("3/120", ((TextView) edit.findViewById(R.id.tv_max_length)).getText().toString());
        edit.findViewById(R.id.tv_goto_feedback).performClick();
        settle();
        // The dialog is still null after the wait, so submitting blank text started nothing.
        assertNull(edit.dialog);
        input.setText("计价不准");
        assertEquals("4/120", ((TextView) edit.findViewById(R.id.tv_max_length)).getText().toString());
        edit.findViewById(R.id.tv_goto_feedback).performClick();
        waitFor(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list screen reloads it, which brings in the feedback just sent.
        feedback.pause().resume();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("计价不准", text(list.getChildAt(0), R.id.tv_content));
        // performClick returns false because the row has no click handler: a feedback without a
        // reply does not open.
        assertFalse(list.getChildAt(0).performClick());

        // The other tab lists the replied feedback, and both of its rows arrive unread.
        screen.findViewById(R.id.ll_finished).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("夜间起步价能单独设置吗？", text(list.getChildAt(0), R.id.tv_content));
        assertTrue(marked(list.getChildAt(0)) && marked(list.getChildAt(1)));
        list.getChildAt(0).performClick();
        Feedback_Detail_Activity detail = next(screen, Feedback_Detail_Activity.class);
        ListView chat = detail.findViewById(R.id.listview);
        waitFor(() -> chat.getChildCount() == 2);
        // Row 0 carries the reply and row 1 the driver's follow-up question.
        assertEquals("可以。编辑计费模板时为夜间时段添加一行价格即可。", text(chat.getChildAt(0), R.id.tv_answer));
        assertEquals("好的，跨零点的时段怎么填？", text(chat.getChildAt(1), R.id.tv_question));
        // Reading one of the two unread replies leaves 1 in the stored unread feedback count.
        waitFor(() -> "1".equals(SPUtils.get(detail, "unread_feedback_count", "")));

        detail.findViewById(R.id.tv_goto_feedback).performClick();
        Edit_Feedback_Activity follow = next(detail, Edit_Feedback_Activity.class);
        ((EditText) follow.findViewById(R.id.edt_feedback)).setText("谢谢");
        follow.findViewById(R.id.tv_goto_feedback).performClick();
        // Sending the follow-up closes both the edit screen and the conversation under it.
        waitFor(() -> follow.isFinishing() && detail.isFinishing());

        feedback.pause().resume();
        // After the reload, the conversation just read has lost its unread mark.
        waitFor(() -> list.getChildCount() == 2 && !marked(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        ListView again = next(screen, Feedback_Detail_Activity.class).findViewById(R.id.listview);
        waitFor(() -> again.getCount() == 3);
        // The third message is built straight from the adapter, so it can be checked whether or
        // not the list laid it out as a child.
        View last = again.getAdapter().getView(2, null, again);
        assertEquals("谢谢", text(last, R.id.tv_question));
        // The new question has no reply yet, so its answer part is GONE.
        assertEquals(View.GONE, last.findViewById(R.id.ll_answer).getVisibility());
    }

    /** Feedback: a pull up at the list's end asks for the next page and closes its footer on the answer. */
    @Test
    public void feedbackLoadMoreEnds() {
        DrawerActivity drawer = drawer("13800000000");
        drawer.findViewById(R.id.ll_customer).performClick();
        Feedback_Activity screen = next(drawer, Feedback_Activity.class);
        ListView list = screen.findViewById(R.id.listview);
        screen.findViewById(R.id.ll_finished).performClick();
        waitFor(() -> list.getChildCount() == 2 && !screen.dialog.isShowing());
        // A pull up at the end of the two rows; the footer closes on the answer and no row is
        // added.
        drag(screen.findViewById(R.id.swipe), 600, 100);
        assertEquals(1, list.getFooterViewsCount());
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(2, list.getCount());
    }

    /** FAQ: the questions are listed with their answers open, and a tap folds one. */
    @Test
    public void faq() {
        // Goes home first; faqRefusedShowsMessage leaves this step out and the server refuses the
        // list.
        home();
        System_Settings_Activity settings = Robolectric.buildActivity(System_Settings_Activity.class).setup().get();
        settings.findViewById(R.id.ll_normal_problem).performClick();
        Normal_Problem_Activity faq = next(settings, Normal_Problem_Activity.class);
        ExpandableListView list = faq.findViewById(R.id.listview);
        // Eight flat rows, with question headers and open answer rows counted together.
        waitFor(() -> list.getCount() == 8);
        assertTrue(list.isGroupExpanded(1));
        // Flat row 2 holds group 1's title and row 3 the answer under it.
        assertEquals("为什么里程没有增加？", text(list.getChildAt(2), R.id.tv_title));
        assertEquals("请确认已打开GPS定位。等候期间不计里程；定位跳动过大或过小的点会被过滤。", text(list.getChildAt(3), R.id.tv_content));
        // A click on group 1's header at flat position 2 folds that group.
        list.performItemClick(list.getChildAt(2), 2, 1);
        assertFalse(list.isGroupExpanded(1));
    }

    /** FAQ opened before the start answers brought the signing parts: the server's refusal is shown. */
    @Test
    public void faqRefusedShowsMessage() {
        System_Settings_Activity settings = Robolectric.buildActivity(System_Settings_Activity.class).setup().get();
        settings.findViewById(R.id.ll_normal_problem).performClick();
        Normal_Problem_Activity faq = next(settings, Normal_Problem_Activity.class);
        // Waits until the loading dialog exists and has closed again, which means the request has
        // answered.
        waitFor(() -> faq.dialog != null && !faq.dialog.isShowing());
        assertEquals("token校验失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ExpandableListView) faq.findViewById(R.id.listview)).getCount());
    }

    /** Version notes open their page; an ad's web page opens and goes back through its history. */
    @Test
    public void pages() throws Exception {
        MainActivity main = home();
        // Home opens an ad dialog; the first child of its banner is the pager of ad pages.
        Dialog ad = ShadowDialog.getLatestDialog();
        waitFor(ad::isShowing);
        ViewGroup pager = (ViewPager) ((ViewGroup) ad.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        // Tapping the first ad page closes the dialog and opens that ad's web page.
        pager.getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        WebView_Activity web = next(main, WebView_Activity.class);
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        String adPage = HOST + "/ads/0.html";
        assertEquals(adPage, shadow.getLastLoadedUrl());
        assertTrue(fetch(adPage).contains("首次充值送积分"));
        // The shadow's history is filled by hand so that the back presses below have entries to
        // step through.
        shadow.pushEntryToHistory(adPage);
        String link = HOST + "/pages/invite";
        // true: the screen's client takes the link itself and loads it into the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(link);
        // The first back returns to the ad page and keeps the screen open; the second, with
        // nothing behind it, finishes the screen.
        web.onBackPressed();
        assertEquals(adPage, view.getOriginalUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        System_Settings_Activity settings = Robolectric.buildActivity(System_Settings_Activity.class).setup().get();
        settings.findViewById(R.id.ll_version_introduce).performClick();
        Version_Introduce_Activity version = next(settings, Version_Introduce_Activity.class);
        // The version notes are also a server page, loaded into this screen's web view.
        String notes = shadowOf((WebView) version.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(HOST + "/pages/version_introduce", notes);
        assertTrue(fetch(notes).contains("版本说明"));
    }
}
