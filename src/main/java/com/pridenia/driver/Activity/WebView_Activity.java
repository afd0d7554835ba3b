/*
 * Hosts a WebView for the URL in the launching intent's "url" extra, keeps link clicks inside the
 * view, and copies the page title into home_title. The chrome client shows the loading dialog when
 * progress reports 0. At 100 it dismisses the dialog and calls the page's goToBuyVip(0) script.
 * While the user is logged in, each onResume refreshes the stored user info over NoHttp. The back
 * key and the exit button both step back through web history before finishing the activity.
 */
package com.pridenia.driver.Activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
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

//网页浏览
public class WebView_Activity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.home_title)
    TextView home_title;
    /**
     * Target address, set in initDefault before initLoadUrl loads it.
     */
    private String url="";

    //[-------------------------------初始化界面-----------------------]

    @Override
    protected int bindLayout() {
        return R.layout.activity_webview;
    }

    @OnClick({R.id.btn_exit})
    public void Exit() {
        ExitApp();
    }

    //[-------------------------------初始化数据-----------------------]


    public final int GET_INFO_CODE = 444;//获取用户信息

    @Override
    protected void onResume() {
        super.onResume();
        // Requests user info only when isLogin is set; otherwise the screen just shows the page.
        if (isLogin) {
            get_user_info();
        }
    }

    @Override
    protected void initDefault() {
        intent=getIntent();
        // The launching intent is expected to carry extras with a "url" string, read here before
        // initLoadUrl loads it.
        url=intent.getExtras().getString("url");
        initLoadUrl();
        initListener();
    }

    //获取用户信息
    private void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(this, time));
        checkInfo.add("login_token", SPUtils.get(this, sharedString.LOGIN_TOKEN, "0") + "");
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }

   @SuppressLint("JavascriptInterface")
    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  重写此方法表明点击网页里面的链接还是在当前的webView里跳转，
                // 不跳到浏览器那边
                view.loadUrl(url);
                // Returning true after loadUrl keeps navigation inside this WebView instead of
                // handing the link to another app.
                return true;
            }



        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            //网页加载进度：开始时显示加载框，完成时关闭并调用页面脚本
            public void onProgressChanged(WebView view, int newProgress) {
                // A fresh load reports 0, which opens the dialog; steps up to 99 do nothing. The
                // step at 100 closes the dialog if one exists and runs goToBuyVip(0) in the loaded
                // page. A load whose first report is above 0 never shows the dialog.
                if (newProgress == 0) {
                    WebView_Activity.this.showLoading(true);
                } else if (newProgress == 100) {
                    if(WebView_Activity.this.dialog!=null){
                        WebView_Activity.this.dialog.dismiss();
                    }
                    // The script is run through a javascript: URL, which works because initLoadUrl
                    // enabled JavaScript.
                    view.loadUrl("javascript:goToBuyVip(0)");

                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            //设置应用程序的标题title
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // home_title follows every title the page reports, so it changes as links
                // navigate.
                WebView_Activity.this.home_title.setText(title);
            }
        });
    }


    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        // Only a "pass" result stores the reply through saveUserInfo; other results show the
        // server message, and a reply that is not valid JSON is only logged.
        String jsonresult = response.get().toString();
        try {
            JSONObject obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            if (result.equals("pass")) {
                userInfo.saveUserInfo(jsonresult);
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, so a failed refresh leaves the stored user info unchanged and shows nothing.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onFinish(int what) {

    }

    private void initLoadUrl() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用定位
        mWebSettings.setGeolocationEnabled(true);
        // 缩放至屏幕大小
        mWebSettings.setLoadWithOverviewMode(true);
        /* 设置是否支持缩放 */
        mWebSettings.setSupportZoom(false);
        // 支持viewport
        mWebSettings.setUseWideViewPort(true);
        /* 隐藏缩放工具 */
        mWebSettings.setDisplayZoomControls(false);
        /* 设置内置的缩放控件 */
        mWebSettings.setBuiltInZoomControls(true);
        // 启用应用缓存
        mWebSettings.setAppCacheEnabled(true);
        // 设置是否允许加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setNeedInitialFocus(false);
        /* 设置使用缓存 */
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /*设置默认字体大小(像素)*/
        mWebSettings.setDefaultFontSize(15);
        /* 设置文本大小 */
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置setDefaultTextEncodingName("GBK")后，
        // 只对非utf-8编码的网页起作用，使其正常显示，
        // 但是对于UTF-8编码格式的网页，反而会出现乱码。
        // 所以要根据返回的网页格式进行设置编码格式
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDefaultTextEncodingName("GBK");
        // Loads the intent's URL after all settings are applied, so they already affect the first
        // page.
        webView.loadUrl(url);
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
       // Back is routed through ExitApp, so the system back key walks web history first.
       ExitApp();
    }

    private void ExitApp() {
        // After following two links, two presses return to the first page and a third finishes the
        // activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            FinishAct(this);
        }
    }
}
