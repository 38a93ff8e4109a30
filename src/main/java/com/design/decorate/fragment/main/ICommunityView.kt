/*
 * View contract extending TIBaseView with thumbsUpSuccess and attention callbacks, both untyped.
 */
package com.design.decorate.fragment.main

import com.design.decorate.base.TIBaseView

interface ICommunityView : TIBaseView<Any> {
    fun thumbsUpSuccess(obj: Any)
    fun attention(item: Any)
}
