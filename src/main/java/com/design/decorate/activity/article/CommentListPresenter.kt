/*
 * Loads pages of comments for a source and posts new comments, and reports the outcomes to an
 * ICommentListView. Each method fills a string-keyed parameter map and calls the matching MainNet
 * request through RxHelper.switchSchedulers. It then subscribes with an RxSubscribeCallBack whose
 * subscription is kept in mSubscriptionList. A listing success goes to onLoadData and a posting
 * success goes to commentSuccess. Failures from both requests share onLoadError and onNetError.
 */
package com.design.decorate.activity.article

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class CommentListPresenter: TBasePresenter<ICommentListView>() {
    override fun start() {
        register()
    }

    private fun register() {

    }

    /**
     * type is sent together with sourceid and the paging values. For example, sourceid 5, type 1,
     * page 2 and pageSize 10 produce a map with those four entries.
     */
    fun loadAllCommentList(sourceid: Int, type: Int, page: Int, pageSize: Int) {
        val params = HashMap<String, Any?>()
        params["sourceid"] = sourceid
        params["type"] = type
        params["page"] = page
        params["pageSize"] = pageSize
        mSubscriptionList!!.add(
            MainNet.loadAllCommentList(params)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<CommentBean>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<List<CommentBean>>?) {
                        // Null data is passed as an empty list, so onLoadData only ever receives a
                        // non-null list, matching TIBaseView<Any>.
                        getView()!!.onLoadData(baseResponse?.data ?: ArrayList<CommentBean>())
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
     * Uses the same sourceid and type keys as loadAllCommentList, plus content. The server's
     * string data is passed to commentSuccess unchanged, even when null.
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
