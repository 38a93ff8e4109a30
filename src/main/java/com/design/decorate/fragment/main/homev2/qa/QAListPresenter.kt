/*
 * Loads the question-and-answer list page by page from QANet into one QAListAdapter and reports
 * each outcome to the attached IQAListView. start() listens on RxBus for QANotice events and sets
 * the adapter's load-more view. loadData() builds the request from the shared page counter and
 * appends results to the adapter. Each request and the bus subscription are added to
 * mSubscriptionList.
 */
package com.design.decorate.fragment.main.homev2.qa

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.qa.QAListItem
import com.design.decorate.bean.rxbus.QANotice
import com.design.decorate.fragment.main.homev2.qa.adapter.QAListAdapter
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet
import com.design.decorate.widget.CustomLoadMoreView

class QAListPresenter : TBasePresenter<IQAListView>() {
    val adapter: QAListAdapter = QAListAdapter()

    /**
     * Next page to request, starting at 1; a refresh resets it to 1 and each successful response
     * adds one, so after a refresh and one more load it reads 3.
     */
    private var page: Int = 1

    override fun start() {
        // Only notices with isRefreshList set trigger a reload from page 1; all other QANotice
        // events are ignored.
        mSubscriptionList?.add(RxBus.get().toFlowable(QANotice::class.java).subscribe{
            if(it.isRefreshList) {
                loadData(true)
            }
        })
        adapter.setLoadMoreView(CustomLoadMoreView())
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        // The request is only started when there is a subscription list to hold it
        mSubscriptionList?.add(QANet.loadQAList(page,30)
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<QAListItem>>>() {
                override fun onSuccess(baseResponse: BaseResponse<ArrayList<QAListItem>>?){
                    if (isRefresh) {
                        // Old rows are dropped only when the refresh response arrives, so a failed
                        // refresh keeps the current list; setNewData also re-enables paging.
                        adapter.setNewData(null)
                    }
                    adapter.addData(baseResponse?.data?:ArrayList())
                    // The page still advances when the response has no data, since a null list is
                    // replaced by an empty one above.
                    page++
                    view?.onLoadData(baseResponse?.data?:ArrayList())
                }

                override fun onFail(msg: String?) {
                    // Both failure paths leave page and the adapter's rows unchanged and send a
                    // fixed fallback text when msg is null.
                    view?.onLoadError(msg?:"网络异常")
                }

                override fun onNetError(msg: String?) {
                    view?.onNetError(msg?:"网络异常")
                }

            }))
    }

}
