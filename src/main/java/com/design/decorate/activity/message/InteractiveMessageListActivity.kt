package com.design.decorate.activity.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.im.UserMessageData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 互动消息
 */
class InteractiveMessageListActivity : AbsBaseActivity<IInteractiveMessageListView, InteractiveMessageListPresenter>(), IInteractiveMessageListView {

    private val contentSrl by lazy {
        findViewById<SmartRefreshLayout>(R.id.srl)
    }

    private val contentRv by lazy {
        findViewById<RecyclerView>(R.id.rcl)
    }

    override fun onLoadData(b: ArrayList<UserMessageData>) {
        super.onLoadData(b)
    }

    override fun onLoadError(s: String?) {
        super.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super.onNetError(s)
    }

    override fun getLayoutID(): Int = R.layout.base_refresh_activity

    override fun initView() {

        contentRv.layoutManager = LinearLayoutManager(applicationContext)
        presenter!!.adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                presenter?.loadData(false)
            }
        }, contentRv)

        presenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
        contentSrl.autoRefresh()
        contentSrl.setEnableLoadMore(false)
        contentSrl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter?.loadData(true)
            }
        })

        contentRv.adapter = presenter!!.adapter
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "互动消息"
    }

    override fun createPresenter(): InteractiveMessageListPresenter {
        return InteractiveMessageListPresenter()
    }

    override fun onBackPressed() {
        presenter?.readAll()
        super.onBackPressed()
    }

    override fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean) {
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(true)
        } else {
            presenter!!.adapter.loadMoreComplete()
        }

        if (noMore) {
            presenter!!.adapter.loadMoreEnd()
        }

        presenter!!.adapter.setEmptyView(R.layout.empty_status_empty, contentRv)
    }

    override fun onLoadFail(isRefresh: Boolean, msg: String) {
        if (contentSrl.state == RefreshState.Refreshing) {
            contentSrl.finishRefresh(false)
        } else {
            presenter!!.adapter.loadMoreFail()
        }

        ToastUtils.showShort(msg)
        presenter!!.adapter.setEmptyView(R.layout.empty_status_fail, contentRv)

        presenter!!.adapter.emptyView.findViewById<View>(R.id.retry_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
                presenter!!.loadData(true)
            }
        })
    }
}
