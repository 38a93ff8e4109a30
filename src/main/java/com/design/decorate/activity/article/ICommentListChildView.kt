/*
 * View contract for a comment thread whose loaded data may be null.
 */
package com.design.decorate.activity.article

import com.design.decorate.base.TIBaseView

interface ICommentListChildView: TIBaseView<Any?> {
    fun commentSuccess(data: Any?)
}
