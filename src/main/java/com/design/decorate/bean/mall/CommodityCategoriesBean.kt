/*
 * Category entry whose JSON "cover" maps to icon, with a mutable displayCover starting empty.
 */
package com.design.decorate.bean.mall

import com.google.gson.annotations.SerializedName

/**
 * 商品分类
 */
class CommodityCategoriesBean(val id: String, @SerializedName("cover")
val icon: String, val name: String) {
    var displayCover = ""
}
