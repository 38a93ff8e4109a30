package com.design.decorate.bean.article

/**
 * authenticationType: 2 individual, 3 company. countLike and isLike change locally on a like.
 */
class VideoDetailsBean {

    var vid = 0
    var headUrl: String? = null
    var nickName: String? = null
    var title: String? = null
    var path: String? = null
    var authenticationType = 0
    var countLike = 0
    var isLike = false
}
