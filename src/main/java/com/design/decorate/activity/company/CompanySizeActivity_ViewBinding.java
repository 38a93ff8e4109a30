/*
 * Binds a CompanySizeActivity. It fills three EditTexts through optional lookups and routes clicks
 * on tv_right to target.onClick. unbind() nulls the three fields, removes the listener and throws
 * on a repeat call.
 */
package com.design.decorate.activity.company;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class CompanySizeActivity_ViewBinding implements Unbinder {
  private CompanySizeActivity target;

  private View viewTvRight;

  @UiThread
  public CompanySizeActivity_ViewBinding(CompanySizeActivity target) {
    // The decor view is the search root, so this runs after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySizeActivity_ViewBinding(final CompanySizeActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are optional: any of the three EditTexts is null, not an exception, when its
    // id is missing, so the activity must check before reading text.
    target.edtPersonNum = Utils.findOptionalViewAsType(source, R.id.edt_person_num, "field 'edtPersonNum'", EditText.class);
    target.edtShopNum = Utils.findOptionalViewAsType(source, R.id.edt_shop_num, "field 'edtShopNum'", EditText.class);
    target.edtGroupNum = Utils.findOptionalViewAsType(source, R.id.edt_group_num, "field 'edtGroupNum'", EditText.class);
    // Unlike the inputs, tv_right is required: a layout without it throws at construction.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    // Debounced, so a quick double tap delivers only one onClick call.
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
    CompanySizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() fails at the check above.
    this.target = null;

    target.edtPersonNum = null;
    target.edtShopNum = null;
    target.edtGroupNum = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
