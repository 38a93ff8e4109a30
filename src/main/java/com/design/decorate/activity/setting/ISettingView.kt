/*
 * View callbacks for the logout flow driven by SettingPresenter.
 */
package com.design.decorate.activity.setting

import com.design.decorate.base.TIBaseView

interface ISettingView : TIBaseView<Any> {
    fun loginOut()
}
