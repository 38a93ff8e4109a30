/*
 * Sends a new answer for a question to the network layer and forwards the outcome to the bound
 * IQAReplyView. The request runs through the shared scheduler switch, and its subscription is kept
 * in the base presenter's list.
 */
package com.design.decorate.activity.qa.reply

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet

class QAReplyPresenter : TBasePresenter<IQAReplyView>() {


    /**
     * Nothing loads up front; work starts only when submitReply is called.
     */
    override fun start() {

    }


    /**
     * 提交回答
     */
    fun submitReply(issueId: Long, content: String) {
        // A server success maps to onLoadData(true), and failures go to onLoadError or onNetError
        // depending on their kind. Calls use view?, so nothing is delivered when no view is
        // attached.
        mSubscriptionList?.add(
            QANet.addIssueReply(issueId, content)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {
                    override fun onSuccess(info: BaseResponse<Any>) {
                        view?.onLoadData(true)
                    }

                    override fun onFail(msg: String?) {
                        view?.onLoadError(msg)
                    }

                    override fun onNetError(msg: String?) {
                        view?.onNetError(msg)
                    }
                })
        )
    }


}
