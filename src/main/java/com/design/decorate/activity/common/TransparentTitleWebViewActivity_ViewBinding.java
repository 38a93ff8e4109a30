/*
 * Binds one optional FrameLayout into a TransparentTitleWebViewActivity and clears it on unbind().
 * It sets up no click handling, so unbind() only has a field to null.
 */
package com.design.decorate.activity.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class TransparentTitleWebViewActivity_ViewBinding implements Unbinder {
  private TransparentTitleWebViewActivity target;

  @UiThread
  public TransparentTitleWebViewActivity_ViewBinding(TransparentTitleWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransparentTitleWebViewActivity_ViewBinding(TransparentTitleWebViewActivity target, View source) {
    this.target = target;

    // This lookup is optional: if the layout lacks fl_material_top, frameLayout is set to null
    // rather than throwing, so the activity must check it before use.
    target.frameLayout = Utils.findOptionalViewAsType(source, R.id.fl_material_top, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransparentTitleWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind() reaches the null check above and throws IllegalStateException.
    this.target = null;

    target.frameLayout = null;
  }
}
