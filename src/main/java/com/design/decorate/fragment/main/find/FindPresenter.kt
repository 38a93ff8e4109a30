/*
 * Drives the find screen: each load method starts a network request, records the subscription in
 * mSubscriptionList and hands the outcome to the attached IFindView. start listens on RxBus for
 * LocationNotice events and forwards each one as localChange. Failures take two routes: the paged
 * decorate list reports them through the view's error callbacks, while the hot-module and banner
 * loads show a toast and then call their success callback with null. Every view call goes through
 * getView()?, so a result that arrives with no view attached is dropped.
 */
package com.design.decorate.fragment.main.find

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateListBean
import com.design.decorate.bean.decorate.FindPageData
import com.design.decorate.bean.rxbus.LocationNotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class FindPresenter : TBasePresenter<IFindView>() {
    /**
     * Location notices reach the view only after this runs; the bus subscription is kept in
     * mSubscriptionList alongside the network ones.
     */
    override fun start() {
        mSubscriptionList?.add(
            RxBus.get().toFlowable(LocationNotice::class.java).subscribe {
                getView()?.localChange()
            }
        )
    }

    /**
     * page and pageSize go to MainNet unchanged. A successful response with null data becomes an
     * empty list, so onLoadData always gets a non-null list, while onFail and onNetError messages
     * reach the view's onLoadError and onNetError respectively.
     */
    fun loadDecorateList(page: Int, pageSize: Int) {
        mSubscriptionList?.add(
            MainNet.loadDecorateList(page, pageSize).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<DecorateListBean>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<List<DecorateListBean>>) {
                        getView()?.onLoadData(
                            baseResponse.data ?: arrayListOf()
                        )
                    }

                    override fun onFail(msg: String) {
                        getView()?.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()?.onNetError(msg)
                    }
                })
        )
    }


    /**
     * Errors do not reach the view as errors: the message is toasted and loadHotModuleSuccess
     * receives null, the same value a successful response without data produces, so the view has
     * to treat null as nothing to show.
     */
    fun loadHotModuleData() {
        mSubscriptionList?.add(
            MainNet.loadFindHotModuleData().compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<FindPageData>>() {
                    override fun onSuccess(baseResponse: BaseResponse<FindPageData>) {
                        getView()?.loadHotModuleSuccess(baseResponse.data)
                    }

                    override fun onFail(msg: String) {
                        ToastUtils.showShort(msg)
                        getView()?.loadHotModuleSuccess(null)
                    }

                    override fun onNetError(msg: String) {
                        ToastUtils.showShort(msg)
                        getView()?.loadHotModuleSuccess(null)
                    }

                })
        )
    }

    /**
     * Same failure handling as loadHotModuleData: toast the message, then call
     * loadBannerSuccess(null).
     */
    fun loadDecorateBannerList() {
        mSubscriptionList?.add(
            MainNet.loadDecorateBannerList().compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<BannerBean>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<List<BannerBean>>) {
                        getView()?.loadBannerSuccess(baseResponse.data)
                    }

                    override fun onFail(msg: String) {
                        ToastUtils.showShort(msg)
                        getView()?.loadBannerSuccess(null)
                    }

                    override fun onNetError(msg: String) {
                        ToastUtils.showShort(msg)
                        getView()?.loadBannerSuccess(null)
                    }

                })
        )
    }
}
