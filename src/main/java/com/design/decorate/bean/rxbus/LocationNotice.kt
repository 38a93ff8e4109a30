/*
 * Declares a notice whose constructor takes a change flag, an integer type and an optional
 * payload, all defaulted.
 */
package com.design.decorate.bean.rxbus

class LocationNotice(change: Boolean = false, type: Int = 0, data: Any? = null)
