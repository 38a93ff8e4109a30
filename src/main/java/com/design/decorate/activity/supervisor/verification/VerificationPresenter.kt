/*
 * Sends the code entered on VerificationActivity to the server and routes the result back to that
 * view. The request runs through RxHelper's scheduler switch, and its subscription is kept in
 * mSubscriptionList. A success goes to onLoadData, a failed business check goes to onLoadError,
 * and a transport failure goes to onNetError.
 */
package com.design.decorate.activity.supervisor.verification

import com.design.decorate.base.TBasePresenter
import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet

class VerificationPresenter : TBasePresenter<TIBaseView<String>>() {
    override fun start() {

    }

    /**
     * The server checks the code; the stream URL it returns reaches the view through onLoadData.
     * Nothing happens while no view is attached.
     */
    fun verification(code: String) {
        // With a Kotlin safe call, the argument is not evaluated when mSubscriptionList is null,
        // so in that case no request is built or subscribed at all.
        mSubscriptionList?.add(UserNet.userCheckSupervisorCode(code)
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                override fun onSuccess(baseResponse: BaseResponse<String>) {
                    view?.onLoadData(baseResponse.data)
                }

                override fun onFail(msg: String?) {
                    // Server-side rejections reach the view's generic error handler, which shows
                    // msg.
                    view?.onLoadError(msg)
                }

                override fun onNetError(msg: String?) {
                    view?.onNetError(msg)
                }
            }))
    }
}
