/*
 * Wires Forget_Pwd_Activity to its layout: four fields are filled from the root view, and three
 * click targets each get a debouncing listener that calls back into the activity. onClick serves
 * both tv_get_code and tv_commit, so it has to tell them apart by the view it receives. unbind
 * nulls the fields and listeners and may run only once.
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

/**
 * Binds the views of Forget_Pwd_Activity; tv_cancel goes to Exit(), tv_get_code and tv_commit to
 * onClick.
 */
public class Forget_Pwd_Activity_ViewBinding implements Unbinder {
  private Forget_Pwd_Activity target;

  private View view2131558602;

  private View view2131558603;

  private View view2131558578;

  @UiThread
  public Forget_Pwd_Activity_ViewBinding(Forget_Pwd_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Forget_Pwd_Activity_ViewBinding(final Forget_Pwd_Activity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edt_yanzhengma = Utils.findRequiredViewAsType(source, R.id.edt_yanzhengma, "field 'edt_yanzhengma'", EditText.class);
    // tv_get_code is both a field and a click target, so it is found once and then cast, letting
    // the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view2131558602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131558603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_cancel has no field; only the view reference kept below lets unbind reach it.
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
    Forget_Pwd_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.edt_yanzhengma = null;
    target.tv_get_code = null;
    target.tv_commit = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views stop
    // referencing the activity.
    view2131558602.setOnClickListener(null);
    view2131558602 = null;
    view2131558603.setOnClickListener(null);
    view2131558603 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
  }
}
