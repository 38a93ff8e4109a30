/*
 * Binds the child comment list screen. rcl and srl are filled by optional lookups, and a debounced
 * click on the required tv_comment view is sent to the activity's onClick. unbind releases the
 * fields and the listener and may run only once.
 */
package com.design.decorate.activity.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CommentListChildActivity_ViewBinding implements Unbinder {
    private CommentListChildActivity target;
    /**
     * Kept only to detach tv_comment's listener in unbind.
     */
    private View view7f0a0470;

    public CommentListChildActivity_ViewBinding(CommentListChildActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentListChildActivity_ViewBinding(final CommentListChildActivity target, View source) {
        this.target = target;
        target.rcl = Utils.findOptionalViewAsType(source, R.id.rcl, "field 'rcl'", RecyclerView.class);
        target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        // findRequiredView throws if tv_comment is absent, so every layout used with this activity
        // needs that id. rcl and srl above only become null when missing.
        View view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        this.view7f0a0470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentListChildActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target makes any later unbind throw at the check above rather than touch
        // released views.
        this.target = null;
        target.rcl = null;
        target.srl = null;
        this.view7f0a0470.setOnClickListener(null);
        this.view7f0a0470 = null;
    }
}
