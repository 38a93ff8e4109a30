/*
 * Backs the designer list screen. start subscribes to DesignerWorkNotice events on RxBus, and
 * loadDesignerList fetches one page of DesignerListBean items for the view. Both subscriptions go
 * into mSubscriptionList. A notice posted after a role change reaches the view through
 * upDataDesignerWork, so start must run before such notices are posted for the list to receive
 * them.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.company.DesignerListBean
import com.design.decorate.bean.rxbus.DesignerWorkNotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.MainNet

class DesignerManagePresenter : TBasePresenter<IDesignerManageView>() {
    override fun start() {
        //注册更新页面通道
        registerListener()
    }

    private fun registerListener() {
        // Each notice is passed unchanged to the view, for example a DesignerWorkNotice built with
        // role 2.
        mSubscriptionList!!.add(RxBus.get().toFlowable(DesignerWorkNotice::class.java).subscribe {
            //更新页面
            view!!.upDataDesignerWork(it)
        })
    }

    /**
     * 获取商家的设计师列表
     */
    fun loadDesignerList(page: Int, pageSize: Int) {
        // Response data, which may be null, goes to onLoadData; failures go to onLoadError or
        // onNetError.
        mSubscriptionList!!.add(
                MainNet.loadDesignerList(page, pageSize)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<DesignerListBean>>>(){
                    override fun onSuccess(baseResponse: BaseResponse<List<DesignerListBean>>?) {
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

}
