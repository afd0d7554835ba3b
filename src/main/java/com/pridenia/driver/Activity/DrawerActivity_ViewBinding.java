/*
 * Connects DrawerActivity's three view fields and nine click targets to views found under a root
 * view, and unbind disconnects them. The constructor looks up each required view, stores the
 * clickable ones in fields and gives each a debouncing listener that forwards to onClick or
 * menuOfDrawer. unbind nulls the activity's fields, removes every listener and drops the stored
 * views. It may be called only once.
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

public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  /**
   * These view fields are kept only so unbind can remove their listeners.
   */
  private View view2131558518;

  private View view2131558509;

  private View view2131558515;

  private View view2131558520;

  private View view2131558521;

  private View view2131558522;

  private View view2131558523;

  private View view2131558525;

  private View view2131558524;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here, so the layout must contain all three
    // ids.
    target.img_main_pic = Utils.findRequiredViewAsType(source, R.id.img_main_pic, "field 'img_main_pic'", RoundImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_notice_num = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tv_notice_num'", ImageView.class);
    // ll_notify and btn_exit go to onClick; the other seven go to menuOfDrawer, which picks its
    // action by view id.
    view = Utils.findRequiredView(source, R.id.ll_notify, "method 'onClick'");
    view2131558518 = view;
    // The debouncing listener drops quick repeat clicks, so one tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'menuOfDrawer'");
    view2131558515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'menuOfDrawer'");
    view2131558520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_account, "method 'menuOfDrawer'");
    view2131558521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mission, "method 'menuOfDrawer'");
    view2131558522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_tuiguang, "method 'menuOfDrawer'");
    view2131558523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "method 'menuOfDrawer'");
    view2131558525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'menuOfDrawer'");
    view2131558524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOfDrawer(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerActivity target = this.target;
    // A second call throws, because the first call cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so even a call that fails partway is caught by the
    // check above next time.
    this.target = null;

    target.img_main_pic = null;
    target.tv_user_name = null;
    target.tv_notice_num = null;

    // Removing the listeners stops the views from holding the activity through the target captured
    // by each listener.
    view2131558518.setOnClickListener(null);
    view2131558518 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
    view2131558515.setOnClickListener(null);
    view2131558515 = null;
    view2131558520.setOnClickListener(null);
    view2131558520 = null;
    view2131558521.setOnClickListener(null);
    view2131558521 = null;
    view2131558522.setOnClickListener(null);
    view2131558522 = null;
    view2131558523.setOnClickListener(null);
    view2131558523 = null;
    view2131558525.setOnClickListener(null);
    view2131558525 = null;
    view2131558524.setOnClickListener(null);
    view2131558524 = null;
  }
}
