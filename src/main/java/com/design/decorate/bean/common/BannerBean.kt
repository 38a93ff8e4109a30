package com.design.decorate.bean.common

/**
 * An empty url means the banner opens nothing.
 */
class BannerBean {

    var picture: String? = null
    var url: String? = null
    var name: String? = null
}
