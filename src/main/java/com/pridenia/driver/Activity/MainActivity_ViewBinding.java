/*
 * Binds MainActivity's views from a root view and routes their clicks to the activity. The
 * constructor looks up each view id and fails if any is absent. It casts the views the activity
 * keeps as fields and writes them into it. Five views get debouncing click listeners that all call
 * target.buttonOfMain, so that one method must switch on the clicked view's id. unbind reverses
 * this once: it clears the fields, detaches the listeners and drops the target, and a second call
 * throws.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RoundImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mean the bindings are already
   * cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View imgAdverView;

  private View imgDrawerView;

  private View llTargetView;

  private View tvMakeOrderView;

  private View imgLocationView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree; the description string names the field
    // and method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.img_adver, "field 'img_adver' and method 'buttonOfMain'");
    target.img_adver = Utils.castView(view, R.id.img_adver, "field 'img_adver'", ImageView.class);
    imgAdverView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls buttonOfMain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOfMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_drawer, "field 'img_drawer' and method 'buttonOfMain'");
    target.img_drawer = Utils.castView(view, R.id.img_drawer, "field 'img_drawer'", RoundImageView.class);
    imgDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOfMain(p0);
      }
    });
    // These four views only become fields and get no listener, so they are looked up and cast in
    // one call.
    target.tv_current_address = Utils.findRequiredViewAsType(source, R.id.tv_current_address, "field 'tv_current_address'", TextView.class);
    target.tv_target_address = Utils.findRequiredViewAsType(source, R.id.tv_target_address, "field 'tv_target_address'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    // ll_target, tv_make_order and img_location only forward clicks; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.ll_target, "method 'buttonOfMain'");
    llTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOfMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_order, "method 'buttonOfMain'");
    tvMakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOfMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_location, "method 'buttonOfMain'");
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOfMain(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_adver = null;
    target.img_drawer = null;
    target.tv_current_address = null;
    target.tv_target_address = null;
    target.tv_order = null;
    target.tv_income = null;

    // Each listener closes over target, so detaching it stops the views from keeping the activity
    // reachable after unbind.
    imgAdverView.setOnClickListener(null);
    imgAdverView = null;
    imgDrawerView.setOnClickListener(null);
    imgDrawerView = null;
    llTargetView.setOnClickListener(null);
    llTargetView = null;
    tvMakeOrderView.setOnClickListener(null);
    tvMakeOrderView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
  }
}
