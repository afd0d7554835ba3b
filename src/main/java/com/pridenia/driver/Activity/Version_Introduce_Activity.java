/*
 * Shows the version-introduction page from baseInfo in a WebView with JavaScript enabled and keeps
 * tapped links inside the same view; the exit button finishes the activity.
 */
package com.pridenia.driver.Activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.base.BaseActivity;

//版本介绍
public class Version_Introduce_Activity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    //[-------------------------------初始化界面-----------------------]

    @Override
    protected int bindLayout() {
        return R.layout.activity_version_introduce;
    }

    @OnClick({R.id.btn_exit})
    public void Exit() {
        FinishAct(this);
    }

    //[-------------------------------初始化数据-----------------------]

    @Override
    protected void initDefault() {
        // Settings are applied in initLoadUrl before its loadUrl call, and the link-handling
        // client is installed after that load has started.
        initLoadUrl();
        initListener();
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  重写此方法表明点击网页里面的链接还是在当前的webView里跳转，
                // 不跳到浏览器那边
                view.loadUrl(url);
                // Returning true after loadUrl keeps each tapped link in this WebView instead of
                // passing it to another app.
                return true;
            }
        });
    }

    private void initLoadUrl() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        // 设置setDefaultTextEncodingName("GBK")后，
        // 只对非utf-8编码的网页起作用，使其正常显示，
        // 但是对于UTF-8编码格式的网页，反而会出现乱码。
        // 所以要根据返回的网页格式进行设置编码格式
        webView.getSettings().setDefaultTextEncodingName("GBK");
        // The address comes from baseInfo and is logged afterwards under an empty tag.
        webView.loadUrl(baseInfo.getVersion_introduce_linkurl());
        LogUtil.showILog("", "------url---" + baseInfo.getVersion_introduce_linkurl());
        webView.requestFocus();
    }


}
