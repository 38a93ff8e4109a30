package com.design.decorate.bean.im

/**
 * An unread interaction (comment, like, follow) sent by another user.
 */
class UserMessageData {

    var fromNickname: String? = null
    var fromHeadUrl: String? = null
    var title: String? = null
    var createTimeStr: String? = null
}
