/*
 * Connects Feedback_Activity to its layout with ButterKnife. The constructor looks up each view by
 * id under the given root, the window's decor view by default, stores the views in the activity's
 * fields and attaches click listeners. tv_waiting, tv_goto_feedback and ll_finished all forward to
 * the single onClick, which tells them apart by view id. btn_exit forwards to Exit with the
 * clicked view. The four clickable views are held in fields so unbind can detach their listeners
 * and clear every reference.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RefreshLayout;

public class Feedback_Activity_ViewBinding implements Unbinder {
  private Feedback_Activity target;

  private View view2131558531;

  private View view2131558528;

  private View view2131558533;

  private View view2131558509;

  @UiThread
  public Feedback_Activity_ViewBinding(Feedback_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Feedback_Activity_ViewBinding(final Feedback_Activity target, View source) {
    this.target = target;

    View view;
    // tv_waiting is both a bound field and a click source, so it is fetched once, cast to
    // TextView, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_waiting, "field 'tv_waiting' and method 'onClick'");
    target.tv_waiting = Utils.castView(view, R.id.tv_waiting, "field 'tv_waiting'", TextView.class);
    view2131558531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_finished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tv_finished'", TextView.class);
    // The underline views are bound as plain View, so they need no cast.
    target.line_wating = Utils.findRequiredView(source, R.id.line_wating, "field 'line_wating'");
    target.line_finished = Utils.findRequiredView(source, R.id.line_finished, "field 'line_finished'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_feedback, "field 'tv_goto_feedback' and method 'onClick'");
    target.tv_goto_feedback = Utils.castView(view, R.id.tv_goto_feedback, "field 'tv_goto_feedback'", TextView.class);
    view2131558528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_red_point = Utils.findRequiredViewAsType(source, R.id.img_red_point, "field 'img_red_point'", ImageView.class);
    // ll_finished has a click handler but no field in the activity, so it is kept only here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_finished, "method 'onClick'");
    view2131558533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    // Exit receives the clicked view and switches on its id, which here is always btn_exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Exit(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Feedback_Activity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before the activity's fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_waiting = null;
    target.tv_finished = null;
    target.line_wating = null;
    target.line_finished = null;
    target.listview = null;
    target.swipe = null;
    target.tv_goto_feedback = null;
    target.img_red_point = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    view2131558531.setOnClickListener(null);
    view2131558531 = null;
    view2131558528.setOnClickListener(null);
    view2131558528 = null;
    view2131558533.setOnClickListener(null);
    view2131558533 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
