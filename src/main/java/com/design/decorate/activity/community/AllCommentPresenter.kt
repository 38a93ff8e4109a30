/*
 * Fetches one page of comments for AllCommentActivity. loadAllCommentList packs the source id,
 * type, page and page size into a parameter map. It then runs MainNet.loadAllCommentList on the
 * schedulers from RxHelper and adds the subscription to mSubscriptionList. Success, failure and
 * network failure are each forwarded to the matching IAllCommentView method.
 */
package com.design.decorate.activity.community

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

import java.util.HashMap

class AllCommentPresenter : TBasePresenter<IAllCommentView>() {

    override fun start() {

    }

    /**
     * The call returns right after subscribing; its outcome reaches the view only through the
     * callbacks below.
     */
    fun loadAllCommentList(sourceid: Int, type: Int, page: Int, pageSize: Int) {
        val params = HashMap<String, Any>()
        // Map keys are the request parameter names, so sourceid is sent under that key rather than
        // as id.
        params["sourceid"] = sourceid
        params["type"] = type
        params["page"] = page
        params["pageSize"] = pageSize

        mSubscriptionList!!.add(
                MainNet.loadAllCommentList(params)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<CommentBean>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<List<CommentBean>>?) {
                                // A null response passes an empty list, which ends paging without
                                // adding rows.
                                view!!.onLoadData(baseResponse?.data ?: ArrayList<CommentBean>())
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
}
