/*
 * Wires an In_Charge_Activity's views and click handlers from a view tree, and unbind undoes that
 * wiring. The constructor looks up each required view by id, stores typed views in the activity's
 * fields, and attaches debouncing listeners. The wechat, alipay, credit detail and charge views
 * call SelectCharge with the clicked view, while the exit and cancel views call Exit. The
 * clickable views are also kept here so unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.MyGridView;

public class In_Charge_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private In_Charge_Activity target;

  /**
   * References to each view that has a listener, kept only for unbind; tv_credit_detail,
   * tv_charge, btn_exit and tv_cancel have no activity field, so these are their only handles
   * here.
   */
  private View llWechatView;
  private View llAlipayView;
  private View tvCreditDetailView;
  private View tvChargeView;
  private View btnExitView;
  private View tvCancelView;

  @UiThread
  public In_Charge_Activity_ViewBinding(In_Charge_Activity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public In_Charge_Activity_ViewBinding(final In_Charge_Activity target, View source) {
    this.target = target;

    View view;
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    // The view is looked up once, then both cast into the field and given a listener; the
    // description names both uses for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'SelectCharge'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    llWechatView = view;
    // Each listener captures the final target, so it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'SelectCharge'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCharge(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.img_wechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'img_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_credit_detail, "method 'SelectCharge'");
    tvCreditDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'SelectCharge'");
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'Exit'");
    tvCancelView = view;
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
    In_Charge_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_credit = null;
    target.ll_wechat = null;
    target.ll_alipay = null;
    target.gridView = null;
    target.img_alipay = null;
    target.img_wechat = null;

    // Removing the listeners drops their captured reference to the activity along with these view
    // references.
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    tvCreditDetailView.setOnClickListener(null);
    tvCreditDetailView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }

}
