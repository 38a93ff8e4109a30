/*
 * View callbacks for the transparent-title web screen: opening the picture picker, receiving cloud
 * storage config with an init flag, and taking an uploaded image URL.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.common.CloudMesBean

interface ITransparentTitleWebView : TIBaseView<Any?>{
    fun openSelectPic(obj: Any?)
    fun loadCloudSuccess(cloudMesBean: CloudMesBean?, init: Boolean)
    fun uploadImageSuccess(url: String)
}
