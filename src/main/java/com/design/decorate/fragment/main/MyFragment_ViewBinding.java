/*
 * Connects MyFragment's views to its fields and its click handler, and releases them again. The
 * constructor looks up every required view in the inflated layout and fills the fragment's four
 * view fields. It also gives thirteen views a debouncing click listener that forwards to
 * target.onClick. Each clickable view is kept here so unbind can remove its listener. Construction
 * must happen before the fragment touches its view fields, and unbind may run only once per
 * instance.
 */
package com.design.decorate.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private MyFragment target;

  /**
   * Held only so unbind can remove the click listener from each view.
   */
  private View imvHeadView;
  private View tvNameView;
  private View tvJoinAuthView;
  private View myAttentionView;
  private View myCollectView;
  private View mySettingView;
  private View myOrderView;
  private View mineHomepageView;
  private View authenticateView;
  private View suggestBackFoodView;
  private View loginOrRegisterView;
  private View mineQaView;
  private View onlineSupervisorView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imv_head, "field 'imvHead' and method 'onClick'");
    // castView checks that the view really is an ImageView before it is stored in the fragment's
    // field.
    target.imvHead = Utils.castView(view, R.id.imv_head, "field 'imvHead'", ImageView.class);
    imvHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_auth, "field 'tvJoinAuth' and method 'onClick'");
    target.tvJoinAuth = Utils.castView(view, R.id.tv_join_auth, "field 'tvJoinAuth'", TextView.class);
    tvJoinAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // no_login_cl is bound only as a field; it gets no click listener.
    target.noLoginCl = Utils.findRequiredViewAsType(source, R.id.no_login_cl, "field 'noLoginCl'", ConstraintLayout.class);
    // The remaining views have no field in the fragment. They are looked up only to attach the
    // listener and are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_my_attention, "method 'onClick'");
    myAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collect, "method 'onClick'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_setting, "method 'onClick'");
    mySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_homepage_tv, "method 'onClick'");
    mineHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authenticate_iv, "method 'onClick'");
    authenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggest_back_food, "method 'onClick'");
    suggestBackFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_or_register_tv, "method 'onClick'");
    loginOrRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_qa_tv, "method 'onClick'");
    mineQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_supervisor, "method 'onClick'");
    onlineSupervisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null drops its references to the view hierarchy that
    // is being torn down.
    target.imvHead = null;
    target.tvName = null;
    target.tvJoinAuth = null;
    target.noLoginCl = null;

    // The listener on every clickable view is removed, because each anonymous listener captures
    // target and would otherwise still reach the fragment.
    imvHeadView.setOnClickListener(null);
    imvHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvJoinAuthView.setOnClickListener(null);
    tvJoinAuthView = null;
    myAttentionView.setOnClickListener(null);
    myAttentionView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
    mySettingView.setOnClickListener(null);
    mySettingView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    mineHomepageView.setOnClickListener(null);
    mineHomepageView = null;
    authenticateView.setOnClickListener(null);
    authenticateView = null;
    suggestBackFoodView.setOnClickListener(null);
    suggestBackFoodView = null;
    loginOrRegisterView.setOnClickListener(null);
    loginOrRegisterView = null;
    mineQaView.setOnClickListener(null);
    mineQaView = null;
    onlineSupervisorView.setOnClickListener(null);
    onlineSupervisorView = null;
  }
}
