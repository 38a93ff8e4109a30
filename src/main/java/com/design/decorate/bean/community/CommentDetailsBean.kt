/*
 * Holds one comment's author, text and time, plus a nullable list of replies, each with its own
 * author name, avatar, text and time.
 */
package com.design.decorate.bean.community

/**
 * A comment with one page of its replies.
 */
class CommentDetailsBean {

    var headUrl: String? = null
    var nickname: String? = null
    var content: String? = null
    var createtime: String? = null
    var replys: MutableList<ReplysBean>? = null

    class ReplysBean {
        var reNickname: String? = null
        var reContent: String? = null
        var createTime: String? = null
        var reHeadUrl: String? = null
    }
}
