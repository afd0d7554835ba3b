/*
 * Shows a legal statement page in a WebView, loading a URL taken from baseInfo. initDefault first
 * installs a client that keeps link navigation inside the WebView, then configures the settings
 * and loads the page. The agree, disagree and exit views share one click method, and only the exit
 * view acts, closing the screen through FinishAct.
 */
package com.pridenia.driver.Activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.base.BaseActivity;

public class Legal_Statement_Activity extends BaseActivity {

    @BindView(R.id.btn_exit)
    ImageView btn_exit;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Overwritten in initLoadUrl with the link from baseInfo just before loading.
     */
    private String url = "";


    @Override
    protected int bindLayout() {
        return R.layout.activity_legal_statement;
    }

    @OnClick({R.id.tv_agree, R.id.tv_disagree, R.id.btn_exit})
    public void Exit(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
            case R.id.tv_agree:
                break;
            case R.id.tv_disagree:
                break;
        }
    }


    @Override
    protected void initDefault() {
        // The client is set before loading so that redirects and links from the first page stay in
        // this WebView.
        initListener();
        initLoadUrl();
    }

    private void initLoadUrl() {
        /* -----------------------------------WebView加载网页----------------------------------- */
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        // GBK is only the fallback charset for pages that do not declare their own encoding.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        url = baseInfo.getDeclare_notice_linkurl();
        LogUtil.showILog("", "===>" + url);
        webView.loadUrl(url);
        webView.requestFocus();
    }

    private void initListener() {
        //实例WebViewClient重写shouldOverrideUrlLoading并返回true实现自己点击链接跳转的逻辑
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
