/*
 * Sends the account-deletion request on the schedulers that RxHelper.switchSchedulers sets, and
 * keeps the subscription in mSubscriptionList. When the server accepts, it clears the stored
 * session, logs out of TUIKit and then calls the view's loginOut. A server rejection goes to the
 * view's onLoadError and a network failure to onNetError, and in both cases the stored login data
 * stays untouched.
 */
package com.design.decorate.activity.setting

import com.blankj.utilcode.util.LogUtils
import com.design.decorate.MyApplication
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.SPUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class AccountSafePresenter : TBasePresenter<IAccountSafeView>() {
    override fun start() {
        register()
    }
    fun deleteAccount(){
        // mSubscriptionList must already exist; the !! throws if it is null.
        mSubscriptionList!!.add(UserNet.deleteAccount()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>) {
                        // IM logout starts only after the server has accepted the deletion. The
                        // token, PHONE, UID and isLogin are cleared whether IM logout succeeds or not.
                        SPUtils.remove("token")
                        SPUtils.remove("PHONE")
                        SPUtils.remove("UID")
                        MyApplication.isLogin = false
                        TUIKit.logout(object : IUIKitCallBack{
                            override fun onSuccess(data: Any?) {
                                // The SDK is uninitialised and the TencentIMHelper event listener
                                // removed before the view reacts. The view's loginOut then calls
                                // TencentIMHelper.initSdk again.
                                TUIKit.unInit()
                                TUIKit.removeIMEventListener(TencentIMHelper.getMIMEventListener())
                                // The view must still be attached when the IM callback arrives;
                                // the !! throws if getView() returns null.
                                getView()!!.loginOut()
                            }

                            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                                LogUtils.d("LoginNet.loginOut().onError($module,$errCode,$errMsg)")
                                // If IM logout fails, the view still goes to login.
                                getView()!!.loginOut()
                            }

                        })
                    }

                    override fun onFail(msg: String) {
                        // The server's message is passed on, but the view only uses the call to
                        // dismiss loading.
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }
                })
        )
    }
    private fun register() {

    }
}
