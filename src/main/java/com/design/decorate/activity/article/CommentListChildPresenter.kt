/*
 * Requests pages of comment details and posts replies for one comment thread, and reports each
 * server result to the attached ICommentListChildView. Both methods build a string-keyed parameter
 * map and pass it to MainNet. The request goes through RxHelper.switchSchedulers and is subscribed
 * with an RxSubscribeCallBack, and the subscription is added to mSubscriptionList. Failures from
 * either request use the same onLoadError and onNetError, so the view cannot tell from those calls
 * which request failed.
 */
package com.design.decorate.activity.article

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.community.CommentDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class CommentListChildPresenter : TBasePresenter<ICommentListChildView>() {

    override fun start() {
        register()
    }

    private fun register() {

    }

    /**
     * The keys rid, page and pageSize are the request's parameter names. For example, rid 7, page
     * 1 and pageSize 20 give a map of exactly those three entries.
     */
    fun loadCommentDetails(rid: Int, page: Int, pageSize: Int) {
        val params = HashMap<String, Any?>()
        params["rid"] = rid
        params["page"] = page
        params["pageSize"] = pageSize
        mSubscriptionList!!.add(
            MainNet.loadCommentDetails(params)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CommentDetailsBean>>() {
                    // Each callback needs a view to be attached when it fires, because getView()
                    // is dereferenced with !!.
                    override fun onSuccess(baseResponse: BaseResponse<CommentDetailsBean>?) {
                        // A missing response or missing data reaches onLoadData as null.
                        // ICommentListChildView's Any? type allows this.
                        getView()!!.onLoadData(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }
                })
        )
    }

    /**
     * Posts content as a reply to sourceid. The server's string data, which may be null, goes to
     * commentSuccess.
     */
    fun loadReply(sourceid: Int, content: String) {
        val params = HashMap<String, Any?>()
        params["sourceid"] = sourceid
        params["content"] = content
        mSubscriptionList!!.add(
            MainNet.loadReply(params)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
                        getView()!!.commentSuccess(baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }

                })
        )
    }

}
