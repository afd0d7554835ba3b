/*
 * Connects Mission_Center_Activity's list and point label to their views and sends clicks on the
 * point row and the exit button to Intent and Exit. unbind undoes each of these links.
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

public class Mission_Center_Activity_ViewBinding implements Unbinder {
  private Mission_Center_Activity target;

  /**
   * Kept so unbind can remove the point row's click listener.
   */
  private View view2131558573;

  private View view2131558509;

  @UiThread
  public Mission_Center_Activity_ViewBinding(Mission_Center_Activity target) {
    // With no source view given, lookups run over the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mission_Center_Activity_ViewBinding(final Mission_Center_Activity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has another type, naming the
    // field or method in the message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv_total_point = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tv_total_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_point, "method 'Intent'");
    view2131558573 = view;
    // Clicks go through a debouncing listener, so a rapid second tap does not open the points
    // screen twice.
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
    Mission_Center_Activity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.listview = null;
    target.tv_total_point = null;

    view2131558573.setOnClickListener(null);
    view2131558573 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
