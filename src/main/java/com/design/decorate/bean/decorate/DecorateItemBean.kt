package com.design.decorate.bean.decorate

/**
 * A menu entry of the home page: icon picture and the page it opens.
 */
class DecorateItemBean {

    var name: String? = null
    var picture: String? = null
    var url: String? = null
}
