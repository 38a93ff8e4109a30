package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 管家额度设置
 */
interface IManageLimitSetView : TIBaseView<Any>
