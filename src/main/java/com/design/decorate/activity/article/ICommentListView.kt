package com.design.decorate.activity.article

import com.design.decorate.base.TIBaseView

/**
 * Non-null Any, because the presenter passes an empty list when data is missing.
 */
interface ICommentListView: TIBaseView<Any> {
    fun commentSuccess(data: Any?)
}
