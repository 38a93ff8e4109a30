/*
 * Binds the article detail screen's views into the activity's fields, sends five clicks to its
 * onButterKnifeClick, and undoes both in unbind. Ids are looked up under the source view, which
 * the one-argument constructor takes from the window's decor view. An optional lookup may leave a
 * field null, while a required lookup throws if the id is missing.
 */
package com.design.decorate.activity.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ArticleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this first; null means the bindings are already released.
     */
    private ArticleDetailsActivity target;
    /**
     * These view fields are kept only so unbind can remove their click listeners.
     */
    private View view7f0a0256;
    private View view7f0a0269;
    private View view7f0a0470;
    private View view7f0a025a;
    private View view7f0a026a;

    public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
        this.target = target;
        target.srl = Utils.findOptionalViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.fLTop = Utils.findOptionalViewAsType(source, R.id.fL_top, "field 'fLTop'", FrameLayout.class);
        // This lookup is required because a listener is attached to imv_back, so the layout must
        // contain it; the same view is then cast into imvBack.
        View view = Utils.findRequiredView(source, R.id.imv_back, "method 'onButterKnifeClick'");
        target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
        this.view7f0a0256 = view;
        // The debouncing listener drops repeat clicks until the main loop has moved on, then
        // passes the clicked view through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButterKnifeClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.imv_share, "method 'onButterKnifeClick'");
        target.imvShare = Utils.castView(view2, R.id.imv_share, "field 'imvShare'", ImageView.class);
        this.view7f0a0269 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButterKnifeClick(p0);
            }
        });
        // These three lookups are optional: if the layout lacks an id, its field stays null, so
        // code that uses these fields must check for null.
        target.tvCommentNum = Utils.findOptionalViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.imvCollect = Utils.findOptionalViewAsType(source, R.id.imv_collect, "field 'imvCollect'", ImageView.class);
        target.imvThumbsUp = Utils.findOptionalViewAsType(source, R.id.imv_thumbs_up, "field 'imvThumbsUp'", ImageView.class);
        // tv_comment, imv_comment and imv_share_bottom get click handling but no activity field.
        // onButterKnifeClick receives the clicked view, which is its only way to tell the five
        // sources apart.
        View view3 = Utils.findRequiredView(source, R.id.tv_comment, "method 'onButterKnifeClick'");
        this.view7f0a0470 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButterKnifeClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.imv_comment, "method 'onButterKnifeClick'");
        this.view7f0a025a = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButterKnifeClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.imv_share_bottom, "method 'onButterKnifeClick'");
        this.view7f0a026a = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButterKnifeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ArticleDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields and listeners drops the activity's hold on the views and the views'
        // hold on listeners that capture the activity.
        target.srl = null;
        target.recyclerView = null;
        target.fLTop = null;
        target.imvBack = null;
        target.imvShare = null;
        target.tvCommentNum = null;
        target.imvCollect = null;
        target.imvThumbsUp = null;
        this.view7f0a0256.setOnClickListener(null);
        this.view7f0a0256 = null;
        this.view7f0a0269.setOnClickListener(null);
        this.view7f0a0269 = null;
        this.view7f0a0470.setOnClickListener(null);
        this.view7f0a0470 = null;
        this.view7f0a025a.setOnClickListener(null);
        this.view7f0a025a = null;
        this.view7f0a026a.setOnClickListener(null);
        this.view7f0a026a = null;
    }
}
