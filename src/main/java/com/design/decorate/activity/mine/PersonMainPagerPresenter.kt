/*
 * Presenter for a person's main page that starts one network call per user action. Each method
 * takes a request from UserNet or MainNet, composes it with RxHelper.switchSchedulers, subscribes
 * with an RxSubscribeCallBack, and adds the result to the inherited mSubscriptionList. On success
 * the response's data goes to a view callback specific to that action. Business failures and
 * network errors go to the shared onLoadError and onNetError. Both mSubscriptionList and the view
 * are dereferenced with !!, so the list must exist when a method is called and a view must be
 * attached when each result arrives.
 */
package com.design.decorate.activity.mine

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.user.UserDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet
import com.design.decorate.net.client.UserNet

class PersonMainPagerPresenter : TBasePresenter<IPersonMainPagerView>() {

    /**
     * Requests one page of the user's details for uid; page and pageSize are passed through
     * unchanged.
     */
    fun loadPersonDetails(page: Int, pageSize: Int, uid: Int) {
        mSubscriptionList!!.add(UserNet.loadPersonDetails(page, pageSize, uid).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserDetailsBean?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<UserDetailsBean?>?) {
                        // A null response gives null here through ?.data, so onLoadData must
                        // accept a null UserDetailsBean.
                        this@PersonMainPagerPresenter.getView()!!.onLoadData(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onNetError(msg)
                    }
                }))
    }

    /**
     * 点赞
     */
    fun loadThumbsUp(sourceid: Int, type: Int) {
        // Failures from this and every other request funnel into the same onLoadError, so the view
        // cannot tell from the callback alone which action failed.
        mSubscriptionList!!.add(MainNet.loadThumbsUp(sourceid, type).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                        this@PersonMainPagerPresenter.getView()!!.thumbsUpSuccess(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onNetError(msg)
                    }
                }))
    }

    /**
     * Deletes the trend item identified by did; on success the response's string data, possibly
     * null, goes to deleteSuccess.
     */
    fun deleteTrends(did: Int) {
        mSubscriptionList!!.add(MainNet.deleteTrends(did).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                        this@PersonMainPagerPresenter.getView()!!.deleteSuccess(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onNetError(msg)
                    }
                }))
    }

    /**
     * Sends a follow request for authorId; the reply's string data is handed to attention for the
     * view to interpret.
     */
    fun attentionDesigner(authorId: Int) {
        mSubscriptionList!!.add(UserNet.attentionDesigner(authorId).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                        this@PersonMainPagerPresenter.getView()!!.attention(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        this@PersonMainPagerPresenter.getView()!!.onNetError(msg)
                    }
                }))
    }

    /**
     * Nothing is loaded on start; requests run only when the view calls one of the methods above.
     */
    override fun start() {}

}
