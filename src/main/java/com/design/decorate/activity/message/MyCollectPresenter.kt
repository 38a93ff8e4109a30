/*
 * Loads one page of the user's collected items for IMyCollectView. The request comes from UserNet
 * on switched schedulers, and its subscription is kept in mSubscriptionList. Success forwards the
 * data list, which may be null. RxSubscribeCallBack routes failures to onLoadError or onNetError.
 */
package com.design.decorate.activity.message

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.user.CollectListBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet

class MyCollectPresenter : TBasePresenter<IMyCollectView>() {

    fun loadUserCollectList(page: Int, pageSize: Int) {
        mSubscriptionList!!.add(UserNet.loadUserCollectList(page, pageSize).compose(RxHelper.switchSchedulers()).subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<CollectListBean>>>() {
            override fun onSuccess(baseResponse: BaseResponse<List<CollectListBean>>?) {
                view!!.onLoadData(baseResponse?.data)
            }

            override fun onFail(msg: String) {
                view!!.onLoadError(msg)
            }

            override fun onNetError(msg: String) {
                view!!.onNetError(msg)
            }
        }))
    }

    /**
     * Left empty; loading starts only when the activity calls loadUserCollectList.
     */
    override fun start() {

    }
}
