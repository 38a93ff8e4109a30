/*
 * Sends a company profile update to the server and reports back to the attached view. The request
 * is tracked in mSubscriptionList, and its outcome goes to onLoadData, onLoadError or onNetError.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class CompanyIntroducePresenter: TBasePresenter<ICompanyIntroduceView>() {
    /**
     * Nothing is loaded on start; requests begin only when changeCompanyMes is called.
     */
    override fun start() {

    }

    /**
     * 修改企业资料
     */
    fun changeCompanyMes(map:Map<String,Any>) {
        mSubscriptionList!!.add(MainNet.changeCompanyMes(map)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        // The safe call passes null data instead of throwing when the response is
                        // null.
                        view!!.onLoadData(response?.data)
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
