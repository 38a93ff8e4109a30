package com.design.decorate.activity.message

import com.design.decorate.base.TIBaseView

/**
 * 我的关注
 */
interface IMyAttentionView : TIBaseView<Any> {

    fun attention(obj: Any?)
}
