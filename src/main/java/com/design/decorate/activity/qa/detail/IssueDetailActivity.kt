/*
 * Shows one question with its replies. The question id comes in as an intent extra; the presenter
 * fetches the question once for a list header and pages replies into its adapter, and this screen
 * reacts to each result. The presenter owns the adapter and the request state. This class wires
 * refresh, load-more, retry and like clicks to presenter calls, and switches the adapter's empty
 * view between loading, empty and failed layouts.
 */
package com.design.decorate.activity.qa.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.activity.qa.reply.QAReplyActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.qa.QAListItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class IssueDetailActivity : AbsBaseActivity<IIssueDetailView, IssueDetailPresenter>(),
        IIssueDetailView {
    companion object {
        /**
         * Opens the screen for the given question id; the extra key must match the one read by id.
         */
        fun start(activity: Activity, id: Long) {
            activity.startActivity(Intent(activity, IssueDetailActivity::class.java).putExtra("ID", id))
        }
    }

    /**
     * Falls back to -1 when the extra is missing, which initView treats as bad input and closes
     * the screen.
     */
    private val id by lazy {
        intent.getLongExtra("ID", -1)
    }


    /**
     * Header of the reply list, inflated without a parent and filled in by onLoadDetailSuccess.
     */
    private val headView: View by lazy {
        View.inflate(applicationContext, R.layout.item_issue_detail_head, null)
    }

    /**
     * Avatar options: caches the fetched source data on disk, shows the placeholder while loading
     * and on error, fits the image, then rounds its corners with radius 4.
     */
    private val optionsImage: RequestOptions by lazy {
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .transform(FitCenter(), RoundedCorners(4))
    }

    private val contentSrl by lazy { findViewById<SmartRefreshLayout>(R.id.content_srl) }
    private val contentRv by lazy { findViewById<RecyclerView>(R.id.content_rv) }
    override fun getLayoutID(): Int = R.layout.activity_issue_detail

    override fun createPresenter(): IssueDetailPresenter {
        return IssueDetailPresenter()
    }

    override fun initView() {
        // Finishing here, before any request, keeps the presenter from ever querying with the -1
        // fallback.
        if (id == -1L) {
            finish()
            ToastUtils.showShort(R.string.data_error)
            return
        }
        presenter!!.adapter.setOnLoadMoreListener({
            presenter?.loadData(false)
        }, contentRv)
        // Must be set before loadDetail and every loadData, since both send this id.
        presenter!!.id = id
        presenter?.loadDetail()
        presenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
        contentSrl.autoRefresh()
        contentSrl.setOnRefreshListener {
            presenter?.loadData(true)
        }
        contentRv.adapter = presenter!!.adapter

        presenter!!.adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.like_num_tv) {
                presenter!!.changeLikeStatus(position)
            }
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "问答详情"
    }

    /**
     * Uses the refresh layout's state rather than isRefresh to pick which indicator to stop;
     * noMore then closes load-more for good. The empty layout is set last, so it only shows if the
     * list is still empty.
     */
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
        // The retry button lives in the failed empty view, so its listener is attached each time
        // that view is set; tapping it shows the loading view again and reloads from page 1.
        presenter!!.adapter.setEmptyView(R.layout.empty_status_fail, contentRv)
        presenter!!.adapter.emptyView.findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            presenter!!.adapter.setEmptyView(R.layout.empty_status_loading, contentRv)
            presenter!!.loadData(true)
        }
    }

    /**
     * The screen has no use without its question, so it closes after the message.
     */
    override fun onLoadDetailFail(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    override fun onLoadDetailSuccess(data: QAListItem) {
        headView.findViewById<TextView>(R.id.question_title_tv).text = data.question
        Glide.with(this).load(data.userAvatar).apply(optionsImage).into(headView.findViewById<ImageView>(R.id.user_avatar_iv))
        headView.findViewById<TextView>(R.id.user_nick_name_tv).text = data.userNickName
        headView.findViewById<TextView>(R.id.time_tv).text = data.createTimeStr
        headView.findViewById<TextView>(R.id.reply_count_tv).text = data.answerCountStr
        presenter!!.adapter.addHeaderView(headView)
        findViewById<View>(R.id.add_reply_tv).setOnClickListener {
            QAReplyActivity.start(this, data.id, data.question)
        }
        // Keeps the header visible while the empty view is shown.
        presenter!!.adapter.setHeaderAndEmpty(true)
    }
}
