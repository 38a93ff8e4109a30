package com.design.decorate.bean.user

/**
 * A followed author; authenticationType 2 individual, 3 company.
 */
class AttentionListBean {

    var authorId = 0
    var nickname: String? = null
    var headurl: String? = null
    var fansCount = 0
    var authenticationType = 0
}
