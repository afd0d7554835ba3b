/*
 * Attaches User_Info_Activity's avatar, phone and name views and routes four clicks. The avatar,
 * phone row and QR row all call EditInfo with the clicked view, and btn_exit calls Exit. The
 * clickable views are kept here so unbind can remove their listeners. Unbind runs once and leaves
 * the activity's view fields null.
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
import com.pridenia.driver.View.RoundImageView;

public class User_Info_Activity_ViewBinding implements Unbinder {
  private User_Info_Activity target;

  private View imgHeadView;

  private View btnExitView;

  private View llPhoneView;

  private View llQrCodeView;

  @UiThread
  public User_Info_Activity_ViewBinding(User_Info_Activity target) {
    // Searches under the window's decor view, so the activity's layout must already be attached
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public User_Info_Activity_ViewBinding(final User_Info_Activity target, View source) {
    this.target = target;

    View view;
    // img_head is both a field and a click target, so the view is fetched once, cast to
    // RoundImageView for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'EditInfo'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", RoundImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because EditInfo switches on its id to choose the action.
        target.EditInfo(p0);
      }
    });
    // A view that is missing or not a TextView makes this lookup throw rather than leave the field
    // null.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'EditInfo'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'EditInfo'");
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    User_Info_Activity target = this.target;
    // A second unbind throws here instead of clearing the already-nulled listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_phone = null;
    target.tv_user_name = null;

    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
  }
}
