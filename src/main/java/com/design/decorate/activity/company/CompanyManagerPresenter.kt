/*
 * Fetches the company details over the network and passes the outcome to the attached view. The
 * stream goes through RxHelper.switchSchedulers, and the subscription is kept in
 * mSubscriptionList. A success delivers the data, while a failure response or a network error
 * delivers its message to the matching view callback.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.company.CompanyDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class CompanyManagerPresenter : TBasePresenter<ICompanyManagerView>() {

    fun loadCompanyDetailsMes() {
        mSubscriptionList!!.add(MainNet.loadCompanyDetailsMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CompanyDetailsBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<CompanyDetailsBean>?) {
                        // If baseResponse is null, null is passed on as the data.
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

    override fun start() {
    }
}
