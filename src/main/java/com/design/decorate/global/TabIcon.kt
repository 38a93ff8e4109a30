package com.design.decorate.global

import com.design.decorate.R

/**
 * Main tab icons in tab order 首页, 发现, 商城, 消息, 我的: tabIcons when selected, tabIconsPressed otherwise.
 */
object TabIcon {

    @JvmField
    val tabIcons = intArrayOf(
        R.mipmap.tab_home_selected,
        R.mipmap.tab_find_selected,
        R.mipmap.tab_mall_selected,
        R.mipmap.tab_msg_selected,
        R.mipmap.tab_my_selected
    )

    @JvmField
    val tabIconsPressed = intArrayOf(
        R.mipmap.tab_home_normal,
        R.mipmap.tab_find_normal,
        R.mipmap.tab_mall_normal,
        R.mipmap.tab_msg_normal,
        R.mipmap.tab_my_normal
    )
}
