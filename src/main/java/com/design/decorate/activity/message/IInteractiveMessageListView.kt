package com.design.decorate.activity.message

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.im.UserMessageData

/**
 * 未读消息列表
 */
interface IInteractiveMessageListView : TIBaseView<ArrayList<UserMessageData>> {

    /**
     * 加载成功
     */
    fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean)

    fun onLoadFail(isRefresh: Boolean, msg: String)
}
