/*
 * Holds one entry of a multi-type list; getItemType returns the mutable mode as its view type.
 */
package com.design.decorate.bean.article

import com.chad.library.adapter.base.entity.MultiItemEntity

class ArticleContentBean(var mode:Int,content:String) : MultiItemEntity {

    val content = content//文字内容 和 图片链接

    override fun getItemType(): Int = mode
}
