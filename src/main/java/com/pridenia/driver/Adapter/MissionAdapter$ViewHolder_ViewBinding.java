/*
 * Finds the state icon, task name, detail text and state label inside a mission row and stores
 * them on a MissionAdapter.ViewHolder. unbind nulls all four.
 */
package com.pridenia.driver.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

public class MissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MissionAdapter.ViewHolder target;

  @UiThread
  public MissionAdapter$ViewHolder_ViewBinding(MissionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if img_state is absent from the layout or is not an ImageView.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_mission_name = Utils.findRequiredViewAsType(source, R.id.tv_mission_name, "field 'tv_mission_name'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_state = null;
    target.tv_mission_name = null;
    target.tv_detail = null;
    target.tv_state = null;
  }
}
