/*
 * Declares the callbacks AddressPresenter reports to: for each of four location levels, a success
 * method receiving a non-null, possibly empty list and a fail method receiving the message from a
 * server or network failure.
 */
package com.design.decorate.activity.address

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.location.ApiLocationData

interface IAddressView : TIBaseView<ArrayList<ApiLocationData>> {
    fun loadAllCountrySuccess(data: ArrayList<ApiLocationData>)
    fun loadAllCountryFail(msg: String)
    fun loadAllProvinceSuccess(data: ArrayList<ApiLocationData>)
    fun loadAllProvinceFail(msg: String)
    fun loadAllCitySuccess(data: ArrayList<ApiLocationData>)
    fun loadAllCityFail(msg: String)
    fun loadAllDistrictSuccess(data: ArrayList<ApiLocationData>)
    fun loadAllDistrictFail(msg: String)
}
