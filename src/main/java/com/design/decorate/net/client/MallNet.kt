/*
 * Wraps mall home requests on the ApiService obtained from ApiManager. mallHomeDeploy forwards
 * directly. mallHomeCommodityList sends a JSON body instead of URL parameters.
 */
package com.design.decorate.net.client

import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.mall.CommodityBasicInformationBean
import com.design.decorate.bean.mall.MallHomeDeployResponseBean
import com.design.decorate.net.ApiManager
import com.design.decorate.net.api.ApiService
import com.google.gson.Gson
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object MallNet {

    fun mallHomeDeploy(): Flowable<BaseResponse<MallHomeDeployResponseBean>> {
        return ApiManager.getService(ApiService::class.java).mallHomeDeploy()
    }

    fun mallHomeCommodityList(page: Int, pageSize: Int): Flowable<BaseResponse<List<CommodityBasicInformationBean>>> {
        // Fixed filter: status "1" sorted by create_time descending. page and pageSize are
        // serialised as numbers and status as a string. Gson writes keys in HashMap order, not the
        // order listed.
        val requestBody = Gson().toJson(hashMapOf("pageIndex" to page,
                "pageSize" to pageSize,
                "status" to "1",
                "field" to "create_time",
                "order" to "desc"))
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return ApiManager.getService(ApiService::class.java).mallHomeCommodityList(requestBody)
    }
}
