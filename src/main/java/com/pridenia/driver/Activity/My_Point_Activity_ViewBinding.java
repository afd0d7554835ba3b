/*
 * Finds the activity's point total text, refresh layout and list under a root view, stores them in
 * its fields and forwards btn_exit clicks to Exit with the clicked view. The window's decor view
 * serves as the root when only the activity is given. unbind nulls the three fields and the
 * listener, and throws if run a second time.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RefreshLayout;

/**
 * Binds the point total, refresh layout and list of My_Point_Activity and routes btn_exit to Exit.
 */
public class My_Point_Activity_ViewBinding implements Unbinder {
  private My_Point_Activity target;

  /**
   * The only view kept here, since btn_exit has no field on the activity and unbind needs it to
   * remove the listener.
   */
  private View view2131558509;

  @UiThread
  public My_Point_Activity_ViewBinding(My_Point_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public My_Point_Activity_ViewBinding(final My_Point_Activity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails the bind immediately.
    target.tv_total_point = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tv_total_point'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", RefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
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
    My_Point_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_point = null;
    target.swipe = null;
    target.listview = null;

    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
