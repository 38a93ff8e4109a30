package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 入驻设计师基础信息及规模
 */
interface ICompanySizeView : TIBaseView<Any>
