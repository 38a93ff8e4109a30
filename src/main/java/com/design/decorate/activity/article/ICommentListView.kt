package com.design.decorate.activity.article

import com.design.decorate.base.TIBaseView

/**
 * Non-null Any, because the presenter asserts data before calling onLoadData.
 */
interface ICommentListView: TIBaseView<Any> {
    fun commentSuccess(data: Any?)
}
