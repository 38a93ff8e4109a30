/*
 * Connects a CommonWebActivity to its views. The constructor finds the top FrameLayout and routes
 * clicks on the left and right image views to target.onClick, keeping both views so unbind() can
 * later detach their listeners. unbind() nulls the activity's field. Each instance is meant to be
 * unbound once, after being built on a window whose layout is already set.
 */
package com.design.decorate.activity.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private View viewImvLeft;

  private View viewImvRight;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // Searches from the window's decor view, so these ids must already be present in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, quoting the given description, if the id is
    // absent or the view is not a FrameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_material_top, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_Left, "method 'onClick'");
    viewImvLeft = view;
    // The anonymous listener captures target, so the view keeps the activity alive until unbind()
    // removes it. Both buttons share one onClick, which must tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_Right, "method 'onClick'");
    viewImvRight = view;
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
    CommonWebActivity target = this.target;
    // Clearing target before the rest means a second unbind() fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    viewImvLeft.setOnClickListener(null);
    viewImvLeft = null;
    viewImvRight.setOnClickListener(null);
    viewImvRight = null;
  }
}
