/*
 * Presenter that owns the issue list adapter and the page cursor. loadData requests pages of 30
 * from QANet, appends them to the adapter and tells the view whether more pages remain.
 * deleteIssue removes a row only after the server confirms the delete. start subscribes to
 * QANotice on RxBus so other screens can force a refresh, and every request subscription is stored
 * in mSubscriptionList.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.adapter.qa.MineIssueListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.qa.QAListItem
import com.design.decorate.bean.rxbus.QANotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet
import com.design.decorate.widget.CustomLoadMoreView
import io.reactivex.functions.Consumer

class MineIssuePresenter : TBasePresenter<IMineIssueView>() {

    val adapter = MineIssueListAdapter()
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a successful load.
     */
    private var page = 1

    override fun start() {
        mSubscriptionList?.add(RxBus.get().toFlowable(QANotice::class.java)
                .subscribe(object :Consumer<QANotice>{
                    override fun accept(notice: QANotice?) {
                        if (notice!!.isRefreshList) {
                            loadData(true)
                        }
                    }
                }))
        adapter.setLoadMoreView(CustomLoadMoreView())
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        mSubscriptionList?.add(QANet.loadMineQAList(page,30)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object :RxSubscribeCallBack<BaseResponse<ArrayList<QAListItem>>>(){

                    override fun onSuccess(baseResponse: BaseResponse<ArrayList<QAListItem>>?) {
                        if (isRefresh) {
                            // Cleared only once data arrives, so a failed refresh keeps the old
                            // list. Load-more starts over with it.
                            adapter.setNewData(ArrayList())
                        }
                        adapter.addData(baseResponse?.data?:ArrayList())
                        // page advances only on success: after page 1 loads, the next load-more
                        // asks for page 2, while a failure leaves page unchanged so a retry
                        // repeats the same page. A page with fewer than 30 items, including a null
                        // list, counts as the last one. For example, 12 items ends load-more,
                        // while 30 items keeps it enabled.
                        page ++
                        view?.onLoadSuccess(isRefresh,(baseResponse?.data?:ArrayList<QAListItem>()).size<30)
                    }

                    override fun onFail(msg: String?) {
                        // Server failures and network failures both reach the view as onLoadFail,
                        // using the fixed fallback text when no message arrives.
                        view?.onLoadFail(isRefresh,msg?:"网络异常")
                    }

                    override fun onNetError(msg: String?) {
                        view?.onLoadFail(isRefresh,msg?:"网络异常")
                    }
                }))
    }

    /**
     * The item is read at send time; on success its row is removed wherever it is by then.
     */
    fun deleteIssue(position: Int) {
        val item = adapter.getData().get(position)
        mSubscriptionList?.add(
                QANet.deleteIssue(
                        item.id
                )
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {
                            override fun onSuccess(t: BaseResponse<Any>?) {
                                adapter.remove(adapter.getData().indexOf(item))
                            }

                            override fun onFail(msg: String?) {
                                // Delete failures use the base view's error callbacks instead of
                                // onLoadFail, so the list's empty view and refresh state stay as
                                // they are.
                                view?.onLoadError(msg)
                            }

                            override fun onNetError(msg: String?) {
                                view?.onNetError(msg)
                            }
                        })
        )
    }
}
