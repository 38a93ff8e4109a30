/*
 * Owns the case list adapter and the page counter, and fetches cases 30 at a time for the list
 * screen. Each loadData call adds its request to mSubscriptionList. On success it appends rows,
 * advances the page and tells the view whether more pages remain. On failure it passes a message
 * to the view.
 */
package com.design.decorate.activity.detail

import com.design.decorate.adapter.shop.ShopCaseListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.detail.ShopCaseAPIData
import com.design.decorate.bean.detail.ShopCaseAbbreviationData
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.ShopNet
import com.design.decorate.widget.CustomLoadMoreView

class ShopCaseListPresenter : TBasePresenter<IShopCaseListView>() {

    val caseAdapter = ShopCaseListAdapter()

    /**
     * This is the next page to request. It is reset to 1 on refresh and raised only after a
     * success, so a failed load-more asks for the same page again.
     */
    private var page = 1

    override fun start() {
        // Installs the custom footer that the adapter shows while loading more.
        caseAdapter.setLoadMoreView(CustomLoadMoreView())
    }

    fun loadData(sId: Long, isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        mSubscriptionList?.add(ShopNet.shopCaseList(sId, page, 30)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ShopCaseAPIData>>() {
                    override fun onSuccess(baseResponse: BaseResponse<ShopCaseAPIData>?) {
                        if (isRefresh) {
                            // Old rows are dropped only on refresh, which also starts load-more
                            // over, so load-more results are appended after them.
                            caseAdapter.setNewData(arrayListOf())
                        }
                        caseAdapter.addData(baseResponse?.data?.list ?: arrayListOf())
                        // For example, a refresh requests page 1 and leaves page at 2, so the next
                        // load-more requests page 2.
                        page++
                        // a page shorter than the page size means there is nothing more to load
                        getView()?.onLoadSuccess(isRefresh, (baseResponse?.data?.list
                                ?: arrayListOf<ShopCaseAbbreviationData>()).size < 30)
                    }

                    // Server failures and network failures both end in onLoadFail, with the same
                    // default text when msg is null.
                    override fun onFail(msg: String?) {
                        getView()?.onLoadFail(isRefresh, msg ?: "网络异常")
                    }

                    override fun onNetError(msg: String?) {
                        getView()?.onLoadFail(isRefresh, msg ?: "网络异常")
                    }
                }))
    }
}
