/*
 * Sends a new question through QANet.addIssue, composed with RxHelper.switchSchedulers, and keeps
 * the subscription in mSubscriptionList. Results reach the view through safe calls, so they are
 * dropped when no view is attached.
 */
package com.design.decorate.activity.qa.add

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.QANet

class AddIssuePresenter : TBasePresenter<IAddIssueView>() {

    fun addIssue(title: String, content: String) {
        // If mSubscriptionList is null, the safe call skips evaluating its argument, so the
        // request is never subscribed.
        mSubscriptionList?.add(QANet.addIssue(title, content).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any?>?>() {
            override fun onSuccess(t: BaseResponse<Any?>?) {
                // Success reports true whatever the response body holds.
                view?.onLoadData(true)
            }

            override fun onFail(msg: String?) {
                view?.onLoadError(msg)
            }

            override fun onNetError(msg: String?) {
                view?.onNetError(msg)
            }
        }))
    }

    override fun start() {}
}
