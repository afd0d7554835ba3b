/*
 * Fills System_Notification_Activity's list and refresh-layout fields from its window and sends
 * taps on btn_exit to Exit, passing the tapped view. All three lookups are required, so the layout
 * must contain listview, swipe and btn_exit before the constructor runs. unbind clears the two
 * fields and the listener once and throws if it is called again.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RefreshLayout;

/**
 * Binds the notice list and refresh layout of System_Notification_Activity and routes btn_exit to
 * Exit.
 */
public class System_Notification_Activity_ViewBinding implements Unbinder {
  private System_Notification_Activity target;

  /**
   * This field is kept only so unbind can remove the btn_exit listener. No field of the activity
   * holds this view.
   */
  private View view2131558509;

  @UiThread
  public System_Notification_Activity_ViewBinding(System_Notification_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public System_Notification_Activity_ViewBinding(final System_Notification_Activity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // swipe must be this app's RefreshLayout. A view of any other class fails the bind.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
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
    System_Notification_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipe = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
