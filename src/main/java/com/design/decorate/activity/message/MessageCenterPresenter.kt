/*
 * Runs the network calls for the message screen and hands their results back to the attached view.
 * Each call builds a request from UserNet, composes it with RxHelper.switchSchedulers and
 * subscribes with a callback, keeping the subscription in mSubscriptionList. On success the
 * callback passes on the response's data, or null when the response itself is null. Failures go to
 * the view's onLoadError or onNetError.
 */
package com.design.decorate.activity.message

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.message.MessageBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet

class MessageCenterPresenter : TBasePresenter<IMessageCenterView>() {

    override fun start() {

    }

    /**
     * 消息列表
     */
    fun loadMessageList(page: Int, pageSize: Int) {
        mSubscriptionList!!.add(
                UserNet.loadMessageList(page, pageSize)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<MessageBean>>>() {
                            // The list goes through unchanged; paging and empty-list handling are
                            // left to the view's onLoadData.
                            override fun onSuccess(baseResponse: BaseResponse<List<MessageBean>>?) {
                                view!!.onLoadData(baseResponse?.data)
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

    /**
     * 标记消息已读
     */
    fun readMessage(nid: Int) {
        mSubscriptionList!!.add(
            UserNet.readMessage(nid)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    // Sends the response data, which the activity's readMessageSuccess does not
                    // read; view is dereferenced with !!, so it must be attached when the reply
                    // lands.
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
                        view!!.readMessageSuccess(baseResponse?.data)
                    }

                    // A failed read request reports through the same view callbacks as the list;
                    // the activity tells it apart by the read request it has running.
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
