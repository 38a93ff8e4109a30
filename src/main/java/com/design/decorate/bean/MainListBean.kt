package com.design.decorate.bean

/**
 * A home or find list entry. type: 1 article, 2 video, 3 ad (headUrl then holds the target URL).
 */
class MainListBean {

    var type = 0
    var pid = 0
    var coverurl: String? = null
    var title: String? = null
    var headUrl: String? = null
    var nickName: String? = null
    var browses: String? = null
    var coverurlHeight = 0
    var coverurlWidth = 0
}
