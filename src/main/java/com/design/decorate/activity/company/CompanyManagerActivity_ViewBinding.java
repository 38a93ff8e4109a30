/*
 * Binds a CompanyManagerActivity. It fills three TextViews and two ImageViews and attaches
 * debounced click handlers to five views (rl_base_mes, rl_advice, tv_manage_phone,
 * tv_manage_limit_set, tv_designer_manage), each forwarding to target.onClick. Those five views
 * are held here only so unbind() can detach their listeners. unbind() nulls the five activity
 * fields, clears the five listeners and throws on a second call.
 */
package com.design.decorate.activity.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class CompanyManagerActivity_ViewBinding implements Unbinder {
  private CompanyManagerActivity target;

  /**
   * One field per clickable view. unbind() needs these references to remove listeners the activity
   * never sees.
   */
  private View viewRlBaseMes;

  private View viewRlAdvice;

  private View viewTvManagePhone;

  private View viewTvManageLimitSet;

  private View viewTvDesignerManage;

  @UiThread
  public CompanyManagerActivity_ViewBinding(CompanyManagerActivity target) {
    // The single-argument form searches the window's decor view, so every id below must be
    // reachable from the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyManagerActivity_ViewBinding(final CompanyManagerActivity target, View source) {
    this.target = target;

    View view;
    // All five field lookups are required: any missing id or wrong widget type aborts construction
    // with an exception that names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.imvAuth = Utils.findRequiredViewAsType(source, R.id.imv_auth, "field 'imvAuth'", ImageView.class);
    target.imvHead = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imvHead'", ImageView.class);
    // The five clickable views are also required, so a layout lacking any of them fails here, not
    // later when it is tapped.
    view = Utils.findRequiredView(source, R.id.rl_base_mes, "method 'onClick'");
    viewRlBaseMes = view;
    // Every listener calls the same target.onClick, which must switch on p0's id to know which of
    // the five rows or texts was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice, "method 'onClick'");
    viewRlAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_phone, "method 'onClick'");
    viewTvManagePhone = view;
    // The debounced listener drops a second tap that arrives before clicks are re-enabled, which
    // stops a double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_limit_set, "method 'onClick'");
    viewTvManageLimitSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_designer_manage, "method 'onClick'");
    viewTvDesignerManage = view;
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
    CompanyManagerActivity target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.tvName = null;
    target.tvNum = null;
    target.tvRed = null;
    target.imvAuth = null;
    target.imvHead = null;

    // Clearing each listener releases the activity that each anonymous class captured through the
    // final target parameter.
    viewRlBaseMes.setOnClickListener(null);
    viewRlBaseMes = null;
    viewRlAdvice.setOnClickListener(null);
    viewRlAdvice = null;
    viewTvManagePhone.setOnClickListener(null);
    viewTvManagePhone = null;
    viewTvManageLimitSet.setOnClickListener(null);
    viewTvManageLimitSet = null;
    viewTvDesignerManage.setOnClickListener(null);
    viewTvDesignerManage = null;
  }
}
