package com.design.decorate.activity.article

import com.design.decorate.base.TIBaseView

/**
 * Adds nothing to TIBaseView, and its data type is non-null Any.
 */
interface IArticleDetailsView: TIBaseView<Any> {
}
