/*
 * Does the same work as Skin_Default_Activity_ViewBinding for Skin_Didi_Activity. It fills the six
 * fare-panel fields from the activity's window and sends taps on btn_wait_timer,
 * valuation3_end_address, valuation3_startNavi and btn_end_service to one onClick. Every id is
 * required, so the bind fails on a layout that lacks any of them. unbind clears the fields and
 * listeners once, and a second call throws.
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

/**
 * Binds the fare panel of Skin_Didi_Activity; its four buttons all go to onClick.
 */
public class Skin_Didi_Activity_ViewBinding implements Unbinder {
  private Skin_Didi_Activity target;

  /**
   * This view field exists only so unbind can remove the btn_wait_timer listener. The other three
   * view fields do the same for valuation3_end_address, valuation3_startNavi and btn_end_service.
   */
  private View view2131558608;

  private View view2131558606;

  private View view2131558607;

  private View view2131558609;

  @UiThread
  public Skin_Didi_Activity_ViewBinding(Skin_Didi_Activity target) {
    // Binds against the decor view, which covers everything set as the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Skin_Didi_Activity_ViewBinding(final Skin_Didi_Activity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. A view that is not a TextView fails
    // the cast.
    view = Utils.findRequiredView(source, R.id.btn_wait_timer, "field 'btn_wait_timer' and method 'onClick'");
    target.btn_wait_timer = Utils.castView(view, R.id.btn_wait_timer, "field 'btn_wait_timer'", TextView.class);
    view2131558608 = view;
    // Repeat taps that come before the first has been handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.valuation3_km = Utils.findRequiredViewAsType(source, R.id.valuation3_km, "field 'valuation3_km'", TextView.class);
    target.valuation3_expense = Utils.findRequiredViewAsType(source, R.id.valuation3_expense, "field 'valuation3_expense'", TextView.class);
    target.valuation3_wait_time = Utils.findRequiredViewAsType(source, R.id.valuation3_wait_time, "field 'valuation3_wait_time'", TextView.class);
    // valuation_rl is bound before valuation3_end_address here. The order does not change the
    // result, because each id is looked up separately in source.
    target.valuation_rl = Utils.findRequiredViewAsType(source, R.id.valuation_rl, "field 'valuation_rl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.valuation3_end_address, "field 'valuation3_end_address' and method 'onClick'");
    target.valuation3_end_address = Utils.castView(view, R.id.valuation3_end_address, "field 'valuation3_end_address'", TextView.class);
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // valuation3_startNavi only gets a listener and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.valuation3_startNavi, "method 'onClick'");
    view2131558607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_service, "method 'onClick'");
    view2131558609 = view;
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
    Skin_Didi_Activity target = this.target;
    // target is cleared before anything else, so any later unbind call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_wait_timer = null;
    target.valuation3_km = null;
    target.valuation3_expense = null;
    target.valuation3_wait_time = null;
    target.valuation_rl = null;
    target.valuation3_end_address = null;

    // Removing each listener releases the captured activity reference held by its view.
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558607.setOnClickListener(null);
    view2131558607 = null;
    view2131558609.setOnClickListener(null);
    view2131558609 = null;
  }
}
