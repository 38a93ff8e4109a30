package com.design.decorate.bean.im

/**
 * The server's count of unread interaction messages.
 */
class APIIMHomeInteractiveMessageCountData {

    var count = 0
}
