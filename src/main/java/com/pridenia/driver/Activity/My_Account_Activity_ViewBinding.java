/*
 * Connects My_Account_Activity's credit and point labels to their views. Clicks on the credit and
 * point rows go to Intent, and clicks on the exit button go to Exit. unbind clears every field and
 * listener set here.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class My_Account_Activity_ViewBinding implements Unbinder {
  private My_Account_Activity target;

  /**
   * Kept so unbind can detach the credit row's listener.
   */
  private View view2131558575;

  private View view2131558573;

  private View view2131558509;

  @UiThread
  public My_Account_Activity_ViewBinding(My_Account_Activity target) {
    // Uses the decor view as the lookup root, so the content layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public My_Account_Activity_ViewBinding(final My_Account_Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view is not a TextView.
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    // Both rows call the same Intent method, which picks the screen by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_credit, "method 'Intent'");
    view2131558575 = view;
    // Debounced, so a quick double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_point, "method 'Intent'");
    view2131558573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    My_Account_Activity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_credit = null;
    target.tv_point = null;

    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558573.setOnClickListener(null);
    view2131558573 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
