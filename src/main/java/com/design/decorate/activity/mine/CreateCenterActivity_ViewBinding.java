/*
 * Attaches a CreateCenterActivity to its tab strip and page view: the x_tab_layout id is bound to
 * xTabLayout and vp_main_pager to vpMainPager. unbind nulls both fields, and a second unbind
 * throws.
 */
package com.design.decorate.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.design.decorate.R;

public final class CreateCenterActivity_ViewBinding implements Unbinder {
  private CreateCenterActivity target;

  @UiThread
  public CreateCenterActivity_ViewBinding(CreateCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCenterActivity_ViewBinding(CreateCenterActivity target, View source) {
    this.target = target;

    // Optional lookups: a missing id leaves the field null, so code that links the tabs to the
    // pager must handle that case.
    target.xTabLayout = Utils.findOptionalViewAsType(source, R.id.x_tab_layout, "field 'xTabLayout'", XTabLayout.class);
    target.vpMainPager = Utils.findOptionalViewAsType(source, R.id.vp_main_pager, "field 'vpMainPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the tab and pager views be freed along with the activity's
    // window.
    target.xTabLayout = null;
    target.vpMainPager = null;
  }
}
