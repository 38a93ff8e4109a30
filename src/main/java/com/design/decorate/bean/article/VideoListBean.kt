/*
 * Holds a nullable list of the user's videos, each with id, title, browse text and cover URL.
 */
package com.design.decorate.bean.article

/**
 * The user's own videos.
 */
class VideoListBean {

    var videoEasyInfoVos: MutableList<VideoEasyInfoVosBean>? = null

    class VideoEasyInfoVosBean {
        var vid = 0
        var title: String? = null
        var browses: String? = null
        var coverUrl: String? = null
    }
}
