/*
 * Looks up the required tv_charge_size TextView inside a grid item view and stores it on a
 * ChargeSizeGridAdapter.ViewHolder. unbind later clears that reference again.
 */
package com.pridenia.driver.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class ChargeSizeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeSizeGridAdapter.ViewHolder target;

  @UiThread
  public ChargeSizeGridAdapter$ViewHolder_ViewBinding(ChargeSizeGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_charge_size = Utils.findRequiredViewAsType(source, R.id.tv_charge_size, "field 'tv_charge_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeSizeGridAdapter.ViewHolder target = this.target;
    // unbind may succeed only once per binding. A second call finds target already null and throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_charge_size = null;
  }
}
