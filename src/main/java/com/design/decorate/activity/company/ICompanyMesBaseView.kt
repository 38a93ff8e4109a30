/*
 * View for basic info editing, with cloud gallery loading and picture picking.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 基础信息编辑
 */
interface ICompanyMesBaseView : TIBaseView<Any> {
    fun loadCloudSuccess(obj: Any?, init: Boolean)

    fun openSelectPic(obj: Any?)
}
