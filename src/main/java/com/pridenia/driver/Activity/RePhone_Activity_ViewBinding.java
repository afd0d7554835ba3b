/*
 * Attaches RePhone_Activity's views by id and routes clicks on the get-code, exit and next views
 * to its Exit method through debouncing listeners. unbind reverses this: it nulls the activity's
 * three view fields and removes the three listeners. It can run once; a second call throws
 * IllegalStateException.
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

public class RePhone_Activity_ViewBinding implements Unbinder {
  private RePhone_Activity target;

  private View tvGetCodeView;
  private View btnExitView;
  private View tvNextView;

  @UiThread
  public RePhone_Activity_ViewBinding(RePhone_Activity target) {
    // With no root view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RePhone_Activity_ViewBinding(final RePhone_Activity target, View source) {
    this.target = target;

    View view;
    target.edt_yanzhengma = Utils.findRequiredViewAsType(source, R.id.edt_yanzhengma, "field 'edt_yanzhengma'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'Exit'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    // The clicked views are kept only so unbind can detach their listeners; exit and next have no
    // field on the activity.
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'Exit'");
    tvNextView = view;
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
    RePhone_Activity target = this.target;
    // target is nulled on the first call, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_yanzhengma = null;
    target.edt_phone = null;
    target.tv_get_code = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
