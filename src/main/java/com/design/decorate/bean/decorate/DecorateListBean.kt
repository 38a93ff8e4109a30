/*
 * Mutable shop list entry with a score, counts, logo and build flag.
 */
package com.design.decorate.bean.decorate

class DecorateListBean {

    var sid = 0L
    var shopName:String? = null
    var compositeScorp : Float = 0F
    var countProduction = 0
    var countStylist = 0
    var logUrl:String? = null
    var isAllBuild = false
    /**
     * The getter turns a stored null into an empty string, so reads never return null.
     */
    var easyname : String? = null
     get() = field ?: ""


}
