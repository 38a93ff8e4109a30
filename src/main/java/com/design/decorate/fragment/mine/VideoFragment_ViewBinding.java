/*
 * Binds VideoFragment's rcl and srl fields to the views with those ids under the given root, and
 * sets them back to null in unbind. findRequiredViewAsType casts each view to the requested class,
 * and its string names the field. Because target is nulled before the fields are cleared, a second
 * unbind throws IllegalStateException.
 */
package com.design.decorate.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.rcl = Utils.findRequiredViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcl = null;
    target.srl = null;
  }
}
