/*
 * Finds the module-name text, the "more" icon and the selectable container inside a price-module
 * row and stores them on a MenuAdapter.ViewHolder. unbind nulls the three references.
 */
package com.pridenia.driver.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  @UiThread
  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_module_name = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tv_module_name'", TextView.class);
    // Throws, naming the field, if img_more is missing from the layout or is not an ImageView.
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    // unbind works once; a repeated call throws IllegalStateException because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_module_name = null;
    target.img_more = null;
    target.ll_select = null;
  }
}
