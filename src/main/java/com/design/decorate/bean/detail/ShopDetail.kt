/*
 * Immutable shop detail; only coverUrl is renamed, from the JSON key coverurl, and the other keys
 * match the property names.
 */
package com.design.decorate.bean.detail

import com.google.gson.annotations.SerializedName

data class ShopDetail(
    val name: String,
    @SerializedName("coverurl")
    val coverUrl: String,
    val logUrl: String,
    val enterpriseId: Long,
    val enterpriseUserId: Long
)
