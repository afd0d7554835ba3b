/*
 * Connects WebView_Activity's webView and home_title fields to their layout views and routes the
 * btn_exit click to Exit. Unbind, allowed once, clears those fields and the listener.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class WebView_Activity_ViewBinding implements Unbinder {
  private WebView_Activity target;

  private View btnExitView;

  @UiThread
  public WebView_Activity_ViewBinding(WebView_Activity target) {
    // Searches under the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebView_Activity_ViewBinding(final WebView_Activity target, View source) {
    this.target = target;

    // The field is webView but the layout id is webview; a missing view, or one that is not a
    // WebView, throws here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebView_Activity target = this.target;
    // A second unbind throws here instead of reaching the already-nulled btnExitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.home_title = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
