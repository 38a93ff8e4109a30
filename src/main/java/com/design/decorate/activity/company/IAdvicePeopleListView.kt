package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

/**
 * 媒介人订单列表
 */
interface IAdvicePeopleListView : TIBaseView<Any>
