/*
 * Connects My_Order_Activity's list, refresh layout and edit bar to their views. Clicks on the
 * cancel text and the exit button both go to Exit, which tells them apart by id. unbind clears
 * every field and listener set here.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RefreshLayout;

public class My_Order_Activity_ViewBinding implements Unbinder {
  private My_Order_Activity target;

  /**
   * Kept so unbind can detach the cancel text's listener.
   */
  private View view2131558578;

  private View view2131558509;

  @UiThread
  public My_Order_Activity_ViewBinding(My_Order_Activity target) {
    // Lookups use the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public My_Order_Activity_ViewBinding(final My_Order_Activity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The swipe view must be a RefreshLayout, or the typed lookup throws.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", RefreshLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'Exit'");
    view2131558578 = view;
    // Debounced, so rapid taps on cancel run Exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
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
    My_Order_Activity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipe = null;
    target.ll_edit = null;

    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
