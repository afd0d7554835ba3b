/*
 * Connects SearchLocationActivity to its layout: the et_search box lands in the autotext field and
 * ll_poi in its own field. tv_commit calls onClick and btn_exit calls Exit, each with the clicked
 * view. unbind nulls those fields, removes both listeners and throws if it has already run.
 */
package com.pridenia.driver.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridenia.driver.R;

/**
 * Binds the search box and POI panel of SearchLocationActivity; tv_commit goes to onClick, btn_exit
 * to Exit.
 */
public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  /**
   * tv_commit and btn_exit have no activity fields, so these two references are what unbind uses
   * to detach them.
   */
  private View view2131558603;

  private View view2131558509;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    // The field name differs from the id: the view with id et_search is stored in autotext, and
    // the description names the field for a failed lookup.
    target.autotext = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'autotext'", AutoCompleteTextView.class);
    target.ll_poi = Utils.findRequiredViewAsType(source, R.id.ll_poi, "field 'll_poi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131558603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'Exit'");
    view2131558509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autotext = null;
    target.ll_poi = null;

    view2131558603.setOnClickListener(null);
    view2131558603 = null;
    view2131558509.setOnClickListener(null);
    view2131558509 = null;
  }
}
