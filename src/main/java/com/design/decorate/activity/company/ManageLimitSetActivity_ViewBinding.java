/*
 * Finds the activity's two tag flow layouts and their two labels, and routes clicks on tv_right to
 * the activity's onClick. The constructor sets the fields and the listener. unbind reverses both
 * steps, nulling the fields and detaching the listener. All lookups are required, so a missing id
 * fails binding at once.
 */
package com.design.decorate.activity.company;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ManageLimitSetActivity_ViewBinding implements Unbinder {
  private ManageLimitSetActivity target;

  /**
   * Keeps the clicked view after construction so that unbind can detach its listener; target no
   * longer points at it.
   */
  private View viewTvRight;

  @UiThread
  public ManageLimitSetActivity_ViewBinding(ManageLimitSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLimitSetActivity_ViewBinding(final ManageLimitSetActivity target, View source) {
    this.target = target;

    View view;
    target.tflDesignService = Utils.findRequiredViewAsType(source, R.id.tfl_design_service, "field 'tflDesignService'", TagFlowLayout.class);
    target.tflWorkService = Utils.findRequiredViewAsType(source, R.id.tfl_work_service, "field 'tflWorkService'", TagFlowLayout.class);
    target.tvDesignService = Utils.findRequiredViewAsType(source, R.id.tv_design_service, "field 'tvDesignService'", TextView.class);
    target.tvWorkService = Utils.findRequiredViewAsType(source, R.id.tv_work_service, "field 'tvWorkService'", TextView.class);
    // This view is only looked up for its click, so no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    // The debouncing listener drops a rapid repeat tap, so onClick does not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageLimitSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tflDesignService = null;
    target.tflWorkService = null;
    target.tvDesignService = null;
    target.tvWorkService = null;

    // Removing the listener stops the view from keeping the anonymous listener alive, which still
    // references the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
