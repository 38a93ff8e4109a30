/*
 * Wraps message requests on the ApiService obtained from ApiManager on each use. newsCount is a
 * getter, so every read issues a new service call. The unread list is paged by page and pageSize,
 * and newsAllRead takes no arguments and returns an untyped payload.
 */
package com.design.decorate.net.client

import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.im.APIIMHomeInteractiveMessageCountData
import com.design.decorate.bean.im.UserMessageData
import com.design.decorate.net.ApiManager
import com.design.decorate.net.api.ApiService
import io.reactivex.Flowable
import java.util.ArrayList

object NewsNet {

    val newsCount: Flowable<BaseResponse<APIIMHomeInteractiveMessageCountData>>
        get() = ApiManager.getService(ApiService::class.java)
                .newsCount

    fun loadUserNotReadList(page: Int, pageSize: Int): Flowable<BaseResponse<ArrayList<UserMessageData>>> {
        return ApiManager.getService(ApiService::class.java)
                .loadUserNotReadList(page, pageSize)
    }

    fun newsAllRead(): Flowable<BaseResponse<Any>> {
        return ApiManager.getService(ApiService::class.java).newsAllRead()
    }
}
