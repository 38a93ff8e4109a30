/*
 * Binds a CompanyIntroduceActivity to two EditTexts and a FrameLayout, and routes clicks on
 * tv_right to target.onClick. unbind() nulls the three fields, removes the listener and throws if
 * called again.
 */
package com.design.decorate.activity.company;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class CompanyIntroduceActivity_ViewBinding implements Unbinder {
  private CompanyIntroduceActivity target;

  private View viewTvRight;

  @UiThread
  public CompanyIntroduceActivity_ViewBinding(CompanyIntroduceActivity target) {
    // Looks up views from the decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIntroduceActivity_ViewBinding(final CompanyIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // All three field lookups are required: a missing id or wrong type throws
    // IllegalStateException and the activity gets no binding.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.flPhoneNum = Utils.findRequiredViewAsType(source, R.id.fl_phone_num, "field 'flPhoneNum'", FrameLayout.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // tv_right is kept only so unbind() can remove its listener. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    // Debounced, so two quick taps on tv_right deliver only one onClick call. The listener keeps
    // the activity reachable until unbind().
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
    CompanyIntroduceActivity target = this.target;
    // Because target is nulled first, a second unbind() trips the check on the line above and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.flPhoneNum = null;
    target.edtPhone = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
