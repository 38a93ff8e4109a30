/*
 * Logs out by calling LoginNet.loginOut on the schedulers that RxHelper.switchSchedulers sets, and
 * keeps the subscription in mSubscriptionList. When the server succeeds, the stored session is
 * cleared and TUIKit logs out, then the view's loginOut runs. A server failure is passed to
 * onLoadError and a network failure to onNetError.
 */
package com.design.decorate.activity.setting

import com.blankj.utilcode.util.LogUtils
import com.design.decorate.MyApplication
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.utils.SPUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class SettingPresenter : TBasePresenter<ISettingView>() {
    override fun start() {}

    fun loginOut() {

        // mSubscriptionList must already exist; the !! throws if it is null.
        mSubscriptionList!!.add(LoginNet.loginOut()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>) {
                        // IM logout runs only after the server logout succeeds. A server failure
                        // leaves everything logged in. The token, PHONE, UID and isLogin are cleared
                        // whether IM logout succeeds or not.
                        SPUtils.remove("token")
                        SPUtils.remove("PHONE")
                        SPUtils.remove("UID")
                        MyApplication.isLogin = false
                        TUIKit.logout(object : IUIKitCallBack {
                            override fun onSuccess(data: Any?) {
                                // The SDK is uninitialised and the TencentIMHelper listener
                                // removed before the view reacts. The view's loginOut initialises
                                // the SDK again.
                                TUIKit.unInit()
                                TUIKit.removeIMEventListener(TencentIMHelper.getMIMEventListener())
                                // The view must still be attached when the IM callback returns;
                                // the !! throws if getView() is null.
                                getView()!!.loginOut()
                            }

                            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                LogUtils.d("LoginNet.loginOut().onError($module,$errCode,$errMsg)")
                                // If IM logout fails, the view still leaves for login.
                                getView()!!.loginOut()
                            }

                        })
                    }

                    override fun onFail(msg: String) {
                        // The view uses this call only to dismiss its loading indicator. The
                        // session stays as it was.
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }
                })
        )
    }
}
