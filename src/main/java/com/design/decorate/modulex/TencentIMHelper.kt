package com.design.decorate.modulex

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.MyApplication
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.im.IMUserSigData
import com.design.decorate.global.ContextUtils
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.IMNet
import com.design.decorate.utils.SPUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * Tencent IM (TUIKit) set-up and login. The IM app id, user id and signature come from the server.
 */
object TencentIMHelper {

    private val mIMEventListener = object : IMEventListener() {
        override fun onForceOffline() {
            ToastUtils.showShort("您的账号已在其他设备登录")
        }

        override fun onUserSigExpired() {
            initSdk(ContextUtils.getContext())
        }
    }

    fun getMIMEventListener(): IMEventListener = mIMEventListener

    /**
     * With a stored login token, fetches the IM signature and logs in to IM.
     */
    fun initSdk(context: Context) {
        // Logged out (no token), the flag is cleared so that the next login starts IM again.
        MyApplication.imInit = !TextUtils.isEmpty(SPUtils.getString("token"))
        if (!MyApplication.imInit) return
        IMNet.userSig
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<IMUserSigData>>() {
                override fun onSuccess(baseResponse: BaseResponse<IMUserSigData>?) {
                    val data = baseResponse?.data ?: return
                    login(data, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            LogUtils.i("IM login success")
                        }

                        override fun onError(module: String?, errCode: Int, errMsg: String?) {
                            LogUtils.e("IM login failed: $module $errCode $errMsg")
                        }
                    })
                }

                override fun onFail(msg: String) {
                    LogUtils.e("IM userSig failed: $msg")
                }

                override fun onNetError(msg: String) {
                    LogUtils.e("IM userSig failed: $msg")
                }
            })
    }

    /**
     * Starts TUIKit for the signature's IM app and logs its user in.
     */
    fun login(userSig: IMUserSigData, callBack: IUIKitCallBack) {
        TUIKit.init(ContextUtils.getContext(), userSig.sdkAppId, TUIKitConfigs.getConfigs())
        TUIKit.removeIMEventListener(mIMEventListener)
        TUIKit.addIMEventListener(mIMEventListener)
        TUIKit.login(userSig.userId, userSig.userSig, callBack)
    }
}
