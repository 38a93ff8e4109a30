package com.design.decorate.bean.mall

import com.google.gson.annotations.SerializedName

/**
 * 商城首页配置
 */
class MallHomeDeployResponseBean(@SerializedName("firstDto")val data: MallHomeDeployBean)
