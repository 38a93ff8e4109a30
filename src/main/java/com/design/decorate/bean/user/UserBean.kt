package com.design.decorate.bean.user

/**
 * The logged-in user; role 2 designer, 3 decoration company.
 */
class UserBean {

    var uid = 0
    var phone: String? = null
    var role = 0
    var nickName: String? = null
    var headUrl: String? = null
}
