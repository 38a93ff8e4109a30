package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 图片的选择：本地图片+云图库  提供List出来
 */
interface ICompanyDisplayPicView : TIBaseView<Any> {
    /**
     * 打来图片选择
     */
    fun openSelectPic(obj: Any?)

    /**
     * 加载云图库内容
     */
    fun loadCloudSuccess(obj: Any?, init: Boolean)
}
