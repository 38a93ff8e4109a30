/*
 * Shows a Q&A question list whose adapter and paging live in QAListPresenter. loadData(true)
 * reloads from the start and loadData(false) fetches the next page. initView wires refresh and
 * load-more, shows a loading empty view, then calls autoRefresh to start the first load through
 * the refresh listener. Each callback uses the refresh layout's state to decide whether to close
 * the refresh indicator or the load-more footer. Tapping the write-answer view opens the reply
 * screen, and any other child click opens the issue detail.
 */
package com.design.decorate.fragment.main.homev2.qa

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.activity.qa.reply.QAReplyActivity
import com.design.decorate.base.TBaseFragment
import com.design.decorate.bean.qa.QAListItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import java.util.ArrayList

class QAListFragment : TBaseFragment<IQAListView, QAListPresenter>(), IQAListView {
    /**
     * Lazy lookups need the fragment's view, so the first access must come after the view exists,
     * as it does in initView.
     */
    private val contentRv by lazy { requireView().findViewById<RecyclerView>(R.id.content_rv) }
    private val contentSrl by lazy { requireView().findViewById<SmartRefreshLayout>(R.id.content_srl) }

    override fun createPresenter(): QAListPresenter {
        return QAListPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_qd_list
    }

    override fun initView() {
        contentSrl.setOnRefreshListener {
            mPresenter?.loadData(true)
        }
        contentRv.adapter = mPresenter!!.adapter
        mPresenter!!.adapter.setOnLoadMoreListener({
            mPresenter?.let {
                it.loadData(false)
            }
        }, contentRv)
        mPresenter!!.adapter
            .setEmptyView(R.layout.empty_status_loading, contentRv)
        contentSrl.autoRefresh()
        mPresenter!!.adapter.setOnItemChildClickListener { _, view, i ->
            val item = mPresenter!!.adapter.data[i]
            if (view.id == R.id.write_answer_tv) {
                QAReplyActivity.start(
                    requireActivity(),
                    item.id,
                    item.question
                )
            } else {
                IssueDetailActivity.start(requireActivity(), item.id)
            }
        }
    }

    override fun onLoadData(data: ArrayList<QAListItem>) {
        // While Refreshing, the result belongs to a refresh; otherwise it belongs to a load-more.
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(true)
        } else {
            mPresenter!!.adapter.loadMoreComplete()
        }
        // An empty batch means no further pages, so load-more is switched off until the next
        // refresh.
        if (data.isEmpty()) {
            mPresenter!!.adapter.loadMoreEnd()
        }
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_empty, contentRv)
    }

    override fun onLoadError(msg: String) {
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(false)
        } else {
            mPresenter!!.adapter.loadMoreFail()
        }
        ToastUtils.showShort(msg)
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_fail, contentRv)
        // The safe call skips wiring when the fail layout has no retry_btn. Retry shows loading
        // again and reloads from the start.
        mPresenter!!.adapter.emptyView.findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            mPresenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
            mPresenter!!.loadData(true)
        }
    }

    override fun onNetError(msg: String) {
        // Network failures get exactly the same handling as load errors.
        onLoadError(msg)
    }

    companion object {
        fun newInstance(): QAListFragment {
            val args = Bundle()
            val fragment = QAListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
