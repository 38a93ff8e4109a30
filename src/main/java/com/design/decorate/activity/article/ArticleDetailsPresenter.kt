/*
 * Runs the network calls for the article details screen and reports each result to the
 * IArticleDetailsView. Each request is made through MainNet, given RxHelper's schedulers, and its
 * subscription is added to mSubscriptionList. Success, failure and network error each map to their
 * own view callback.
 */
package com.design.decorate.activity.article

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.article.ArticleDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

/**
 * 详情
 */
class ArticleDetailsPresenter : TBasePresenter<IArticleDetailsView>() {
    /**
     * Loads one article by id; on success the response data goes to onLoadData, whose cast expects
     * an ArticleDetailsBean.
     */
    fun loadArticleDetails(pid: Int) {
        mSubscriptionList!!.add(
            MainNet.loadArticleDetails(pid)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object :
                    RxSubscribeCallBack<BaseResponse<ArticleDetailsBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<ArticleDetailsBean>?) {
                        // Both the response and its data are asserted non-null before they reach
                        // the view.
                        view!!.onLoadData(baseResponse!!.data!!)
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
     * Posts a comment with sourceid, content and type as the request fields; the article screen
     * passes type 1.
     */
    fun loadComment(sourceid: Int, content: String, type: Int) {
        val params = HashMap<String, Any?>()
        params["sourceid"] = sourceid
        params["content"] = content
        params["type"] = type
        mSubscriptionList!!.add(
            MainNet.loadComment(params)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
                        // Unlike the details call, a null response here is passed on as null data.
                        view!!.commentSuccess(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        // A failed comment is reported through the same onLoadError callback as a
                        // failed load.
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                })
        )
    }

    /**
     * Nothing needs to happen when the presenter starts.
     */
    override fun start() {

    }
}
