/*
 * Wires a LoginActivity to its layout: input fields and an agreement checkbox are stored in the
 * activity's fields, and six clickable views all send taps to the activity's one onClick. The
 * constructor runs the lookups in order and throws at the first required view that is missing.
 * Unbind clears the fields and the listeners, and throws if it is called again.
 */
package com.design.decorate.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind tests it to detect a
   * repeated call.
   */
  private LoginActivity target;

  private View tvGetCodeView;

  private View btLoginView;

  private View imvCloseView;

  /**
   * Kept only so that unbind can detach its listener; like the close and terms views, it has no
   * field on the activity.
   */
  private View imvWechatView;

  private View termsRegisterView;

  private View termsPrivacyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the window's decor view, so the content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null when an id is absent, so the activity has to cope with null
    // phone, code and agreement views.
    target.edtPhone = Utils.findOptionalViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findOptionalViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // tv_get_code is both a field and a click source, so it is found as required and then cast; a
    // wrong view type fails in castView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Debouncing ignores taps that come too quickly after one another, so a double tap triggers
    // onClick once.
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
    // The checkbox gets no listener here; its state is read from the field.
    target.btnAgree = Utils.findOptionalViewAsType(source, R.id.btn_agree, "field 'btnAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imv_close, "method 'onClick'");
    imvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If the layout has no imv_wechat, construction throws at this point, after the views above
    // have already been bound.
    view = Utils.findRequiredView(source, R.id.imv_wechat, "method 'onClick'");
    imvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_register, "method 'onClick'");
    termsRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_privacy, "method 'onClick'");
    termsPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind is rejected because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.btLogin = null;
    target.btnAgree = null;

    // Each stored view has its listener removed and its reference dropped, so the activity can be
    // collected once its views are gone.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    imvCloseView.setOnClickListener(null);
    imvCloseView = null;
    imvWechatView.setOnClickListener(null);
    imvWechatView = null;
    termsRegisterView.setOnClickListener(null);
    termsRegisterView = null;
    termsPrivacyView.setOnClickListener(null);
    termsPrivacyView = null;
  }
}
