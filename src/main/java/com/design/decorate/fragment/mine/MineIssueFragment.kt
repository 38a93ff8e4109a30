/*
 * Fragment showing the user's issues in a pull-to-refresh list backed by the presenter's adapter.
 * Pulling down reloads from page one, and scrolling to the end asks the adapter to load the next
 * page. The presenter reports each result back through onLoadSuccess or onLoadFail. The adapter's
 * empty view switches between loading, empty and failed layouts to match the latest result.
 */
package com.design.decorate.fragment.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.base.TBaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MineIssueFragment : TBaseFragment<IMineIssueView, MineIssuePresenter>(), IMineIssueView {
    private val contentSrl: SmartRefreshLayout by lazy {
        requireView().findViewById(R.id.srl) as SmartRefreshLayout
    }
    private val contentRv: RecyclerView by lazy {
        requireView().findViewById(R.id.rcl) as RecyclerView
    }

    private val layoutId = R.layout.base_refresh

    override fun getLayoutID() = layoutId

    override fun createPresenter(): MineIssuePresenter = MineIssuePresenter()

    override fun initView() {
        // The adapter drives load-more rather than the refresh layout, which is why the layout's
        // own load-more is turned off below.
        mPresenter!!.adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter?.loadData(false) }, contentRv)

        contentRv.layoutManager = LinearLayoutManager(requireContext())

        contentSrl.setEnableLoadMore(false)
        contentRv.adapter = mPresenter!!.adapter

        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)

        contentSrl.autoRefresh()
        contentSrl.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                mPresenter?.loadData(true)
            }
        } )

        mPresenter!!.adapter.setOnItemChildClickListener(ItemChildClickListener(this))
    }

    override fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean) {
        // The indicator to close is chosen from the layout's state, not from isRefresh. A refresh
        // started by the retry button or by a notice is not a pull, so it ends in
        // loadMoreComplete.
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(true)
        } else {
            mPresenter!!.adapter.loadMoreComplete()
        }
        if (noMore) {
            mPresenter!!.adapter.loadMoreEnd()
        }
        // The empty layout is set only after a successful result, so it appears only when that
        // load leaves no rows.
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_empty, contentRv)
    }

    override fun onLoadFail(isRefresh: Boolean, msg: String) {
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(false)
        } else {
            mPresenter!!.adapter.loadMoreFail()
        }
        ToastUtils.showShort(msg)
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_fail, contentRv)
        // The retry button belongs to the failure layout just set; tapping it shows the loading
        // layout again and reloads page one.
        val view = mPresenter!!.adapter.emptyView.findViewById<View>(R.id.retry_btn)
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mPresenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
                mPresenter!!.loadData(true)
            }
        })
    }
}
