/*
 * Binds Make_Order_Activity's fields from a root view and routes its clicks. Each constructor
 * lookup throws if its view id is absent. The start and select-model views are stored as fields,
 * and their clicks go to the activity's onClick. btn_exit is not stored, and its click goes to
 * selectTab. unbind clears the fields, detaches the three listeners and drops the target; a second
 * call throws.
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
import com.pridenia.driver.View.MyGridView;

public class Make_Order_Activity_ViewBinding implements Unbinder {
  private Make_Order_Activity target;

  private View tvStartServiceView;

  private View tvSelectModelView;

  private View btnExitView;

  @UiThread
  public Make_Order_Activity_ViewBinding(Make_Order_Activity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Make_Order_Activity_ViewBinding(final Make_Order_Activity target, View source) {
    this.target = target;

    View view;
    target.edt_custom_num = Utils.findRequiredViewAsType(source, R.id.edt_custom_num, "field 'edt_custom_num'", EditText.class);
    // tv_start_service is both an activity field and a click source, so it is found once, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tv_start_service' and method 'onClick'");
    target.tv_start_service = Utils.castView(view, R.id.tv_start_service, "field 'tv_start_service'", TextView.class);
    tvStartServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.grid_theme = Utils.findRequiredViewAsType(source, R.id.grid_theme, "field 'grid_theme'", MyGridView.class);
    target.grid_percent = Utils.findRequiredViewAsType(source, R.id.grid_percent, "field 'grid_percent'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_model, "field 'tv_select_model' and method 'onClick'");
    target.tv_select_model = Utils.castView(view, R.id.tv_select_model, "field 'tv_select_model'", TextView.class);
    tvSelectModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_exit is kept only here, so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'selectTab'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Make_Order_Activity target = this.target;
    // Nulling target right after this check makes any later unbind throw instead of dereferencing
    // the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_custom_num = null;
    target.tv_start_service = null;
    target.grid_theme = null;
    target.grid_percent = null;
    target.tv_select_model = null;

    // The listeners capture target, so detaching them stops the views from holding the activity
    // after unbind.
    tvStartServiceView.setOnClickListener(null);
    tvStartServiceView = null;
    tvSelectModelView.setOnClickListener(null);
    tvSelectModelView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
