/*
 * Designer list view that also receives role-change notices through upDataDesignerWork.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

interface IDesignerManageView : TIBaseView<Any> {
    /**
     * 更新设计师列表为传递的值
     */
    fun upDataDesignerWork(obj: Any?)
}
