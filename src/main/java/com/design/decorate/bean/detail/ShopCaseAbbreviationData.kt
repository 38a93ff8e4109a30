/*
 * Short case entry; Gson maps the JSON keys pid, title and coverurl to id, name and image.
 */
package com.design.decorate.bean.detail

import com.google.gson.annotations.SerializedName

data class ShopCaseAbbreviationData(
    @SerializedName(value = "pid")
    val id: Long,
    @SerializedName("title")
    val name: String,
    @SerializedName("coverurl")
    val image: String
)
