/*
 * Shows one announcement in a WebView and marks it read on the server when needed. The
 * announcement id, title and read flag come from baseInfo. The page URL is the server host plus a
 * detail path and the id, and the page's own title replaces the header once it loads. When the
 * read flag is "0", a signed POST is sent, and a "pass" result lowers userInfo's unread
 * announcement count by one. Exit opens MainActivity first if it is not already running.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知详情
 */

public class Notice_Detail_Activity extends BaseActivity implements OnResponseListener {
    public final int READ_NOTICE_CODE = 1;
    private String id = "";
    private String title = "";
    private String url = "";
    private String is_readed = "";
    @BindView(R.id.home_title)
    TextView home_title;
    @BindView(R.id.webview)
    WebView webview;

    @OnClick({R.id.btn_exit})
    public void Exit() {
        // When MainActivity is not running, it is started before this screen finishes so the user
        // lands on it.
        if(!isActivityExist(MainActivity.class)){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        FinishAct(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_read_notice;
    }

    @Override
    protected void initDefault() {
        id = baseInfo.getPush_id();
        title = baseInfo.getPush_title();
        // Example: id "12" gives HOST_SERVER_URL + "/annoucements/annoucements_detail_webview/12".
        url = getString(R.string.HOST_SERVER_URL) + "/annoucements/annoucements_detail_webview/" + id;
        is_readed = baseInfo.getPush_isread();
        home_title.setText(title);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // The header first shows the push title, then the title reported by the loaded
                // page.
                home_title.setText(title);
            }
        });
        // Only the flag value "0" sends the read request; any other value skips it.
        if (is_readed.equals("0")) {
            read_notice();
        }

        initLoadUrl();
        initListener();
    }

    private void initListener() {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView; returning true tells it the load has been
                // handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initLoadUrl() {
        WebSettings settings = webview.getSettings();

        // Single-column layout with JavaScript, script-opened windows and geolocation enabled;
        // text without a declared encoding is decoded as GBK.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);// 页面支持JS
        webview.getSettings().setDefaultTextEncodingName("GBK");

        webview.loadUrl(url);
        webview.requestFocus();
    }

    private void read_notice() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.read_notice), RequestMethod.POST);
        long time = System.currentTimeMillis();
        // The request identifies the customer and the announcement, plus the same time and token
        // signature used by the other screens.
        checkInfo.add("c_id", c_id);
        checkInfo.add("annoucement_id", id);
        checkInfo.add("time", time);
        String token = TokenUtils.getToken(getApplicationContext(), time);//获取签名
        checkInfo.add("token", token);
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(READ_NOTICE_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        LogUtil.showILog("onSucceed", "----------onSucceed---" + jsonresult);
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            if (result.equals("pass")) {
                // The count is stored as a string: "3" is parsed, decreased to 2 and stored back
                // as "2".
                userInfo.setUnread_annoucement_count((Integer.parseInt(userInfo.getUnread_annoucement_count()) - 1) + "");
            } else if (!result.equals("fail")) {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure is ignored, so the unread count stays as it was.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onFinish(int what) {
        // Runs after success or failure, so the dialog inherited from BaseActivity is always
        // closed.
        dialog.dismiss();
    }
}
