/*
 * Binds a SendVideoActivity. It fills two plain fields (imvHome, edtTitle) and two fields that are
 * also clickable (imvVideo, imvPlay). It also attaches click handlers to the edit and send texts,
 * giving four views in all whose taps go to target.onClick. Each clickable view is kept here so
 * unbind() can detach its listener. unbind() nulls the four activity fields, clears the four
 * listeners and throws if the bindings are already gone.
 */
package com.design.decorate.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class SendVideoActivity_ViewBinding implements Unbinder {
  private SendVideoActivity target;

  private View viewImvVideo;

  private View viewTvEdit;

  private View viewTvSend;

  private View viewImvPlay;

  @UiThread
  public SendVideoActivity_ViewBinding(SendVideoActivity target) {
    // The decor view is the search root, so the layout must already be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendVideoActivity_ViewBinding(final SendVideoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a mismatched type throws and stops the whole binding.
    target.imvHome = Utils.findRequiredViewAsType(source, R.id.imv_home, "field 'imvHome'", ImageView.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    // Looked up once as a plain View, because the same object is both assigned to the activity
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.imv_video, "field 'imvVideo' and method 'onClick'");
    // castView throws if the view found for imv_video is not an ImageView.
    target.imvVideo = Utils.castView(view, R.id.imv_video, "field 'imvVideo'", ImageView.class);
    viewImvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same two-step pattern as imv_video: one lookup serves both imvPlay and its click handler.
    view = Utils.findRequiredView(source, R.id.imv_play, "field 'imvPlay' and method 'onClick'");
    target.imvPlay = Utils.castView(view, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    viewImvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit and send texts are bound only for clicks, so the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
    // Each of these listeners forwards to one shared onClick, so that method has to distinguish
    // the four views by p0's id.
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
    SendVideoActivity target = this.target;
    // Clearing target first makes a repeat unbind() throw instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvHome = null;
    target.edtTitle = null;
    target.imvVideo = null;
    target.imvPlay = null;

    // Removing the listeners releases the activity reference each anonymous class captured through
    // target.
    viewImvVideo.setOnClickListener(null);
    viewImvVideo = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewImvPlay.setOnClickListener(null);
    viewImvPlay = null;
  }
}
