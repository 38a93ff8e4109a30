/*
 * Callbacks for a send-video screen: cloud data with an init flag, picker opening, upload results.
 */
package com.design.decorate.activity.community

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.rxbus.UpDatePicNotice

interface ISendVideoView : TIBaseView<Any>{
    //加载云端数据
    fun loadCloudSuccess(obj: Any?, init: Boolean)

    //打开手机相册
    fun openSelectPic(obj: Any?)

    fun upDataSuccess(obj: UpDatePicNotice?)
}
