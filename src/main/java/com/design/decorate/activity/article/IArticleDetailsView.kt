package com.design.decorate.activity.article

import com.design.decorate.base.TIBaseView

/**
 * Adds the comment result to TIBaseView, and its data type is non-null Any.
 */
interface IArticleDetailsView: TIBaseView<Any> {
    fun commentSuccess(data: Any?)
}
