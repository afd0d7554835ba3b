/*
 * Looks up the activity's required views under a root view, stores them in the activity's fields
 * and wires click listeners that call back into the activity; unbind undoes all of it. The
 * one-argument constructor uses the window's decor view as that root. unbind may run only once,
 * since a second call throws.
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

/**
 * Binds the template list and the add button of Charge_Module_Activity; btn_exit and tv_add both go
 * to Add.
 */
public class Charge_Module_Activity_ViewBinding implements Unbinder {
  private Charge_Module_Activity target;

  /**
   * Kept only so unbind can remove the listener set on the tv_add view.
   */
  private View view2131558601;

  /**
   * Holds the btn_exit view, which has no field on the activity, so unbind can still detach its
   * listener.
   */
  private View view2131558509;

  @UiThread
  public Charge_Module_Activity_ViewBinding(Charge_Module_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Charge_Module_Activity_ViewBinding(final Charge_Module_Activity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    // Looked up once as a plain View, so the typed field and the click listener use the same
    // object.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'Add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view2131558601 = view;
    // DebouncingOnClickListener passes only the first of a quick run of taps on to Add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Add'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Add(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Charge_Module_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_add = null;

    view2131558601.setOnClickListener(null);
    view2131558601 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
