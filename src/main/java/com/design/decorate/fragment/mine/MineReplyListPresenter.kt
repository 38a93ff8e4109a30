/*
 * Holds the reply adapter and a page counter, fetches the user's replies page by page from QANet
 * and reports each outcome to the view. loadData(true) restarts at page 1 and replaces the list,
 * while loadData(false) appends the next page. The counter advances only on success, so a failed
 * load asks for the same page again. start installs the custom load-more footer and subscribes to
 * RxBus QANotice events that trigger a refresh, and every subscription is added to
 * mSubscriptionList.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.adapter.qa.MineReplyListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.qa.ReplyData
import com.design.decorate.bean.rxbus.QANotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet
import com.design.decorate.widget.CustomLoadMoreView
import io.reactivex.functions.Consumer

class MineReplyListPresenter: TBasePresenter<IMineReplyListView>() {

    val adapter = MineReplyListAdapter()
    /**
     * Next page to request, 1-based: after a successful refresh it is 2, so the next load-more
     * asks for page 2.
     */
    private var page = 1

    override fun start() {
        // Any QANotice with isRefreshList set reloads from page 1.
        mSubscriptionList?.add(RxBus.get().toFlowable(QANotice::class.java).subscribe(object : Consumer<QANotice> {
            override fun accept(notice: QANotice) {
                if (notice.isRefreshList){
                    loadData(true)
                }
            }

        }))

        adapter.setLoadMoreView(CustomLoadMoreView())
    }

    fun loadData(isRefresh : Boolean){
        if (isRefresh){
            page = 1
        }

        // Pages hold 30 items; a shorter page means there is nothing more to load
        mSubscriptionList?.add(QANet.loadMineQAReplyList(page,30).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ReplyData>>>(){
            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ReplyData>>?) {
                if (isRefresh){
                    // Cleared only when the response arrives, so old items stay visible while
                    // refreshing. Load-more starts over with them.
                    adapter.setNewData(ArrayList())
                }

                // Null data counts as an empty page, so page still advances and the view is told
                // there is nothing more.
                adapter.addData(baseResponse?.data ?: ArrayList<ReplyData>())
                page ++
                view?.onLoadSuccess(isRefresh,(baseResponse?.data ?: ArrayList<ReplyData>()).size < 30)
            }

            override fun onFail(msg: String?) {
                view?.onLoadFail(isRefresh,msg ?: "网络异常")
            }

            override fun onNetError(msg: String?) {
                view?.onLoadFail(isRefresh,msg ?: "网络异常")
            }

        }))
    }

    /**
     * The row is removed only after the server confirms the delete, wherever it is by then.
     */
    fun deleteReply(position: Int){
        // The item is captured here so that removal can find it by identity rather than by the
        // original position.
        val item = adapter.data[position]
        mSubscriptionList?.add(QANet.deleteReply(item.id).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>(){
            override fun onSuccess(t: BaseResponse<Any>?) {
                adapter.remove(adapter.data.indexOf(item))
            }

            override fun onFail(msg: String?) {
                // On failure the list is left unchanged and the message goes to the view's generic
                // error handlers.
                view?.onLoadError(msg)
            }

            override fun onNetError(msg: String?) {
                view?.onNetError(msg)
            }

        }))
    }
}
