/*
 * Binds an order detail activity's views with Butter Knife. The constructor finds nine TextViews
 * and the call ImageView under the root view and assigns them into the activity's fields. It then
 * sends debounced clicks on the call and exit buttons to the activity's single onClick, which
 * branches on the view id. unbind nulls every field and removes both listeners, and it may run
 * once.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Order_Detail_Activity_ViewBinding implements Unbinder {
  private Order_Detail_Activity target;

  private View imgCallView;
  private View btnExitView;

  @UiThread
  public Order_Detail_Activity_ViewBinding(Order_Detail_Activity target) {
    // With no root given, lookups start at the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Order_Detail_Activity_ViewBinding(final Order_Detail_Activity target, View source) {
    this.target = target;

    View view;
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_insurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_wait_time = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tv_wait_time'", TextView.class);
    target.tv_wait_price = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'tv_wait_price'", TextView.class);
    target.tv_drive_distance = Utils.findRequiredViewAsType(source, R.id.tv_drive_distance, "field 'tv_drive_distance'", TextView.class);
    target.tv_drive_price = Utils.findRequiredViewAsType(source, R.id.tv_drive_price, "field 'tv_drive_price'", TextView.class);
    // img_call is both a field and a click target, so one lookup serves both; castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_call, "field 'img_call' and method 'onClick'");
    target.img_call = Utils.castView(view, R.id.img_call, "field 'img_call'", ImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    // The exit button has no field; only its view is kept here so the listener can be removed in
    // unbind.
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
    Order_Detail_Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_price = null;
    target.tv_order_num = null;
    target.tv_insurance = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_wait_time = null;
    target.tv_wait_price = null;
    target.tv_drive_distance = null;
    target.tv_drive_price = null;
    target.img_call = null;

    // Removing the listeners drops the anonymous listeners that hold the activity before the view
    // references are cleared.
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
