package com.design.decorate.bean.mall

import com.google.gson.annotations.SerializedName

/**
 * 商品基础信息
 */
open class CommodityBasicInformationBean(
        val id: String,
        @SerializedName("cover")
        val frontCover: String,
        val name: String,
        //售价
        val price: Double,
        //原价
        val marketPrice: Double
)
