/*
 * Callbacks through which the presenter reports the question header and each page of replies:
 * failures carry a message, and success carries the refresh and end-of-list flags.
 */
package com.design.decorate.activity.qa.detail

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.qa.QAListItem
import com.design.decorate.bean.qa.ReplyData

import java.util.ArrayList

interface IIssueDetailView : TIBaseView<ArrayList<ReplyData>> {
    fun onLoadDetailSuccess(data: QAListItem)
    fun onLoadDetailFail(msg: String)
    /**
     * isRefresh 是否是刷新
     * noMore    是否没有更多数据
     */
    fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean)

    fun onLoadFail(isRefresh: Boolean, msg: String)

}
