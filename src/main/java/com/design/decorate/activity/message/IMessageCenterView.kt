package com.design.decorate.activity.message

import com.design.decorate.base.TIBaseView

/**
 * 消息中心
 */
interface IMessageCenterView : TIBaseView<Any>{

    fun readMessageSuccess(obj: Any?)
}
