/*
 * Shows one shop's case list in pages, using pull-to-refresh and the adapter's load-more footer.
 * The shop id comes from the launch intent, and the list is bound to the presenter's adapter.
 * Every load goes through the presenter, which answers through onLoadSuccess or onLoadFail. Those
 * two callbacks close whichever loading indicator is running and switch the adapter's empty view
 * between the loading, empty and fail layouts. Tapping a row opens a web page built from that
 * row's id.
 */
package com.design.decorate.activity.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.base.AbsBaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class ShopCaseListActivity : AbsBaseActivity<IShopCaseListView, ShopCaseListPresenter>(), IShopCaseListView {

    override fun createPresenter(): ShopCaseListPresenter = ShopCaseListPresenter()

    companion object {
        // Puts the shop id under the same key that sId reads back.
        fun start(activity: Activity, shopId: Long) {
            activity.startActivity(Intent(activity, ShopCaseListActivity::class.java)
                    .putExtra("SHOP_ID", shopId))
        }
    }

    /**
     * Falls back to -1 when the extra is missing, and initView closes the screen on that value.
     */
    private val sId by lazy { intent.getLongExtra("SHOP_ID", -1) }

    private val contentSrl by lazy { findViewById<SmartRefreshLayout>(R.id.srl) }

    private val contentRv by lazy { findViewById<RecyclerView>(R.id.rcl) }

    override fun getLayoutID(): Int = R.layout.base_refresh_activity

    override fun initView() {
        // No request can be made without a shop id, so the screen closes before any view is wired.
        if (sId == -1L) {
            finish()
            return
        }
        contentRv.adapter = getPresenter()!!.caseAdapter
        getPresenter()!!.caseAdapter.setOnLoadMoreListener({
            getPresenter()?.loadData(sId, false)
        }, contentRv)
        contentRv.layoutManager = LinearLayoutManager(applicationContext)
        // SmartRefreshLayout's own load-more is turned off because paging comes from the adapter's
        // load-more listener set above.
        contentSrl.setEnableLoadMore(false)
        getPresenter()!!.caseAdapter.setEmptyView(R.layout.empty_status_loading, contentRv)
        // The first load goes through refresh, so it takes the isRefresh=true path and starts from
        // page 1.
        contentSrl.autoRefresh()
        contentSrl.setOnRefreshListener {
            getPresenter()?.loadData(sId, true)
        }

        getPresenter()?.caseAdapter?.setOnItemClickListener { _, _, position ->
            start2Activity(Intent(this@ShopCaseListActivity, TransparentTitleWebViewActivity::class.java)
                    .putExtra("param1", "https://decor.example/#/articleDetails?articleId=${getPresenter()!!.caseAdapter.data[position].id}"))
        }
    }

    override fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean) {
        // The refresh state shows which indicator to close: an active pull-to-refresh, or else the
        // adapter's load-more footer.
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(true)
        } else {
            getPresenter()!!.caseAdapter.loadMoreComplete()
        }
        if (noMore) {
            getPresenter()!!.caseAdapter.loadMoreEnd()
        }
        // Replaces the loading placeholder once any result arrives, so the empty layout shows only
        // when the list has no rows.
        getPresenter()!!.caseAdapter.setEmptyView(R.layout.empty_status_empty, contentRv)
    }

    override fun onLoadFail(isRefresh: Boolean, msg: String) {
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(false)
        } else {
            getPresenter()!!.caseAdapter.loadMoreFail()
        }
        ToastUtils.showShort(msg)
        getPresenter()!!.caseAdapter.setEmptyView(R.layout.empty_status_fail, contentRv)
        // The retry button shows the loading layout again and reloads from page 1. The lookup is
        // null-tolerant in case the inflated layout has no such button.
        getPresenter()!!.caseAdapter.emptyView.findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            getPresenter()!!.caseAdapter.setEmptyView(R.layout.empty_status_loading, contentRv)
            getPresenter()!!.loadData(sId, true)
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "企业案例"
    }
}
