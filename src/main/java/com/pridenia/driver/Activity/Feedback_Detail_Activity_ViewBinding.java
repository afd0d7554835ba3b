/*
 * Attaches the activity's listview and two click handlers to views found under a root, and unbind
 * reverses it. Both handlers are DebouncingOnClickListener instances, which turn a run of quick
 * taps into one call. The tv_cancel handler drops the clicked view because Exit takes no
 * arguments.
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

/**
 * Binds the chat list of Feedback_Detail_Activity; tv_goto_feedback goes to onClick, tv_cancel to
 * Exit().
 */
public class Feedback_Detail_Activity_ViewBinding implements Unbinder {
  private Feedback_Detail_Activity target;

  /**
   * Holds the tv_goto_feedback view, which has no field on the activity, so unbind can remove its
   * listener.
   */
  private View view2131558528;

  /**
   * Same role for the tv_cancel view.
   */
  private View view2131558578;

  @UiThread
  public Feedback_Detail_Activity_ViewBinding(Feedback_Detail_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Feedback_Detail_Activity_ViewBinding(final Feedback_Detail_Activity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_feedback, "method 'onClick'");
    view2131558528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'Exit'");
    view2131558578 = view;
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
    Feedback_Detail_Activity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    view2131558528.setOnClickListener(null);
    view2131558528 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
  }
}
