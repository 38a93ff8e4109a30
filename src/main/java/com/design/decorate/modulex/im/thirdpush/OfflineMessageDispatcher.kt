package com.design.decorate.modulex.im.thirdpush

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads the chat an offline-push notification points at from the "ext" JSON extra of the intent
 * that the notification opens.
 */
object OfflineMessageDispatcher {

    /**
     * Null when the intent does not come from an offline push.
     */
    @JvmStatic
    fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
        val ext = intent?.extras?.getString("ext") ?: return null
        return try {
            Gson().fromJson(ext, OfflineMessageBean::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}

/**
 * action 1 opens the chat, 2 is an incoming call; chatType is the IM conversation type.
 */
class OfflineMessageBean {
    var action = 0
    var chatType = 1
    var sender = ""
    var nickname = ""
}
