/*
 * Wraps shop requests on the ApiService obtained from ApiManager. shopDetail and shopCaseList
 * forward their arguments unchanged.
 */
package com.design.decorate.net.client

import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.detail.ShopCaseAPIData
import com.design.decorate.bean.detail.ShopDetail
import com.design.decorate.net.ApiManager
import com.design.decorate.net.api.ApiService
import io.reactivex.Flowable

object ShopNet {

    fun shopDetail(sId: Long): Flowable<BaseResponse<ShopDetail>> {
        return ApiManager.getService(ApiService::class.java).shopDetail(sId)
    }

    fun shopCaseList(sId: Long, page: Int, pageSize: Int): Flowable<BaseResponse<ShopCaseAPIData>> {
        return ApiManager.getService(ApiService::class.java).shopCaseList(sId, page, pageSize)
    }

    fun shopAppointment(eId: Long, phone: String, type: Long): Flowable<BaseResponse<Any>> {
        // The appointment is sent as a map whose keys "eid", "phone" and "type" are what the
        // service receives, so renaming the Kotlin parameters does not change the request.
        val params = HashMap<String, Any>()
        params["eid"] = eId
        params["phone"] = phone
        params["type"] = type
        return ApiManager.getService(ApiService::class.java)
                .shopAppointment(params)
    }
}
