package com.design.decorate.modulex.im.thirdpush

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils

/**
 * Holds the phone maker's push token for IM offline push. The app is set up with no push
 * certificate, so the token is kept and logged but not reported to IM.
 */
class ThirdPushTokenMgr private constructor() {

    private var thirdPushToken: String? = null

    fun setThirdPushToken(token: String?) {
        thirdPushToken = token
    }

    fun setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            LogUtils.i("setPushTokenToTIM: no third push token")
            return
        }
        LogUtils.i("setPushTokenToTIM: no push certificate, token $thirdPushToken kept")
    }

    companion object {
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance(): ThirdPushTokenMgr = instance
    }
}
