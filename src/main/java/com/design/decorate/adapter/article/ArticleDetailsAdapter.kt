/*
 * Renders article content as a multi-type list in which each item's mode selects its row layout.
 * Modes 0, 1 and 2 map to the content text, image and title layouts. convert fills text rows from
 * content and loads image rows with Glide.
 */
package com.design.decorate.adapter.article

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.article.ArticleContentBean

class ArticleDetailsAdapter(data: MutableList<ArticleContentBean>?) : BaseMultiItemQuickAdapter<ArticleContentBean, BaseViewHolder>(data) {
    /**
     * A mode value with no entry here has no layout registered for it.
     */
    init {
        addItemType(0, R.layout.item_article_content_content)
        addItemType(1, R.layout.item_article_content_image)
        addItemType(2, R.layout.item_article_content_title)
    }

    override fun convert(helper: BaseViewHolder, item: ArticleContentBean?) {
        // Text rows (content and title) show the text; an image row loads its link.
        if (item?.mode == 1) {
            Glide.with(mContext).load(item.content).into(helper.getView<ImageView>(R.id.imv_image))
        } else {
            // This branch serves both mode 0 and mode 2, so both of those layouts must contain a
            // tv_content view.
            helper.setText(R.id.tv_content, item?.content)
        }
    }
}
