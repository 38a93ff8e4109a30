/*
 * Immutable notice with one flag, false by default, for list refreshing.
 */
package com.design.decorate.bean.rxbus

data class QANotice(val isRefreshList: Boolean = false)
