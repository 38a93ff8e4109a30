/*
 * Fills a MyCollectActivity's rcl and srl fields with the matching views found under a root view,
 * and unbind sets them back to null; the binding can be unbound only once.
 */
package com.design.decorate.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Defaults the search root to the decor view, which holds the activity's content only after
    // its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.rcl = Utils.findOptionalViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
    target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this the one-shot guard that the preceding check tests.
    this.target = null;

    target.rcl = null;
    target.srl = null;
  }
}
