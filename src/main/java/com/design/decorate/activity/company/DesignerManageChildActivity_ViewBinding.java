/*
 * Finds the activity's list view in its window and clears the field again on unbind. The
 * one-argument constructor searches under the window's decor view. The lookup is required, so
 * binding fails at once if the layout has no rcl.
 */
package com.design.decorate.activity.company;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class DesignerManageChildActivity_ViewBinding implements Unbinder {
  private DesignerManageChildActivity target;

  @UiThread
  public DesignerManageChildActivity_ViewBinding(DesignerManageChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignerManageChildActivity_ViewBinding(DesignerManageChildActivity target, View source) {
    this.target = target;

    // The required lookup throws when R.id.rcl is missing, unlike the optional lookup in
    // DesignerManageActivity's binding.
    target.rcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerManageChildActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcl = null;
  }
}
