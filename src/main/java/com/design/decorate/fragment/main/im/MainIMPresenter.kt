/*
 * Drives the IM tab's two loads and reports each outcome to the view through its callbacks. IM
 * login is a chain: if the user is not yet logged in, a server request returns the IM user id,
 * signature and app id, and TencentIMHelper.login then signs in to IM. The interaction count is a
 * single request whose result is wrapped for the view. Every failure path, including empty data,
 * ends in the view's fail callback.
 */
package com.design.decorate.fragment.main.im

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.im.APIIMHomeInteractiveMessageCountData
import com.design.decorate.bean.im.IMUserSigData
import com.design.decorate.bean.im.InteractiveMessageCountData
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.IMNet
import com.design.decorate.net.client.NewsNet
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * Logs the user in to IM (signature from the server) and loads the unread interaction count.
 */
class MainIMPresenter : TBasePresenter<IMainIMView>() {

    /**
     * Both loads start together and do not depend on each other.
     */
    override fun start() {
        loginIM()
        loadInteractiveMessageCount()
    }

    /**
     * Reports success at once when IM is already logged in.
     */
    fun loginIM() {
        // An existing login skips the signature request entirely, so the view goes straight to the
        // connected state.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            view?.imLoginSuccess()
            return
        }
        view?.imLoginIng()
        // The request runs even when mSubscriptionList is null; in that case its subscription is
        // simply not kept in the list.
        mSubscriptionList?.add(IMNet.userSig
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<IMUserSigData>>() {
                override fun onSuccess(baseResponse: BaseResponse<IMUserSigData>?) {
                    val data = baseResponse?.data
                    if (data == null) {
                        // A success response with no data is treated as a failure, so the view
                        // shows the failure text instead of staying in the connecting state.
                        onFail(REQUEST_DATA_IS_NULL)
                        return
                    }
                    // The second step of the chain: TUIKit is initialised for the returned app id
                    // and then logs in.
                    TencentIMHelper.login(data, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            view?.imLoginSuccess()
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            // Without an SDK message the text includes the code, so errCode 123
                            // gives "IM登录失败(123)".
                            view?.imLoginFail(errMsg ?: "IM登录失败($errCode)")
                        }
                    })
                }

                override fun onFail(msg: String) {
                    view?.imLoginFail(msg)
                }

                // Network errors and business failures both end the connecting state the same way.
                override fun onNetError(msg: String) {
                    view?.imLoginFail(msg)
                }
            }))
    }

    fun loadInteractiveMessageCount() {
        mSubscriptionList?.add(NewsNet.newsCount
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<APIIMHomeInteractiveMessageCountData>>() {
                override fun onSuccess(baseResponse: BaseResponse<APIIMHomeInteractiveMessageCountData>?) {
                    val data = baseResponse?.data
                    // Empty data takes the same path as a failed request, which hides the badge.
                    if (data == null) {
                        onFail(REQUEST_DATA_IS_NULL)
                    } else {
                        // Only the count is copied into the view's type.
                        view?.loadInteractiveMessageCountSuccess(InteractiveMessageCountData(data.count))
                    }
                }

                override fun onFail(msg: String) {
                    view?.loadInteractiveMessageCountFail(msg)
                }

                override fun onNetError(msg: String) {
                    view?.loadInteractiveMessageCountFail(msg)
                }
            }))
    }
}
