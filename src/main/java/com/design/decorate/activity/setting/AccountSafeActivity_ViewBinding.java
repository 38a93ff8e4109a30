/*
 * Routes clicks on tv_account_safe and tv_delete_account to AccountSafeActivity.onClick, which
 * gets the clicked view and must tell the two apart by id. Both views are required, so binding
 * throws if either is absent. The binding keeps each view only so that unbind can take its
 * listener off again.
 */
package com.design.decorate.activity.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  /**
   * Held only so unbind can detach this view's listener; the activity itself gets no field for it.
   */
  private View viewAccountSafe;

  private View viewDeleteAccount;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the onClick method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'onClick'");
    viewAccountSafe = view;
    // The debouncing listener filters rapid repeat taps, so onClick gets the first tap and not a
    // burst of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onClick'");
    viewDeleteAccount = view;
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
    // Unlike the other bindings, this reads the field directly, since no activity fields need
    // resetting afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from keeping the anonymous class, and through it the
    // activity, reachable.
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
  }
}
