/*
 * Mutable designer list entry; the numbers default to zero and the strings to null.
 */
package com.design.decorate.bean.company

class DesignerListBean {

    var stylistId = 0
    var stylistRole = 0
    var headUrl:String? = null
    var name:String? = null
    var suffer = 0
    var productionCount = 0


}
