/*
 * View callbacks for the account deletion flow driven by AccountSafePresenter.
 */
package com.design.decorate.activity.setting

import com.design.decorate.base.TIBaseView

interface IAccountSafeView : TIBaseView<Any> {
    fun loginOut()
}
