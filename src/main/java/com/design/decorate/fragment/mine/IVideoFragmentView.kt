/*
 * View contract that adds a delete-success callback carrying the removed item's id.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.base.TIBaseView

interface IVideoFragmentView: TIBaseView<Any> {
    fun deleteSuccess(id: Any)
}
