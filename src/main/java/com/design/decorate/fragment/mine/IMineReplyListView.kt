/*
 * View contract for a paged reply list, reporting load results and whether pages remain.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.qa.ReplyData

interface IMineReplyListView : TIBaseView<ReplyData> {

    fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean)

    fun onLoadFail(isRefresh: Boolean, msg: String)

}
