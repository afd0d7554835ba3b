/*
 * Binds the settings screen by filling tv_version in the activity and attaching debouncing click
 * listeners to six views. btn_exit goes to Exit(), and the other five go to Intent(View), which
 * chooses by id. Views with listeners are kept here only so unbind can detach them. unbind must
 * follow the constructor and run once, because a second call throws.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class System_Settings_Activity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private System_Settings_Activity target;

  private View btnExitView;

  private View llNormalProblemView;

  private View llLegalView;

  private View llVersionIntroduceView;

  private View llChargeModuleView;

  private View tvLogoutView;

  @UiThread
  public System_Settings_Activity_ViewBinding(System_Settings_Activity target) {
    // The window's decor view is the search root, covering the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public System_Settings_Activity_ViewBinding(final System_Settings_Activity target, View source) {
    this.target = target;

    // Throws when the id is missing or is not a TextView; the quoted text names the field in the
    // error.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Exit takes no view, so the clicked view is not passed on here.
        target.Exit();
      }
    });
    // Passing the clicked view lets Intent tell the five rows apart by id.
    view = Utils.findRequiredView(source, R.id.ll_normal_problem, "method 'Intent'");
    llNormalProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_legal, "method 'Intent'");
    llLegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_introduce, "method 'Intent'");
    llVersionIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge_module, "method 'Intent'");
    llChargeModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'Intent'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Intent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    System_Settings_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest so that a repeat call fails at the guard.
    this.target = null;

    target.tv_version = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views stop
    // referencing it.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llNormalProblemView.setOnClickListener(null);
    llNormalProblemView = null;
    llLegalView.setOnClickListener(null);
    llLegalView = null;
    llVersionIntroduceView.setOnClickListener(null);
    llVersionIntroduceView = null;
    llChargeModuleView.setOnClickListener(null);
    llChargeModuleView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
