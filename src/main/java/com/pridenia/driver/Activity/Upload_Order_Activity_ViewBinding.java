/*
 * Binds the order-summary views of Upload_Order_Activity. The constructor finds each required view
 * under the source root and writes it into the activity's fields. It then routes the cash and exit
 * clicks to the activity's onClicks. Both clickable views and the target are held here so unbind
 * can detach them. Unbind may run once; afterwards the activity's view fields are null.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Upload_Order_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private Upload_Order_Activity target;

  private View tvGetCashView;

  private View btnExitView;

  @UiThread
  public Upload_Order_Activity_ViewBinding(Upload_Order_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Upload_Order_Activity_ViewBinding(final Upload_Order_Activity target, View source) {
    this.target = target;

    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_wait_time = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tv_wait_time'", TextView.class);
    target.tv_wait_price = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'tv_wait_price'", TextView.class);
    target.tv_drive_distance = Utils.findRequiredViewAsType(source, R.id.tv_drive_distance, "field 'tv_drive_distance'", TextView.class);
    target.tv_drive_price = Utils.findRequiredViewAsType(source, R.id.tv_drive_price, "field 'tv_drive_price'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // tv_get_cash is both a field and a click target, so the plain view is fetched once, cast for
    // the field, and kept in tvGetCashView for unbinding.
    View view = Utils.findRequiredView(source, R.id.tv_get_cash, "field 'tv_get_cash' and method 'onClicks'");
    target.tv_get_cash = Utils.castView(view, R.id.tv_get_cash, "field 'tv_get_cash'", TextView.class);
    tvGetCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // The exit button has no field and shares onClicks with tv_get_cash, so onClicks must tell the
    // two apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClicks'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Upload_Order_Activity target = this.target;
    // A second call finds target null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_num = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_wait_time = null;
    target.tv_wait_price = null;
    target.tv_drive_distance = null;
    target.tv_drive_price = null;
    target.tv_total_price = null;
    target.tv_get_cash = null;
    target.rl_top = null;

    tvGetCashView.setOnClickListener(null);
    tvGetCashView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
