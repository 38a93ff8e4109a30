package com.design.decorate.bean.community

/**
 * A community post (trend). likeCount, isLike and isAttention change locally after a tap.
 */
class CommunityListBean {

    var did = 0
    var uid = 0
    var nickName: String? = null
    var headUrl: String? = null
    var depict: String? = null
    var createtime: String? = null
    var likeCount = 0
    var reviewCount = 0
    var isLike = false
    var isAttention = false
    var contentUrls: MutableList<String>? = null
}
