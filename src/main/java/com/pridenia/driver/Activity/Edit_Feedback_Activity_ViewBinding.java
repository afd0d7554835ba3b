/*
 * Connects Edit_Feedback_Activity to its layout with ButterKnife. The constructor looks up each
 * view by id under the given root, which defaults to the window's decor view. It stores the views
 * in the activity's fields and attaches click listeners that forward the submit view to onClick
 * and the exit button to Exit. The two clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Edit_Feedback_Activity_ViewBinding implements Unbinder {
  private Edit_Feedback_Activity target;

  private View view2131558528;

  private View view2131558509;

  @UiThread
  public Edit_Feedback_Activity_ViewBinding(Edit_Feedback_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Edit_Feedback_Activity_ViewBinding(final Edit_Feedback_Activity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw if an id is missing from the layout, and the description string
    // names the field or method that needed it.
    target.edt_feedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edt_feedback'", EditText.class);
    target.tv_max_length = Utils.findRequiredViewAsType(source, R.id.tv_max_length, "field 'tv_max_length'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_feedback, "field 'tv_goto_feedback' and method 'onClick'");
    target.tv_goto_feedback = Utils.castView(view, R.id.tv_goto_feedback, "field 'tv_goto_feedback'", TextView.class);
    view2131558528 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, which limits
    // duplicate submissions from repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Edit_Feedback_Activity target = this.target;
    // A second unbind throws instead of running again. Target is cleared first, before the fields
    // are nulled, to mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_feedback = null;
    target.tv_max_length = null;
    target.tv_goto_feedback = null;

    view2131558528.setOnClickListener(null);
    view2131558528 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
