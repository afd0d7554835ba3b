/*
 * Connects Login_Activity to its layout: three inputs and tv_get_code become activity fields, and
 * all four click targets share one path into onClick, which has to switch on the view's id.
 * btn_exit, ll_legal_state and tv_login have no activity field, so only this class keeps them, for
 * unbind to detach their listeners. unbind also nulls the activity's four fields and rejects a
 * second call.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

/**
 * Binds the inputs of Login_Activity; its four buttons all go to onClick, which tells them apart by
 * id.
 */
public class Login_Activity_ViewBinding implements Unbinder {
  private Login_Activity target;

  private View view2131558602;

  private View view2131558509;

  private View view2131558604;

  private View view2131558605;

  @UiThread
  public Login_Activity_ViewBinding(Login_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_Activity_ViewBinding(final Login_Activity target, View source) {
    this.target = target;

    View view;
    target.edt_userId = Utils.findRequiredViewAsType(source, R.id.edt_userId, "field 'edt_userId'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Looked up once as a View and then cast, so the field and the click listener use the same
    // object. castView fails with the description's field name if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view2131558602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining three targets are looked up only as plain Views, so any view type is accepted
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_legal_state, "method 'onClick'");
    view2131558604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view2131558605 = view;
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
    Login_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above rather
    // than touching the activity twice.
    this.target = null;

    target.edt_userId = null;
    target.edt_code = null;
    target.checkbox = null;
    target.tv_get_code = null;

    view2131558602.setOnClickListener(null);
    view2131558602 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
    view2131558604.setOnClickListener(null);
    view2131558604 = null;
    view2131558605.setOnClickListener(null);
    view2131558605 = null;
  }
}
