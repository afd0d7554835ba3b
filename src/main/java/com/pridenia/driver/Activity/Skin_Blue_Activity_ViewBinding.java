/*
 * Looks up the activity's views, fills the widget fields it uses and wires click listeners that
 * all forward to its onClick(View). The constructor must run before unbind. Views that carry a
 * listener are also kept here so that unbind can detach each listener. unbind clears both the
 * activity's fields and these references, and it may run only once, because a second call finds
 * target null and throws.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Skin_Blue_Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private Skin_Blue_Activity target;

  private View valuation3EndAddressView;

  private View btnWaitTimerView;

  private View valuation3StartNaviView;

  private View btnEndServiceView;

  @UiThread
  public Skin_Blue_Activity_ViewBinding(Skin_Blue_Activity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Skin_Blue_Activity_ViewBinding(final Skin_Blue_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.valuation_rl = Utils.findRequiredViewAsType(source, R.id.valuation_rl, "field 'valuation_rl'", LinearLayout.class);
    target.valuation3_wait_time = Utils.findRequiredViewAsType(source, R.id.valuation3_wait_time, "field 'valuation3_wait_time'", TextView.class);
    View view;
    // The view is found once, then both cast into the field and given a listener, so the field and
    // the clicked view are the same instance.
    view = Utils.findRequiredView(source, R.id.valuation3_end_address, "field 'valuation3_end_address' and method 'onClick'");
    target.valuation3_end_address = Utils.castView(view, R.id.valuation3_end_address, "field 'valuation3_end_address'", TextView.class);
    valuation3EndAddressView = view;
    // The debouncing listener filters rapid repeated clicks and passes the clicked view on, so one
    // handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wait_timer, "field 'btn_wait_timer' and method 'onClick'");
    target.btn_wait_timer = Utils.castView(view, R.id.btn_wait_timer, "field 'btn_wait_timer'", TextView.class);
    btnWaitTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.valuation3_km = Utils.findRequiredViewAsType(source, R.id.valuation3_km, "field 'valuation3_km'", TextView.class);
    target.valuation3_expense = Utils.findRequiredViewAsType(source, R.id.valuation3_expense, "field 'valuation3_expense'", TextView.class);
    target.tv_waitmoney = Utils.findRequiredViewAsType(source, R.id.tv_waitmoney, "field 'tv_waitmoney'", TextView.class);
    // This view and btn_end_service get no field in the activity; they are reached only through
    // their listener and the reference kept here.
    view = Utils.findRequiredView(source, R.id.valuation3_startNavi, "method 'onClick'");
    valuation3StartNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_service, "method 'onClick'");
    btnEndServiceView = view;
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
    Skin_Blue_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that a second call hits the guard above.
    this.target = null;

    target.valuation_rl = null;
    target.valuation3_wait_time = null;
    target.valuation3_end_address = null;
    target.btn_wait_timer = null;
    target.valuation3_km = null;
    target.valuation3_expense = null;
    target.tv_waitmoney = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it.
    valuation3EndAddressView.setOnClickListener(null);
    valuation3EndAddressView = null;
    btnWaitTimerView.setOnClickListener(null);
    btnWaitTimerView = null;
    valuation3StartNaviView.setOnClickListener(null);
    valuation3StartNaviView = null;
    btnEndServiceView.setOnClickListener(null);
    btnEndServiceView = null;
  }
}
