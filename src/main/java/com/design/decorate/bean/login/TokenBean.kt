package com.design.decorate.bean.login

/**
 * state 2: the WeChat user is bound and token is valid; otherwise unionId goes to phone binding.
 */
class TokenBean {

    var state = 0
    var token: String = ""
    var unionId: String = ""
}
