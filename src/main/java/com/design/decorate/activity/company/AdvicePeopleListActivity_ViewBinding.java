/*
 * Binds a SmartRefreshLayout and a RecyclerView into an AdvicePeopleListActivity and nulls both on
 * unbind(). It sets no click handlers.
 */
package com.design.decorate.activity.company;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AdvicePeopleListActivity_ViewBinding implements Unbinder {
  private AdvicePeopleListActivity target;

  @UiThread
  public AdvicePeopleListActivity_ViewBinding(AdvicePeopleListActivity target) {
    // Uses the window's decor view, so the ids are searched through the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvicePeopleListActivity_ViewBinding(AdvicePeopleListActivity target, View source) {
    this.target = target;

    // Both lookups are optional, so srl and rcl become null, without an exception, when the layout
    // lacks them. The activity must check for null before use.
    target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rcl = Utils.findOptionalViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvicePeopleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check above makes unbind() single-use: a second call throws IllegalStateException.
    this.target = null;

    target.srl = null;
    target.rcl = null;
  }
}
