/*
 * Sets WelcomeActivity's img_welcome from its window and clears it in unbind. With no listeners to
 * detach, the binding holds nothing but the activity.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

/**
 * Binds the welcome image of WelcomeActivity. It has no clicks.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // The bind fails if the layout has no img_welcome or if that view is not an ImageView.
    target.img_welcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'img_welcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_welcome = null;
  }
}
