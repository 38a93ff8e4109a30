/*
 * Binds a CompanyDisplayPicActivity. flAdd and tvChange are both stored as fields and made
 * clickable, imageView is only stored, and tv_right only receives clicks. Every click goes to
 * target.onClick. unbind() nulls the three fields, detaches the three listeners and throws on a
 * repeat call.
 */
package com.design.decorate.activity.company;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class CompanyDisplayPicActivity_ViewBinding implements Unbinder {
  private CompanyDisplayPicActivity target;

  private View viewFlAdd;

  private View viewTvChange;

  private View viewTvRight;

  @UiThread
  public CompanyDisplayPicActivity_ViewBinding(CompanyDisplayPicActivity target) {
    // The decor view is the lookup root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDisplayPicActivity_ViewBinding(final CompanyDisplayPicActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup feeds both the field and the click listener. If fl_add is absent, the
    // exception message names both uses.
    view = Utils.findRequiredView(source, R.id.fl_add, "field 'flAdd' and method 'onClick'");
    // castView throws unless the view is a FrameLayout. tvChange below is checked the same way
    // against TextView.
    target.flAdd = Utils.castView(view, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
    viewFlAdd = view;
    // The debouncing listener ignores a quick second tap until the library re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the only optional lookup here: imageView is null when image_view is missing, while
    // the other three views are required.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // tv_right is used only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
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
    CompanyDisplayPicActivity target = this.target;
    // Clearing target before the other steps makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdd = null;
    target.tvChange = null;
    target.imageView = null;

    // Dropping each listener releases the activity reference the anonymous class captured.
    viewFlAdd.setOnClickListener(null);
    viewFlAdd = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
