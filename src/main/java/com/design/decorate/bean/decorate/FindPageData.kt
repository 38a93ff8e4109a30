/*
 * Gson fills the two nullable MainListBean lists from the JSON keys productions and
 * videoInfoShowVos.
 */
package com.design.decorate.bean.decorate

import com.design.decorate.bean.MainListBean
import com.google.gson.annotations.SerializedName

class FindPageData (

    @SerializedName(value = "productions")
    val hotArticle : List<MainListBean>?,
    @SerializedName(value = "videoInfoShowVos")
    val hotVideos : List<MainListBean>?

)
