/*
 * Binds a CompanyMesBaseActivity. It fills one ImageView and seven TextViews showing company
 * details, and attaches debounced click handlers to six views (rl_base_mes plus five fl_company_*
 * views), each forwarding to target.onClick. The six clickable views are kept only so unbind() can
 * later remove their listeners. None of them becomes an activity field. unbind() nulls the eight
 * fields, clears the six listeners and throws if the bindings were already cleared.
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

public final class CompanyMesBaseActivity_ViewBinding implements Unbinder {
  private CompanyMesBaseActivity target;

  /**
   * These six references exist only for unbind(). Without them the listeners could not be
   * detached, and the views would keep the activity reachable.
   */
  private View viewRlBaseMes;

  private View viewFlCompanyName;

  private View viewFlCompanyIntroduce;

  private View viewFlCompanyAds;

  private View viewFlCompanySize;

  private View viewFlCompanyDisplayPic;

  @UiThread
  public CompanyMesBaseActivity_ViewBinding(CompanyMesBaseActivity target) {
    // Uses the decor view, so the activity's layout must be inflated before the binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyMesBaseActivity_ViewBinding(final CompanyMesBaseActivity target, View source) {
    this.target = target;

    View view;
    // All eight field lookups are required. A missing id or a view of the wrong class throws
    // IllegalStateException with the field name, and the activity gets no binding at all.
    target.imvHead = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'imvHead'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_company_num, "field 'tvCompanyNum'", TextView.class);
    target.tvCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_company_introduce, "field 'tvCompanyIntroduce'", TextView.class);
    target.tvCompanyAds = Utils.findRequiredViewAsType(source, R.id.tv_company_ads, "field 'tvCompanyAds'", TextView.class);
    target.tvCompanySize = Utils.findRequiredViewAsType(source, R.id.tv_company_size, "field 'tvCompanySize'", TextView.class);
    target.tvCompanyDisplayPic = Utils.findRequiredViewAsType(source, R.id.tv_company_display_pic, "field 'tvCompanyDisplayPic'", TextView.class);
    target.tvAuthMes = Utils.findRequiredViewAsType(source, R.id.tv_auth_mes, "field 'tvAuthMes'", TextView.class);
    // The clickable views use required lookups too, so each of the six ids must be in the layout
    // even if it is never tapped.
    view = Utils.findRequiredView(source, R.id.rl_base_mes, "method 'onClick'");
    viewRlBaseMes = view;
    // Each listener forwards to the same onClick, which must branch on p0's id to tell the six
    // entries apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, store and listen pattern repeats for each fl_company_* view. Only the id and
    // the field receiving the view change.
    view = Utils.findRequiredView(source, R.id.fl_company_name, "method 'onClick'");
    viewFlCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_company_introduce, "method 'onClick'");
    viewFlCompanyIntroduce = view;
    // Debounced: a tap arriving before the library re-enables clicks is dropped, so one quick
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_company_ads, "method 'onClick'");
    viewFlCompanyAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_company_size, "method 'onClick'");
    viewFlCompanySize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_company_display_pic, "method 'onClick'");
    viewFlCompanyDisplayPic = view;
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
    CompanyMesBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind() throw at the check above, instead of
    // reaching the listener fields, which are already null.
    this.target = null;

    // These assignments release the activity's references to the views it displays.
    target.imvHead = null;
    target.tvCompanyName = null;
    target.tvCompanyNum = null;
    target.tvCompanyIntroduce = null;
    target.tvCompanyAds = null;
    target.tvCompanySize = null;
    target.tvCompanyDisplayPic = null;
    target.tvAuthMes = null;

    // Each listener is detached before its field is nulled, so the views stop holding the activity
    // captured by the anonymous classes.
    viewRlBaseMes.setOnClickListener(null);
    viewRlBaseMes = null;
    viewFlCompanyName.setOnClickListener(null);
    viewFlCompanyName = null;
    viewFlCompanyIntroduce.setOnClickListener(null);
    viewFlCompanyIntroduce = null;
    viewFlCompanyAds.setOnClickListener(null);
    viewFlCompanyAds = null;
    viewFlCompanySize.setOnClickListener(null);
    viewFlCompanySize = null;
    viewFlCompanyDisplayPic.setOnClickListener(null);
    viewFlCompanyDisplayPic = null;
  }
}
