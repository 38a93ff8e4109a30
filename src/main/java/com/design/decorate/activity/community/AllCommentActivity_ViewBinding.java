/*
 * Binds an AllCommentActivity to its comment RecyclerView and a close button. The constructor
 * fills recyclerView and forwards close clicks to target.onClick. unbind() clears the field and
 * the listener and throws on a repeat call.
 */
package com.design.decorate.activity.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  private View viewImvClose;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // The decor-view root means the layout must already be in place, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a missing id or a view that is not a RecyclerView fails construction
    // with an IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imv_close, "method 'onClick'");
    viewImvClose = view;
    // Debounced: a second tap arriving before the library re-enables clicks is ignored. The
    // listener also holds the activity until unbind().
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
    AllCommentActivity target = this.target;
    // Clearing target up front turns a double unbind() into an exception rather than a second
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewImvClose.setOnClickListener(null);
    viewImvClose = null;
  }
}
