package com.design.decorate.adapter.community

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.community.CommentBean

/**
 * The rows of all comments: avatar, name, text, time and the reply count.
 */
class CommentAdapter(layoutResId: Int, data: MutableList<CommentBean>?) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(layoutResId, data) {

    private val optionsHead = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .circleCrop()
        .placeholder(R.mipmap.img_my_default_head)
        .error(R.mipmap.img_my_default_head)

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        helper.setText(R.id.tv_name, item.nickname)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.createtime)
            .setText(R.id.tv_reply, if (item.countReply != 0) "${item.countReply}回复" else "回复")
        Glide.with(mContext)
            .load(item.headUrl)
            .apply(optionsHead)
            .into(helper.getView<ImageView>(R.id.imv_head))
    }
}
