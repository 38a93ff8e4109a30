/*
 * Sends the store-size edits to the server through `MainNet.changeCompanyMes`, on the schedulers
 * set by `RxHelper`. It forwards the result data, the fail message or the network-error message to
 * the view. `start` does nothing, so no request is made until the view submits.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class CompanySizePresenter : TBasePresenter<ICompanySizeView>() {
    override fun start() {

    }

    /**
     * 修改门店文字信息
     * */
    fun changeCompanyMes(map: Map<String, Any>) {
        mSubscriptionList!!.add(
            MainNet.changeCompanyMes(map)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        // The data is passed on even when null; the view closes either way.
                        view!!.onLoadData(t?.data)
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                })
        )
    }
}
