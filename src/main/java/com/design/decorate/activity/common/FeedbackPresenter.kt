/*
 * Sends feedback text to the server through UserNet and passes the result to the attached
 * IFeedbackView. A success hands the response's data to onLoadData. A server failure goes to
 * onLoadError and a network failure to onNetError. The subscription is kept in mSubscriptionList,
 * and the view must still be attached when a callback runs.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet

class FeedbackPresenter : TBasePresenter<IFeedbackView>() {
    override fun start() {}

    /**
     * 意见反馈
     */
    fun loadFeedback(content: String) {
        mSubscriptionList!!.add(UserNet.loadFeedback(content)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>(){
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
                        // A null response still calls onLoadData, with null as its argument.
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
