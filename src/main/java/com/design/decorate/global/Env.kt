package com.design.decorate.global

import android.content.Context

/**
 * The server the app talks to: the "decorate.server" setting, a local address by default.
 */
class Env private constructor() {

    companion object {
        private var instance: Env? = null

        @JvmStatic
        fun getInstance(context: Context): Env {
            if (instance == null) {
                instance = Env()
            }
            return instance!!
        }

        /**
         * The REST base URL, ending in "/".
         */
        @JvmStatic
        fun getDomain(): String = System.getProperty("decorate.server", "http://127.0.0.1:8360/")!!
    }
}
