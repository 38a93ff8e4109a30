/*
 * Sends the edited company service settings to the server through MainNet.changeCompanyMes and
 * routes the outcome back to the attached IManageLimitSetView.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class ManageLimitSetPresenter : TBasePresenter<IManageLimitSetView>() {
    override fun start() {

    }

    fun changeCompanyMes(map: Map<String, Any>) {
        // The request runs on the schedulers set by RxHelper.switchSchedulers and its subscription
        // is kept in mSubscriptionList; success passes the response's data, which may be null, to
        // onLoadData.
        mSubscriptionList!!.add(MainNet.changeCompanyMes(map)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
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
