/*
 * Sends a designer role change to the server and passes the outcome to IDesignerManageChildView.
 * Success goes to onLoadData with the response data, a failure message goes to onLoadError, and a
 * network error goes to onNetError. start does nothing here.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

import java.util.HashMap

class DesignerManageChildPresenter : TBasePresenter<IDesignerManageChildView>() {
    /**
     * Changes the role of the given designer
     */
    fun changeDesignerWork(stylistId: Int, role: Int) {
        // The body is a two-entry map, for example stylistId 12 and role 3 for a designer moved to
        // role 3.
        val params = HashMap<String, Any>(2)
        params["stylistId"] = stylistId
        params["role"] = role
        // The subscription is added to mSubscriptionList from the base presenter.
        mSubscriptionList!!.add(
                MainNet.changeDesignerWork(params)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>(){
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

    override fun start() {

    }
}
