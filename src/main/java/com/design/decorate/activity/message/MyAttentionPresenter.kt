/*
 * Fetches the paged list of followed accounts and sends follow requests, reporting each outcome to
 * IMyAttentionView. Both requests come from UserNet and pass through RxHelper.switchSchedulers()
 * before subscription. Each subscription is kept in mSubscriptionList from TBasePresenter. Nothing
 * starts on its own: the view must call these methods.
 */
package com.design.decorate.activity.message

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.user.AttentionListBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet

class MyAttentionPresenter : TBasePresenter<IMyAttentionView>() {

    /**
     * page and pageSize go to UserNet unchanged. On success the view gets the response's data
     * list, or null when the response or its data is null. RxSubscribeCallBack decides whether a
     * failure reaches onLoadError or onNetError.
     */
    fun loadUserAttentionList(page: Int, pageSize: Int) {
        mSubscriptionList!!.add(UserNet.loadUserAttentionList(page, pageSize).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<AttentionListBean>>>() {
            override fun onSuccess(baseResponse: BaseResponse<List<AttentionListBean>>?) {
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

    /**
     * 关注设计师
     */
    fun attentionDesigner(authorId: Int) {
        // Follow failures reuse onLoadError and onNetError; the view tells them apart from
        // list-loading failures by the unfollow it has running.
        mSubscriptionList!!.add(UserNet.attentionDesigner(authorId).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
            override fun onSuccess(baseResponse: BaseResponse<String>?) {
                // attention receives the response's String data, which is null when the response
                // is null.
                view!!.attention(baseResponse?.data)
            }

            override fun onFail(msg: String) {
                view!!.onLoadError(msg)
            }

            override fun onNetError(msg: String) {
                view!!.onNetError(msg)
            }
        }))
    }

    /**
     * Left empty, so no request runs until the view asks for one.
     */
    override fun start() {

    }
}
