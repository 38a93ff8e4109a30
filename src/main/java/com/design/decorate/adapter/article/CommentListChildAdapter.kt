/*
 * Binds replies to a comment (CommentDetailsBean.ReplysBean) to rows of a caller-supplied layout.
 * It uses the reply's own re-prefixed fields for name, text and avatar, plus createTime. The
 * avatar options match CommentListAdapter's: circle crop, DATA disk caching and the default head
 * image. Each row's reply label is hidden, so the layout can be the same one used for top-level
 * comments.
 */
package com.design.decorate.adapter.article

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.community.CommentDetailsBean

class CommentListChildAdapter(layoutResId: Int, data: MutableList<CommentDetailsBean.ReplysBean>?)
    : BaseQuickAdapter<CommentDetailsBean.ReplysBean, BaseViewHolder>(layoutResId, data){

    /*
   * 评论列表头像图片配置
   */
    private val optionsHead = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .circleCrop()
            .placeholder(R.mipmap.img_my_default_head)
            .error(R.mipmap.img_my_default_head)

    override fun convert(helper: BaseViewHolder, item: CommentDetailsBean.ReplysBean) {
        // The layout must still contain tv_reply, because it is looked up here and hidden in every
        // row.
        helper.getView<View>(R.id.tv_reply).visibility = View.GONE
        helper.setText(R.id.tv_name, item.reNickname)
                .setText(R.id.tv_content, item.reContent)
                .setText(R.id.tv_time, item.createTime)

        // The avatar loads with the same circle-crop options, falling back to the default head
        // image.
        Glide.with(mContext)
                .load(item.reHeadUrl)
                .apply(optionsHead)
                .into(helper.getView<View>(R.id.imv_head) as ImageView)
    }
}
