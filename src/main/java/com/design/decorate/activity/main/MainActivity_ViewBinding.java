/*
 * Binds MainActivity's pager and tab layout from the layout into its fields; it attaches no
 * listeners, so unbind only nulls the fields and guards against a second call.
 */
package com.design.decorate.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.design.decorate.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null means the bindings are already gone.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Both lookups are optional, so a layout without these ids leaves the fields null rather than
    // throwing.
    target.vpMainPager = Utils.findOptionalViewAsType(source, R.id.vp_main_pager, "field 'vpMainPager'", NoScrollViewPager.class);
    target.tlTabLayout = Utils.findOptionalViewAsType(source, R.id.tl_tab_layout, "field 'tlTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMainPager = null;
    target.tlTabLayout = null;
  }
}
