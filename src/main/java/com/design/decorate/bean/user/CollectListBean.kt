package com.design.decorate.bean.user

/**
 * A collected article; stringBrowses is the browse count as display text.
 */
class CollectListBean {

    var title: String? = null
    var nickname: String? = null
    var stringBrowses: String? = null
    var headurl: String? = null
    var coverurl: String? = null
}
