/*
 * Holds one entry of a multi-type list; getItemType returns the mutable mode as its view type.
 */
package com.design.decorate.bean.article

import com.chad.library.adapter.base.entity.MultiItemEntity

class ArticleDetailsBean(var mode : Int,content : String) : MultiItemEntity {

    val content = content

    override fun getItemType(): Int = mode


}
