/*
 * Mutable consult record; the id defaults to zero, and the phone and time to null.
 */
package com.design.decorate.bean.company

class AdviceListBean {

    var consultId = 0
    var phone:String? = null
    var createTime:String? = null

}
