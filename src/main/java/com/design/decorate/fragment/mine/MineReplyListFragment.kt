/*
 * Shows the user's own replies in a pull-to-refresh list whose adapter and data belong to
 * MineReplyListPresenter. initView binds that adapter to the RecyclerView, wires pull-to-refresh
 * to loadData(true) and the adapter's load-more footer to loadData(false), then starts a refresh.
 * The presenter answers through onLoadSuccess or onLoadFail, which close whichever loading
 * indicator is active and switch the adapter's empty view between loading, empty and failed
 * layouts. Tapping a row's delete child asks for confirmation before the presenter deletes that
 * reply; tapping any other child opens the issue detail for that row.
 */
package com.design.decorate.fragment.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.base.TBaseFragment
import com.design.decorate.dialog.DialogCommon
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MineReplyListFragment: TBaseFragment<IMineReplyListView, MineReplyListPresenter>(),IMineReplyListView {

    /**
     * Resolved on first use through requireView(), so neither view may be touched before the
     * fragment's layout exists; initView is the first user.
     */
    private val contentSrl: SmartRefreshLayout by lazy {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
    }

    private val contentRv: RecyclerView by lazy {
        requireView().findViewById<RecyclerView>(R.id.rcl)
    }

    override fun getLayoutID(): Int {
        return R.layout.base_refresh
    }

    override fun createPresenter(): MineReplyListPresenter {
        return MineReplyListPresenter()
    }

    override fun initView() {
        contentRv.adapter = mPresenter!!.adapter
        // Binding load-more to contentRv lets the adapter's footer call loadData(false), which
        // fetches the current page and appends it without clearing the list.
        mPresenter!!.adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                mPresenter?.loadData(false)
            }
        },contentRv)
        contentRv.layoutManager = LinearLayoutManager(requireContext())
        // Paging is driven only by the adapter footer; the refresh layout handles pull-to-refresh
        // alone, so both never request a page at once.
        contentSrl.setEnableLoadMore(false)
        // The loading layout shows until the first result replaces it with the empty or failed
        // layout.
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_loading,contentRv)
        contentSrl.autoRefresh()
        contentSrl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mPresenter?.loadData(true)
            }
        })

        mPresenter!!.adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

                // position is the adapter index at tap time; deleteReply reads the item at that
                // index only when the user confirms.
                if (view.id == R.id.delete_issue_tv){
                    // Ask for confirmation before deleting the reply
                    val common = DialogCommon(requireContext())
                    common.setTitleView("提示").setMessageView("删除后不可恢复，确认删除吗？").setListenerButton("取消","确认",object : DialogCommon.OnItemClickListener{
                        override fun onLeftOnClick() {
                            common.dismiss()
                        }

                        override fun onRightOnClick() {
                            common.dismiss()
                            mPresenter?.deleteReply(position)
                        }
                    })
                    common.show()
                }else{
                    // Any other clickable child opens the detail screen using the row's pid.
                    IssueDetailActivity.start(requireActivity(),mPresenter!!.adapter.data[position].pid)
                }

            }

        })
    }

    /**
     * The refresh layout's state, not isRefresh, decides which indicator to close: an active
     * pull-to-refresh finishes the header, anything else completes the footer. For example, a page
     * of 12 items gives noMore true, so loadMoreEnd then shows the end-of-list footer.
     */
    override fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean) {
        if (contentSrl.state == RefreshState.Refreshing){
            contentSrl.finishRefresh(true)
        }else{
            mPresenter!!.adapter.loadMoreComplete()
        }
        if (noMore){
            mPresenter!!.adapter.loadMoreEnd()
        }
        // Set after every success; it only appears when the list holds no items.
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_empty,contentRv)
    }

    /**
     * Mirrors onLoadSuccess for the indicators, then shows the message and the failed layout.
     */
    override fun onLoadFail(isRefresh: Boolean, msg: String) {
        if (contentSrl.state == RefreshState.Refreshing){
            contentSrl.finishRefresh(false)
        }else{
            mPresenter!!.adapter.loadMoreFail()
        }
        ToastUtils.showShort(msg)
        mPresenter!!.adapter.setEmptyView(R.layout.empty_status_fail,contentRv)
        // The safe call skips wiring when the failed layout has no retry button; retrying puts the
        // loading layout back and reloads from page 1.
        mPresenter!!.adapter.emptyView.findViewById<View>(R.id.retry_btn)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                mPresenter!!.adapter.setEmptyView(R.layout.empty_status_loading,contentRv)
                mPresenter!!.loadData(true)
            }

        })
    }
}
