/*
 * Binds top-level comments to rows of a caller-supplied layout. Each row shows the nickname, text,
 * time and a reply label, and loads the avatar through Glide using one shared set of request
 * options. That layout must contain tv_name, tv_content, tv_time, tv_reply and imv_head.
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
import com.design.decorate.bean.community.CommentBean

class CommentListAdapter(layoutResId: Int, data: MutableList<CommentBean>?)
    : BaseQuickAdapter<CommentBean, BaseViewHolder>(layoutResId, data){

    /*
     * 评论列表头像图片配置
     */
    private val optionsHead = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .circleCrop()
            .placeholder(R.mipmap.img_my_default_head)
            .error(R.mipmap.img_my_default_head)

    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        // The reply label puts the count before the reply text only when there are replies. For
        // example, countReply 3 gives "3回复", while 0 gives the label alone.
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.createtime)
                .setText(R.id.tv_reply, if (item.countReply != 0)
                    "${item.countReply}回复" else "回复")

        // The avatar is cropped to a circle, and the original download is cached on disk. The
        // default head image is shown while loading and when the load fails.
        Glide.with(mContext)
                .load(item.headUrl)
                .apply(optionsHead)
                .into(helper.getView<View>(R.id.imv_head) as ImageView)
    }

}
