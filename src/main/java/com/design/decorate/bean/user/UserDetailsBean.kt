/*
 * Holds a user's profile head (counts, verification and follow state) and a nullable list of that
 * user's trends.
 */
package com.design.decorate.bean.user

/**
 * A user's page: profile head and one page of their trends in list.
 */
class UserDetailsBean {

    var uid = 0
    var headurl: String? = null
    var nickname: String? = null
    var fansCount = 0
    var likeCount = 0
    var authenticationType = 0
    var isAuthentication = false
    var attention = false
    var list: MutableList<ListBean>? = null

    /**
     * Each entry is one trend: its author, text, time, review and like counts, own like flag and
     * picture URLs.
     */
    class ListBean {
        var id = 0
        var nickname: String? = null
        var headurl: String? = null
        var depict: String? = null
        var createtime: String? = null
        var reviewCount = 0
        var likeCount = 0
        var isIsLike = false
        var contentUrls: MutableList<String>? = null
    }
}
