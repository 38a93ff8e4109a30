/*
 * Loads the mall home's three data sources (home configuration, paged commodity list and user
 * info) and forwards each result to the IMallView. Every request runs through
 * RxHelper.switchSchedulers, and its subscription is added to mSubscriptionList. A null response
 * is routed to a failure callback. start fires all three at once; only the commodity requests keep
 * state, the page counter.
 */
package com.design.decorate.fragment.main

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.mall.CommodityBasicInformationBean
import com.design.decorate.bean.mall.MallHomeDeployResponseBean
import com.design.decorate.bean.user.UserBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MallNet
import com.design.decorate.net.client.UserNet

class MallPresenter : TBasePresenter<IMallView>() {

    /**
     * Next page to request: reset to 1 by a refresh and advanced only on success, so a failed
     * load-more retries the same page.
     */
    private var page = 1
    /**
     * Also the threshold for no-more-data: a page shorter than this ends loading.
     */
    private val pageSize = 30

    override fun start() {
        loadDeploy()
        loadCommodity(true)
        loadUserInfo()
    }

    /**
     * A null user response is reported through the view's network-error callback rather than
     * onLoadError.
     */
    fun loadUserInfo(){
        mSubscriptionList?.add(UserNet.loadUserInfo()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<UserBean>?) {
                        if (baseResponse != null) {
                            view?.onLoadData(baseResponse.data)
                        } else {
                            onNetError("系统繁忙")
                        }
                    }
                    override fun onFail(msg: String) {
                        view?.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view?.onNetError(msg)
                    }
                }))
    }

    /**
     * The configuration sits two levels deep in the response; failure and network error both end
     * in loadHomeDeployFail.
     */
    fun loadDeploy() {
        mSubscriptionList?.add(MallNet.mallHomeDeploy()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<MallHomeDeployResponseBean>>() {
                    override fun onSuccess(data: BaseResponse<MallHomeDeployResponseBean>?) {
                        if (data != null) {
                            view?.loadHomeDeploySuccess(data.data.data)
                        } else {
                            onFail(REQUEST_DATA_IS_NULL)
                        }
                    }

                    override fun onFail(msg: String) {
                        view?.loadHomeDeployFail(msg)
                    }

                    override fun onNetError(msg: String) {
                        view?.loadHomeDeployFail(msg)
                    }
                }))
    }

    fun loadCommodity(isRefresh: Boolean) {
        if (isRefresh){
            page = 1
        }
        mSubscriptionList?.add(MallNet.mallHomeCommodityList(page,pageSize)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<CommodityBasicInformationBean>>>() {
                    override fun onSuccess(data: BaseResponse<List<CommodityBasicInformationBean>>?) {
                        if (data != null) {
                            // Refresh requests page 1 and leaves page at 2, so the next load-more
                            // asks for 2; isLoadMore is !isRefresh, and fewer than 30 items means
                            // no more data.
                            page++
                            view?.loadHomeCommodityListSuccess(data.data,!isRefresh, data.data.size < pageSize)
                        } else {
                            onFail(REQUEST_DATA_IS_NULL)
                        }
                    }

                    override fun onFail(msg: String) {
                        view?.loadHomeCommodityListFail(msg)
                    }

                    override fun onNetError(msg: String) {
                        view?.loadHomeCommodityListFail(msg)
                    }
                }))
    }

}
