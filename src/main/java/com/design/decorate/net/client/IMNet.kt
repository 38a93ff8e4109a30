/*
 * Exposes the userSig request as a getter, so each read fetches the service from ApiManager again.
 */
package com.design.decorate.net.client

import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.im.IMUserSigData
import com.design.decorate.net.ApiManager
import com.design.decorate.net.api.ApiService
import io.reactivex.Flowable

object IMNet {

    val userSig: Flowable<BaseResponse<IMUserSigData>>
        get() = ApiManager.getService(ApiService::class.java)
                .userSig
}
