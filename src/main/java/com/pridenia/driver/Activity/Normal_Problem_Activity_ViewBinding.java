/*
 * Fills the activity's expandable listview from the root and makes btn_exit call the activity's
 * parameterless Exit through a debouncing listener. unbind nulls the field, removes the listener
 * and throws on a second call.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

/**
 * Binds the question list of Normal_Problem_Activity and routes btn_exit to Exit().
 */
public class Normal_Problem_Activity_ViewBinding implements Unbinder {
  private Normal_Problem_Activity target;

  /**
   * The only reference to btn_exit, needed by unbind.
   */
  private View view2131558509;

  @UiThread
  public Normal_Problem_Activity_ViewBinding(Normal_Problem_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Normal_Problem_Activity_ViewBinding(final Normal_Problem_Activity target, View source) {
    this.target = target;

    View view;
    // The cast target is ExpandableListView, so the view with the listview id must be one or
    // binding fails.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since Exit takes no arguments.
        target.Exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Normal_Problem_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
