/*
 * View contract for the paged issue list, reporting each load's success or failure.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.qa.QAListItem

interface IMineIssueView : TIBaseView<QAListItem> {

    fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean)

    fun onLoadFail(isRefresh: Boolean, msg: String)
}
