/*
 * Binds a notice detail activity's views with Butter Knife. The constructor finds the title
 * TextView and the WebView under the given root view and stores them in the activity's fields. It
 * also wires the exit button so that a debounced click calls the activity's Exit method. unbind
 * clears those fields and the listener, and it works only once after construction.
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

public class Notice_Detail_Activity_ViewBinding implements Unbinder {
  private Notice_Detail_Activity target;

  private View btnExitView;

  @UiThread
  public Notice_Detail_Activity_ViewBinding(Notice_Detail_Activity target) {
    // With no root given, lookups start at the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Notice_Detail_Activity_ViewBinding(final Notice_Detail_Activity target, View source) {
    this.target = target;

    View view;
    target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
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
    Notice_Detail_Activity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_title = null;
    target.webview = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
