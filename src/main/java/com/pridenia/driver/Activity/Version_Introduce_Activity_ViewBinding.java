/*
 * Binds Version_Introduce_Activity's WebView field from its window and routes btn_exit taps to the
 * no-argument Exit, so the tapped view is not passed on. unbind clears the field and the listener
 * once, and a second call throws.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

/**
 * Binds the web view of Version_Introduce_Activity and routes btn_exit to Exit().
 */
public class Version_Introduce_Activity_ViewBinding implements Unbinder {
  private Version_Introduce_Activity target;

  /**
   * Holds btn_exit only so unbind can take its listener off.
   */
  private View view2131558509;

  @UiThread
  public Version_Introduce_Activity_ViewBinding(Version_Introduce_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Version_Introduce_Activity_ViewBinding(final Version_Introduce_Activity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's Exit takes no view, unlike the Exit of System_Notification_Activity.
        target.Exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Version_Introduce_Activity target = this.target;
    // target is nulled before the field is cleared, so the guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
