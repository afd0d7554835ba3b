/*
 * Binds Legal_Statement_Activity's webView and btn_exit fields from a view tree. It routes clicks
 * on btn_exit, tv_agree and tv_disagree to the activity's Exit with the clicked view, which lets
 * Exit branch on its id. unbind clears the two fields and detaches all three listeners, and a
 * second call throws.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Legal_Statement_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private Legal_Statement_Activity target;

  /**
   * Held only so unbind can remove these listeners; the agree and disagree views have no field in
   * the activity.
   */
  private View btnExitView;
  private View tvAgreeView;
  private View tvDisagreeView;

  @UiThread
  public Legal_Statement_Activity_ViewBinding(Legal_Statement_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Legal_Statement_Activity_ViewBinding(final Legal_Statement_Activity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The exit view is both the btn_exit field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'Exit'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", ImageView.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'Exit'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'Exit'");
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Legal_Statement_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btn_exit = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
  }

}
