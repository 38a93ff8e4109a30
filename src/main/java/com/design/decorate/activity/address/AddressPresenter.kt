/*
 * Fetches location lists for four levels (country, province, city, district) from AddressNet and
 * passes each result to the attached IAddressView. Each load builds an Rx chain, applies
 * RxHelper.switchSchedulers() and subscribes with an RxSubscribeCallBack. The returned
 * subscription is stored in the inherited mSubscriptionList. The presenter keeps no state of its
 * own, so loads are independent and each level after countries is chosen only by the id the caller
 * passes.
 */
package com.design.decorate.activity.address

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.location.ApiLocationData
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.AddressNet

class AddressPresenter : TBasePresenter<IAddressView>() {

    fun loadAllCountry() {

        // The !! throws if the base class has not yet created mSubscriptionList, so loads must
        // only be called after it exists.
        mSubscriptionList!!.add(

                AddressNet
                        .loadAllCountry()
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ApiLocationData>>>() {
                            // The response is nullable, and so is its data; either being null
                            // yields an empty list, so the view never receives null.
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ApiLocationData>>?) {
                                // getView() may be null when the result arrives; the safe call
                                // then drops the result without error.
                                getView()?.loadAllCountrySuccess(baseResponse?.data ?: ArrayList<ApiLocationData>())
                            }

                            override fun onFail(msg: String) {
                                getView()?.loadAllCountryFail(msg)
                            }

                            // Network errors go to the same fail callback as server-side failures,
                            // so the view cannot tell the two apart by the method called.
                            override fun onNetError(msg: String) {
                                getView()?.loadAllCountryFail(msg)
                            }

                        }
                        ))

    }

    /**
     * Calling with no argument requests provinces for id 1.
     */
    fun loadAllProvince(id: Long = 1) {

        mSubscriptionList!!.add(

                AddressNet.loadAllProvince(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ApiLocationData>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ApiLocationData>>?) {
                                getView()?.loadAllProvinceSuccess(baseResponse?.data ?: ArrayList<ApiLocationData>())
                            }

                            override fun onFail(msg: String) {
                                getView()?.loadAllProvinceFail(msg)
                            }

                            override fun onNetError(msg: String) {
                                getView()?.loadAllProvinceFail(msg)
                            }
                        })
        )
    }

    /**
     * Same pattern as the province load; the id has no default, so the caller must supply it.
     */
    fun loadAllCity(id: Long) {

        mSubscriptionList!!.add(

                AddressNet
                        .loadAllCity(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ApiLocationData>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ApiLocationData>>?) {
                                getView()?.loadAllCitySuccess(baseResponse?.data ?: ArrayList<ApiLocationData>())
                            }

                            override fun onFail(msg: String) {
                                getView()?.loadAllCityFail(msg)
                            }

                            override fun onNetError(msg: String) {
                                getView()?.loadAllCityFail(msg)
                            }
                        }))
    }

    fun loadAllDistrict(id: Long) {
        // Mirrors loadAllCity one level down, reporting through the district callbacks.
        mSubscriptionList!!.add(

                AddressNet
                        .loadAllDistrict(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<ApiLocationData>>>() {
                            override fun onSuccess(baseResponse: BaseResponse<ArrayList<ApiLocationData>>?) {
                                getView()?.loadAllDistrictSuccess(baseResponse?.data ?: ArrayList<ApiLocationData>())
                            }

                            override fun onFail(msg: String) {
                                getView()?.loadAllDistrictFail(msg)
                            }

                            override fun onNetError(msg: String) {
                                getView()?.loadAllDistrictFail(msg)
                            }
                        }))
    }

    /**
     * Left empty, so starting this presenter triggers no load; every fetch must be requested
     * explicitly.
     */
    override fun start() {

    }
}
