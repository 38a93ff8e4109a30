package com.design.decorate.global

import android.content.Context

/**
 * Holds the application context, set once when the process starts.
 */
object ContextUtils {

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = appContext!!
}
