/*
 * Finds the eight views of a chat row (two round avatar images, the question and answer frames,
 * their texts and their timestamps) and stores them on a ChatAdapter.ViewHolder. unbind nulls them
 * all, so the holder stops referring to the row.
 */
package com.pridenia.driver.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridenia.driver.R;
import com.pridenia.driver.View.RoundImageView;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view is not of the requested class.
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", RoundImageView.class);
    target.img_custumer = Utils.findRequiredViewAsType(source, R.id.img_custumer, "field 'img_custumer'", RoundImageView.class);
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", FrameLayout.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", FrameLayout.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_user_time = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
    target.tv_custom_time = Utils.findRequiredViewAsType(source, R.id.tv_custom_time, "field 'tv_custom_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_user = null;
    target.img_custumer = null;
    target.ll_question = null;
    target.ll_answer = null;
    target.tv_question = null;
    target.tv_answer = null;
    target.tv_user_time = null;
    target.tv_custom_time = null;
  }
}
