/*
 * Splash-screen view contract: TIBaseView with an Any payload, plus a permissions callback.
 */
package com.design.decorate.activity.main

import com.design.decorate.base.TIBaseView

interface ISplashView : TIBaseView<Any> {

    fun onPermissions()

}
