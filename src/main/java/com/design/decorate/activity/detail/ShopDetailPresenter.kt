/*
 * Backs the shop detail screen. start fills two adapters with fixed service entries, and three
 * separate requests each report to IShopDetailView. One request loads the shop detail, one loads
 * the first cases, and one submits an appointment. Each request is added to mSubscriptionList and
 * switched through RxHelper's schedulers. The requests share no state, so they can be called in
 * any order.
 */
package com.design.decorate.activity.detail

import com.design.decorate.adapter.shop.ShopCaseListAdapter
import com.design.decorate.adapter.shop.ShopServerListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.detail.ShopCaseAPIData
import com.design.decorate.bean.detail.ShopDetail
import com.design.decorate.bean.detail.ShopServer
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.ShopNet

class ShopDetailPresenter : TBasePresenter<IShopDetailView>() {

    /**
     * These fixed service lists are built in start and then copied into their adapters.
     */
    private val designList = arrayListOf<ShopServer>()
    private val constructionList = arrayListOf<ShopServer>()
    val designAdapter = ShopServerListAdapter()
    val constructionAdapter = ShopServerListAdapter()
    val caseAdapter = ShopCaseListAdapter()

    override fun start() {
        // The entries are added on every call, so calling start twice would list each service
        // twice.
        designList.add(ShopServer("平面设计", "先设计再装修，平面布置省心放心", 2))
        designList.add(ShopServer("三维设计", "3D效果图，快速出图所见即所得", 3))
        designList.add(ShopServer("付费设计", "全程服务设计到选材，各级规划空间布局", 4))

        constructionList.add(ShopServer("半包施工", "人工+辅材，基础工程装修，放心住新家", 5))
        constructionList.add(ShopServer("全包施工", "家具电器除外，统统打包一站式装修服务", 6))

        designAdapter.addData(designList)
        constructionAdapter.addData(constructionList)
    }

    fun loadDetailData(shopId: Long) {
        mSubscriptionList?.add(ShopNet.shopDetail(shopId)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ShopDetail>>() {
                    override fun onSuccess(response: BaseResponse<ShopDetail>?) {
                        // A null response or null data counts as a failure and uses the same
                        // default message as onFail.
                        if (response == null || response.data == null) {
                            getView()?.onLoadShopDetailFail("数据异常")
                        } else {
                            // data was checked for null just above.
                            getView()?.onLoadShopDetailSuccess(response.data!!)
                        }
                    }

                    override fun onFail(msg: String?) {
                        getView()?.onLoadShopDetailFail(msg ?: "数据异常")
                    }

                    override fun onNetError(msg: String?) {
                        getView()?.onLoadShopDetailFail(msg ?: "数据异常")
                    }
                }))
    }

    /**
     * Requests only page 1 with a size of 10, with no page tracking. A missing list is reported as
     * a success with an empty list.
     */
    fun loadCaseList(shopId: Long) {
        mSubscriptionList?.add(ShopNet.shopCaseList(shopId, 1, 10)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ShopCaseAPIData>>() {
                    override fun onSuccess(response: BaseResponse<ShopCaseAPIData>?) {
                        getView()?.onLoadShopCaseListSuccess(response?.data?.list ?: arrayListOf())
                    }

                    override fun onFail(msg: String?) {
                        getView()?.onLoadShopCaseListFail(msg ?: "数据异常")
                    }

                    override fun onNetError(msg: String?) {
                        getView()?.onLoadShopCaseListFail(msg ?: "数据异常")
                    }
                }))
    }

    /**
     * Passes eId, phone and type through unchanged and ignores the response body.
     */
    fun submitAppointment(eId: Long, phone: String, type: Long) {
        mSubscriptionList?.add(ShopNet.shopAppointment(eId, phone, type)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {
                    override fun onSuccess(response: BaseResponse<Any>?) {
                        getView()?.onSubmitAppointmentSuccess()
                    }

                    // Both failure paths call the same message-free callback, so the view cannot
                    // tell a server rejection from a network error.
                    override fun onFail(msg: String?) {
                        getView()?.onSubmitAppointmentFail()
                    }

                    override fun onNetError(msg: String?) {
                        getView()?.onSubmitAppointmentFail()
                    }
                }))
    }
}
