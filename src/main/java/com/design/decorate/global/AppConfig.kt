package com.design.decorate.global

import com.design.decorate.BuildConfig

/**
 * Debug logging follows the build type.
 */
object AppConfig {

    @JvmStatic
    fun getDebugStatue(): Boolean = BuildConfig.DEBUG
}
