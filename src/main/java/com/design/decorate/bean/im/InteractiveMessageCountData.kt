package com.design.decorate.bean.im

/**
 * The unread interaction count as the message tab shows it.
 */
class InteractiveMessageCountData(val count: Int)
