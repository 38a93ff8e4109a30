/*
 * Callbacks a view implements to follow the IM login state and the result of loading the
 * interactive message count.
 */
package com.design.decorate.fragment.main.im

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.im.InteractiveMessageCountData

interface IMainIMView: TIBaseView<Boolean>{
    /**
     * 登录IM中
     */
    fun imLoginIng()
    fun imLoginSuccess()
    fun imLoginFail(msg:String)
    fun loadInteractiveMessageCountSuccess(data: InteractiveMessageCountData)
    fun loadInteractiveMessageCountFail(msg:String)
}
