package com.design.decorate.activity.message

import com.design.decorate.base.TIBaseView

/**
 * 我的收藏
 */
interface IMyCollectView : TIBaseView<Any> {


}
