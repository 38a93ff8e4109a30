/*
 * Connects a BindPhoneActivity to its layout: the constructor looks up views under a source view,
 * stores them in the activity's fields and sends clicks on three of them to the activity's single
 * onClick, and unbind undoes all of that. Unbind must follow construction and can run only once
 * per instance.
 */
package com.design.decorate.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is what marks this binding as cleared.
   */
  private BindPhoneActivity target;

  /**
   * The click-source views are kept here so that unbind can detach their listeners, including
   * imv_close, which has no matching activity field.
   */
  private View tvGetCodeView;

  private View btLoginView;

  private View imvCloseView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the lookup root, so views are found only if the activity's
    // content is already in place.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the layout has no such id, instead of failing.
    target.edtPhone = Utils.findOptionalViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findOptionalViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // A required lookup throws if tv_get_code is absent, because a click listener has to be
    // attached to it.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener drops clicks that follow in quick succession; onClick receives the
    // clicked view, so it can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", TextView.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_close, "method 'onClick'");
    imvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.btLogin = null;

    // Clearing the listeners means these views no longer reach the activity through the anonymous
    // listener objects.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    imvCloseView.setOnClickListener(null);
    imvCloseView = null;
  }
}
