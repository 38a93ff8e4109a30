/*
 * View contract for a person's main page, adding callbacks for thumbs-up, deletion and attention
 * results.
 */
package com.design.decorate.activity.mine

import com.design.decorate.base.TIBaseView

interface IPersonMainPagerView : TIBaseView<Any> {
    fun thumbsUpSuccess(obj: Any?)
    fun deleteSuccess(obj: Any?)
    fun attention(obj: Any?)
}
