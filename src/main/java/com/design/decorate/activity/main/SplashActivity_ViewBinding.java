/*
 * Binds SplashActivity's image, text and timer container views, and sends taps on the container to
 * the activity's onClick. The container is required, because a listener has to be attached to it,
 * while the other two views may be missing. Unbind nulls the fields and the listener, and can be
 * called only once.
 */
package com.design.decorate.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Stored so that unbind can remove the listener from the same view it was set on.
   */
  private View rlTimeView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ivFlicker = Utils.findOptionalViewAsType(source, R.id.iv_flicker, "field 'ivFlicker'", ImageView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Throws if rl_time is missing from the layout; the message names the onClick binding that
    // needed it.
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    // The debouncing listener ignores rapid repeat taps, so onClick runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second call fails here, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlicker = null;
    target.tvTime = null;
    target.rlTime = null;

    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
  }
}
