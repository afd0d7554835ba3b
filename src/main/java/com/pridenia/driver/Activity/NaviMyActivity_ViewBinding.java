/*
 * Binds NaviMyActivity's btn_exit to its onClick through a debouncing listener, found under the
 * decor view when only the activity is given. No activity fields are set, so unbind only detaches
 * that listener, clears btnExitView and throws if the bindings were already cleared.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class NaviMyActivity_ViewBinding implements Unbinder {
  private NaviMyActivity target;

  /**
   * Kept so unbind can reach the btn_exit view.
   */
  private View btnExitView;

  @UiThread
  public NaviMyActivity_ViewBinding(NaviMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NaviMyActivity_ViewBinding(final NaviMyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
