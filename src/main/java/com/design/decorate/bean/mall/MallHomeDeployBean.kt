package com.design.decorate.bean.mall

import com.design.decorate.bean.common.BannerBean
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 商城首页配置
 */
class MallHomeDeployBean(
        @SerializedName("bannerDtos")
        val banner: ArrayList<BannerBean>,
        @SerializedName("goodsGroupingDtos")
        val commodityGroupList: ArrayList<CommodityCategoriesBean>,
        @SerializedName("brandDtos")
        val commodityBrandList: ArrayList<CommodityCategoriesBean>
)
