package com.design.decorate.bean.im

/**
 * The IM login of the current user: its IM id, signature and the IM app id.
 */
class IMUserSigData {

    var userId: String = ""
    var userSig: String = ""
    var sdkAppId = 0
}
