package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 公司介绍编辑
 */
interface ICompanyIntroduceView : TIBaseView<Any>
