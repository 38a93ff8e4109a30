/*
 * Fetches one page of the advice list from MainNet on switched schedulers and passes the outcome
 * to the view's onLoadData, onLoadError or onNetError.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.company.AdviceListBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class AdvicePeopleListPresenter : TBasePresenter<IAdvicePeopleListView>() {
    override fun start() {

    }

    fun loadAdviceList(page: Int, pageSize: Int) {
        // The subscription is kept in mSubscriptionList. On success the response data is passed on
        // as is, and may be null when the body or its data is missing.
        mSubscriptionList!!.add(MainNet.loadAdviceList(page, pageSize)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<AdviceListBean>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<List<AdviceListBean>>?) {
                        view!!.onLoadData(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }

                }))
    }

}
