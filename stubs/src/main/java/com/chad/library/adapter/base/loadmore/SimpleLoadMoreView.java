/** Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the default load-more row, one line of text. */
package com.chad.library.adapter.base.loadmore;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public void convert(BaseViewHolder holder) {
        TextView text = holder.getView(android.R.id.text1);
        text.setGravity(android.view.Gravity.CENTER);
        int status = getLoadMoreStatus();
        text.setVisibility(status == STATUS_DEFAULT ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        text.setText(status == STATUS_FAIL ? "加载失败，点击重试" : status == STATUS_END ? "没有更多了" : "正在加载…");
    }

    /**
     * The library's layout has separate loading, fail and end views; this stub has one text row.
     */
    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected int getLoadingViewId() {
        return android.R.id.text1;
    }

    @Override
    protected int getLoadFailViewId() {
        return android.R.id.text1;
    }

    @Override
    protected int getLoadEndViewId() {
        return android.R.id.text1;
    }
}
