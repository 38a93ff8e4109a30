/*
 * Drives the detail screen: it fetches the question for the header, pages replies 30 at a time
 * into the adapter it owns, and toggles likes on single replies. Every request is added to
 * mSubscriptionList and reports back through view, which is null-checked because the screen may be
 * gone by then. id must be set before loadDetail or loadData. start registers an event-bus
 * listener that reloads the first page whenever a QANotice asks for it.
 */
package com.design.decorate.activity.qa.detail

import com.design.decorate.adapter.qa.ReplyListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.qa.QAListItem
import com.design.decorate.bean.qa.ReplyData
import com.design.decorate.bean.rxbus.QANotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet
import com.design.decorate.widget.CustomLoadMoreView

import java.util.ArrayList

class IssueDetailPresenter : TBasePresenter<IIssueDetailView>() {

    val adapter: ReplyListAdapter = ReplyListAdapter()

    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh and is raised after each
     * successful load. For example, a refresh loads page 1 and leaves 2, so the next load-more
     * asks for page 2.
     */
    private var page: Int = 1
    var id: Long = -1

    override fun start() {
        mSubscriptionList?.add(RxBus.get().toFlowable(QANotice::class.java).subscribe {
            if (it.isRefreshList) {
                loadData(true)
            }
        })
        // Replaces the adapter's default load-more footer.
        adapter.setLoadMoreView(CustomLoadMoreView())
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        mSubscriptionList?.add(
                QANet.loadQAReplyList(id, page, 30)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ReplyData>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ReplyData>>?) {
                                // Old replies are cleared only when the new page arrives, so they
                                // stay visible during the refresh. Load-more starts over with them.
                                if (isRefresh) {
                                    adapter.setNewData(arrayListOf())
                                }
                                // A null data field counts as an empty page.
                                adapter.addData(if (baseResponse?.data == null) arrayListOf() else baseResponse.data)
                                // Raised only on success, so a failed load-more asks for the same
                                // page again. A page with fewer than 30 replies ends the list: 12
                                // replies give noMore true, while exactly 30 lets one more request
                                // go out.
                                page++
                                view?.onLoadSuccess(isRefresh, (if (baseResponse?.data == null) arrayListOf() else baseResponse.data).size < 30)

                            }

                            // Both failure paths fall back to a fixed message when none is given.
                            override fun onFail(msg: String?) {
                                view?.onLoadFail(isRefresh, msg ?: "网络异常")
                            }

                            override fun onNetError(msg: String?) {
                                view?.onLoadFail(isRefresh, msg ?: "网络异常")
                            }
                        })
        )
    }

    fun changeLikeStatus(position: Int) {
        // position counts reply items only; the header is not part of adapter.data.
        val replyID = adapter.data[position].id
        // Sends 2 when the reply is already liked and 1 otherwise.
        mSubscriptionList?.add(
                QANet.replyPraise(replyID, if (adapter.data[position].isPraise) 2 else 1)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {
                            override fun onSuccess(baseResponse: BaseResponse<Any>?) {
                                // The local count and flag change only after the server accepts,
                                // so a failed request leaves the row as it was.
                                if (adapter.data[position].isPraise) {
                                    adapter.data[position].praiseNo--
                                } else {
                                    adapter.data[position].praiseNo++
                                }
                                adapter.data[position].isPraise = !adapter.data[position].isPraise
                                // Adapter positions include header views, so with one header the
                                // reply at position 0 is item 1.
                                adapter.notifyItemChanged(adapter.headerLayoutCount + position)
                            }

                            override fun onFail(msg: String?) {
                                // Like failures go to the general error callback and leave the
                                // list untouched.
                                view?.onLoadError(msg)
                            }

                            override fun onNetError(msg: String?) {
                                view?.onLoadError(msg)
                            }
                        }))
    }

    fun loadDetail() {
        mSubscriptionList?.add(
                QANet.loadQAListById(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<QAListItem>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<QAListItem>>?) {
                                // Null or empty data is reported as a failure, which makes the
                                // screen close.
                                if (baseResponse?.data.isNullOrEmpty()) {
                                    view?.onLoadDetailFail("数据异常")
                                } else {
                                    // Only the first returned item is used for the header.
                                    view?.onLoadDetailSuccess(baseResponse!!.data.first())
                                }
                            }

                            override fun onFail(msg: String?) {
                                view?.onLoadDetailFail(msg ?: "网络异常")
                            }

                            override fun onNetError(msg: String?) {
                                view?.onLoadDetailFail(msg ?: "网络异常")
                            }
                        })
        )
    }

}
