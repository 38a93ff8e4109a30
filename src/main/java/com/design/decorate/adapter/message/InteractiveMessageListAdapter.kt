/*
 * Binds interaction messages to rows that show the sender's nickname and circular avatar, the
 * message title and its creation time string.
 */
package com.design.decorate.adapter.message

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.im.UserMessageData

class InteractiveMessageListAdapter : BaseQuickAdapter<UserMessageData, BaseViewHolder>
    (R.layout.item_user_interactive_message) {
    private val optionsHead = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).circleCrop().placeholder(R.mipmap.img_my_default_head).error(R.mipmap.img_my_default_head)
    /**
     * The parameter type allows null, but the !! dereference throws on a null entry, so every
     * message in the list must be non-null.
     */
    override fun convert(helper: BaseViewHolder, item: UserMessageData?) {
        helper.setText(R.id.nick_name_tv, item!!.fromNickname)
                .setText(R.id.desc_tv, item.title)
                .setText(R.id.time_tv, item.createTimeStr)
        val imageView: ImageView = helper.getView(R.id.icon)
        // The default head image shows while the avatar loads and also when the load fails.
        Glide.with(mContext).load(item.fromHeadUrl).apply(optionsHead).into(imageView)
    }
}
