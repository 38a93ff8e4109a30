/*
 * Binds a VideoPlayActivity. It fills seven optional view fields and attaches one debounced click
 * handler to each of four views. Those four views are found by raw integer ids rather than named
 * R.id constants, and each is kept in a field named after its id so unbind() can remove its
 * listener. unbind() nulls the seven activity fields, detaches the four listeners and throws if
 * called twice.
 */
package com.design.decorate.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Holds the clickable view found by this numeric id. The reference is kept only so unbind() can
   * clear its listener.
   */
  private View view2131363037;

  private View view2131362390;

  private View view2131363004;

  private View view2131362971;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Takes the window's decor view as the search root, so the content must be set before the
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Every field lookup here is optional: any of the seven can be null when its id is missing
    // from the layout, and the activity must allow for that.
    target.imvBackground = Utils.findOptionalViewAsType(source, R.id.imv_background, "field 'imvBackground'", ImageView.class);
    target.imvHead = Utils.findOptionalViewAsType(source, R.id.imv_head, "field 'imvHead'", ImageView.class);
    target.imvVip = Utils.findOptionalViewAsType(source, R.id.imv_vip, "field 'imvVip'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvThumbsUp = Utils.findOptionalViewAsType(source, R.id.tv_thumbs_up, "field 'tvThumbsUp'", TextView.class);
    target.videoPlay = Utils.findOptionalViewAsType(source, R.id.video_play, "field 'videoPlay'", StandardGSYVideoPlayer.class);
    // The clickable views use a required lookup, unlike the fields above, so a layout without this
    // id throws at construction even when all the optional fields resolve.
    view = Utils.findRequiredView(source, 2131363037, "method 'onClick'");
    view2131363037 = view;
    // All four listeners forward to the same target.onClick, so that method must branch on p0's id
    // to know which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362390, "method 'onClick'");
    view2131362390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363004, "method 'onClick'");
    view2131363004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362971, "method 'onClick'");
    view2131362971 = view;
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
    VideoPlayActivity target = this.target;
    // Reading this.target into a local and clearing the field first makes any second call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's hold on the views. Fields that were already
    // null from a missed optional lookup are simply set again.
    target.imvBackground = null;
    target.imvHead = null;
    target.imvVip = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvThumbsUp = null;
    target.videoPlay = null;

    // Detaching each listener frees the activity reference captured by its anonymous class.
    view2131363037.setOnClickListener(null);
    view2131363037 = null;
    view2131362390.setOnClickListener(null);
    view2131362390 = null;
    view2131363004.setOnClickListener(null);
    view2131363004 = null;
    view2131362971.setOnClickListener(null);
    view2131362971 = null;
  }
}
