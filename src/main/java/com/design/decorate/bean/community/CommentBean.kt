package com.design.decorate.bean.community

import java.io.Serializable

/**
 * Serializable because the reply page receives it as an Intent extra.
 */
class CommentBean : Serializable {

    var rid = 0
    var nickname: String? = null
    var content: String? = null
    var createtime: String? = null
    var countReply = 0
    var headUrl: String? = null
}
