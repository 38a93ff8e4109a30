/*
 * Login view callbacks: the base view plus the code-request result.
 */
package com.design.decorate.activity.login

import com.design.decorate.base.TIBaseView

interface ILoginView : TIBaseView<Any?> {
    fun loadVerify(isSuccess: Boolean, msg: String?)
}
