/*
 * Runs the network requests for the video screen and sends each result to its IVideoPlayView. Each
 * method builds an Rx stream from MainNet or LoginNet and applies RxHelper.switchSchedulers. It
 * then adds the subscription to mSubscriptionList. Each success goes to its matching view
 * callback; every failure goes to onLoadError and every network error goes to onNetError.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.article.VideoDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.MainNet

import java.util.HashMap

class VideoPlayPresenter : TBasePresenter<IVideoPlayView>() {
    fun loadVideoDetails(pid: Int) {
        mSubscriptionList!!.add(MainNet.loadVideoDetails(pid).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<VideoDetailsBean>>() {
            override fun onSuccess(baseResponse: BaseResponse<VideoDetailsBean>?) {
                // When the response itself is null, the view receives null instead of data.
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

    //点赞
    fun loadThumbsUp(sourceid: Int, type: Int) {
        // The type is supplied by the caller, and the activity always passes 3 for videos.
        mSubscriptionList!!.add(MainNet.loadThumbsUp(sourceid, type).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
            override fun onSuccess(baseResponse: BaseResponse<String>?) {
                view!!.thumbsUpSuccess(baseResponse?.data)
            }

            override fun onFail(msg: String) {
                view!!.onLoadError(msg)
            }

            override fun onNetError(msg: String) {
                view!!.onNetError(msg)
            }
        }))
    }

    //预约设计师
    fun advicesDesigner(eid: Int, phone: String, type: Int) {
        // The request body is a map with the keys eid, phone and type, passed to
        // LoginNet.advicesDesigner.
        val map = HashMap<String, Any>()
        map["eid"] = eid
        map["phone"] = phone
        map["type"] = type
        mSubscriptionList!!.add(LoginNet.advicesDesigner(map).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
            override fun onSuccess(baseResponse: BaseResponse<String>?) {
                view!!.advicesSuccess(baseResponse?.data)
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
     * This presenter does no work when it starts; every request is started by the activity.
     */
    override fun start() {}
}
