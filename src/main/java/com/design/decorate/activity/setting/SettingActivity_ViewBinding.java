/*
 * Prepares SettingActivity's settings screen: it stores two optional TextViews (cache size and
 * current version) and one required TextView (exit login) in the activity, and sends clicks from
 * seven required views to SettingActivity.onClick. Every click listener is debounced and passes
 * the clicked view, so onClick has to switch on its id to choose an action. The binding also keeps
 * each clicked view in a field of its own, because unbind must remove every listener after it has
 * nulled the activity's fields and its own target.
 */
package com.design.decorate.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view* field below exists only to give unbind a handle for detaching one listener.
   */
  private View viewExitLogin;

  private View viewAccountSafe;

  private View viewPushNoticeSet;

  private View viewAboutUs;

  private View viewCleanCache;

  private View viewTermsPrivacy;

  private View viewTermsRegister;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Both of these may end up null if the layout has no matching id; only the exit-login view is
    // both a field and required.
    target.tvCleanCache = Utils.findOptionalViewAsType(source, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
    target.tvCurrentVersion = Utils.findOptionalViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    View view;
    // The id is looked up once: the same view is cast into tvExitLogin and also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onClick'");
    // castView throws if tv_exit_login is not a TextView, which stops binding before any listener
    // is attached.
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'onClick'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_notice_set, "method 'onClick'");
    viewPushNoticeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the click source is the fl_clean_cache container rather than the tv_clean_cache text,
    // so onClick receives a view whose id is fl_clean_cache.
    view = Utils.findRequiredView(source, R.id.fl_clean_cache, "method 'onClick'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_privacy, "method 'onClick'");
    viewTermsPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of seven required lookups; if any one of them is missing, the constructor throws
    // before the remaining listeners are set.
    view = Utils.findRequiredView(source, R.id.tv_terms_register, "method 'onClick'");
    viewTermsRegister = view;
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
    // The local copy is needed because this.target is nulled before the three field resets that
    // follow.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tvExitLogin is nulled here even though its view is still referenced as viewExitLogin until
    // just below.
    target.tvCleanCache = null;
    target.tvCurrentVersion = null;
    target.tvExitLogin = null;

    // Detaching every listener stops the views from keeping the anonymous classes, and through
    // them the activity, reachable.
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewPushNoticeSet.setOnClickListener(null);
    viewPushNoticeSet = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewTermsPrivacy.setOnClickListener(null);
    viewTermsPrivacy = null;
    viewTermsRegister.setOnClickListener(null);
    viewTermsRegister = null;
  }
}
