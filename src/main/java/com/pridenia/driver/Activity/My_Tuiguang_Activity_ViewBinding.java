/*
 * Butter Knife view binding for My_Tuiguang_Activity. The constructor finds each required view in
 * the source view and assigns it to the activity's fields. It also attaches debouncing click
 * listeners that call Exit and select. unbind nulls those fields and removes the listeners, and it
 * may run only once per binding.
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
import com.pridenia.driver.View.RoundImageView;

public class My_Tuiguang_Activity_ViewBinding implements Unbinder {
  private My_Tuiguang_Activity target;

  /**
   * Kept so unbind can remove the exit button's click listener.
   */
  private View view2131558509;

  private View view2131558579;

  @UiThread
  public My_Tuiguang_Activity_ViewBinding(My_Tuiguang_Activity target) {
    // Without an explicit source view, bindings are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public My_Tuiguang_Activity_ViewBinding(final My_Tuiguang_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type.
    target.img_main_pic = Utils.findRequiredViewAsType(source, R.id.img_main_pic, "field 'img_main_pic'", RoundImageView.class);
    target.img_driver_code = Utils.findRequiredViewAsType(source, R.id.img_driver_code, "field 'img_driver_code'", ImageView.class);
    target.ll_screen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'll_screen'", LinearLayout.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls Exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'select'");
    view2131558579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    My_Tuiguang_Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_main_pic = null;
    target.img_driver_code = null;
    target.ll_screen = null;
    target.tv_user_id = null;

    view2131558509.setOnClickListener(null);
    view2131558509 = null;
    view2131558579.setOnClickListener(null);
    view2131558579 = null;
  }
}
