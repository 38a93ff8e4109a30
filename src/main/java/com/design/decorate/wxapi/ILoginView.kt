/*
 * Adds a phone-binding redirect, carrying the union id, to the base view.
 */
package com.design.decorate.wxapi

import com.design.decorate.base.TIBaseView

interface ILoginView : TIBaseView<Any> {
    fun gotoBinding(unionId: String)
}
