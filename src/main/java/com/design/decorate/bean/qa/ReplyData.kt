/*
 * One reply to a question. The praise flag and the praise count are var, so they can change after
 * creation.
 */
package com.design.decorate.bean.qa

import java.util.Date

data class ReplyData(
        val id: Long,
        val createTime: Date,
        val headUrl: String?,
        val nickname: String,
        var isPraise: Boolean,
        val issueContent: String,
        val content: String,
        var praiseNo: Int,
        val uid: Long,
        val pid: Long
)
