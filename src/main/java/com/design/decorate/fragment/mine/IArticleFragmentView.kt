/*
 * View contract that adds a delete-success callback carrying the removed item's id.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.base.TIBaseView

interface IArticleFragmentView :TIBaseView<Any> {
    fun deleteSuccess(id: Any)
}
