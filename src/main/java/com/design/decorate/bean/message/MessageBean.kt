package com.design.decorate.bean.message

/**
 * A system message; isread 0 means unread.
 */
class MessageBean {

    var id = 0
    var createtime: String? = null
    var title: String? = null
    var msgContent: String? = null
    var isread = 0
}
