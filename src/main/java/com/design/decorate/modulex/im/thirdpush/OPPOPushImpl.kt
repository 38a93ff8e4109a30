/*
 * Handles callbacks from the vendor push SDK. Only a successful registration (code 0) is acted on:
 * its id is stored in the ThirdPushTokenMgr singleton and then passed on through
 * setPushTokenToTIM. Errors are only logged, and every other result is ignored.
 * createNotificationChannel is separate from the callbacks and registers the channel the
 * notifications use on Android 8 and later.
 */
package com.design.decorate.modulex.im.thirdpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.heytap.msp.push.callback.ICallBackResultService

/**
 * OPPO push results: a registration id becomes the third push token.
 */
class OPPOPushImpl : ICallBackResultService {

    override fun onRegister(responseCode: Int, registerID: String?) {
        LogUtils.i("oppo push onRegister code=$responseCode regId=$registerID")
        if (responseCode == 0) {
            // The setter has to run first, because setPushTokenToTIM reads the stored token and
            // only logs its absence when registerID is null or empty.
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID)
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        }
    }

    override fun onUnRegister(responseCode: Int) {}

    override fun onSetPushTime(responseCode: Int, pushTime: String?) {}

    override fun onGetPushStatus(responseCode: Int, status: Int) {}

    override fun onGetNotificationStatus(responseCode: Int, status: Int) {}

    override fun onError(errorCode: Int, message: String?) {
        LogUtils.i("oppo push onError code=$errorCode msg=$message")
    }

    /**
     * The channel OPPO push notifications are posted in (Android 8 and later).
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "消息推送", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    companion object {
        private const val CHANNEL_ID = "decorate_push"
    }
}
