/*
 * Mutable notice pairing an integer count with a picture URL string.
 */
package com.design.decorate.bean.rxbus

class UpDatePicNotice(
    var count: Int,
    var picUrl: String
)
