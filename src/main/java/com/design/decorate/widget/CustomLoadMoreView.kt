package com.design.decorate.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.design.decorate.R

/**
 * The load-more row of the app's lists. A custom layout must hold the same three view ids.
 */
class CustomLoadMoreView @JvmOverloads constructor(
    private val layoutRes: Int = R.layout.view_load_more
) : LoadMoreView() {

    override fun getLayoutId(): Int = layoutRes

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
