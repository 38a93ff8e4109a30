/*
 * Shop detail screen contract, with separate success and failure callbacks for loading the shop
 * detail, loading its case list and submitting an appointment.
 */
package com.design.decorate.activity.detail

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.detail.ShopCaseAbbreviationData
import com.design.decorate.bean.detail.ShopDetail

interface IShopDetailView : TIBaseView<ShopDetail> {
    fun onLoadShopDetailSuccess(detail: ShopDetail)
    fun onLoadShopDetailFail(msg:String)
    fun onLoadShopCaseListSuccess(caseList: ArrayList<ShopCaseAbbreviationData>)
    fun onLoadShopCaseListFail(msg: String)

    fun onSubmitAppointmentSuccess()
    fun onSubmitAppointmentFail()
}
