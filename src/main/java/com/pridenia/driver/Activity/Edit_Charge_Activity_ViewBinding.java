/*
 * Connects Edit_Charge_Activity's title field and list to views under a root view. Clicks on the
 * exit button and on the add image both go to the activity's Exit method, which gets the clicked
 * view and can tell them apart by its id. unbind undoes this and may be called only once.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class Edit_Charge_Activity_ViewBinding implements Unbinder {
  private Edit_Charge_Activity target;

  private View view2131558509;

  private View view2131558527;

  @UiThread
  public Edit_Charge_Activity_ViewBinding(Edit_Charge_Activity target) {
    // The decor view is the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Edit_Charge_Activity_ViewBinding(final Edit_Charge_Activity target, View source) {
    this.target = target;

    View view;
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
    // The add image shares the Exit handler, so that method must branch on the view id.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'Exit'");
    view2131558527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Edit_Charge_Activity target = this.target;
    // A second call throws, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_title = null;
    target.listview = null;

    // Listeners are removed before the references are dropped, so neither view keeps calling into
    // the activity.
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
    view2131558527.setOnClickListener(null);
    view2131558527 = null;
  }
}
