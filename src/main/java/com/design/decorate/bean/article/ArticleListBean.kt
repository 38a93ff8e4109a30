package com.design.decorate.bean.article

/**
 * One of the user's own articles; stringBrowses is the browse count as display text.
 */
class ArticleListBean {

    var id = 0
    var title: String? = null
    var stringBrowses: String? = null
    var coverurl: String? = null
}
