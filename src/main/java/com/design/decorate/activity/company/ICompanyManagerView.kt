package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 公司管理
 */
interface ICompanyManagerView : TIBaseView<Any>
