/*
 * Pairs a total with the case list read from the JSON key prodcutions.
 */
package com.design.decorate.bean.detail

import com.google.gson.annotations.SerializedName

data class ShopCaseAPIData(
    val total:Int,
    @SerializedName("prodcutions")
    val list:ArrayList<ShopCaseAbbreviationData>
)
