/*
 * Binds video entries to rows with a title, a browse count and a rounded cover image, using the
 * layout passed in by the caller. Taps on the content area and the delete button reach the host
 * through the adapter's child-click listener, where the view id tells them apart.
 */
package com.design.decorate.adapter.mine

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.article.VideoListBean

/**
 * describe ：视频列表
 */
class VideoFragmentAdapter(layoutResId: Int, data: MutableList<VideoListBean.VideoEasyInfoVosBean>?)
    : BaseQuickAdapter<VideoListBean.VideoEasyInfoVosBean, BaseViewHolder>(layoutResId, data) {
    /**
     * The cover is center-cropped first and then given 10 px rounded corners. DATA disk caching
     * stores only the fetched source, so both transforms run again when the image is loaded from
     * disk.
     */
    private val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).transform(CenterCrop(), RoundedCorners(10))

    override fun convert(helper: BaseViewHolder, item: VideoListBean.VideoEasyInfoVosBean) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_look, item.browses)
                .addOnClickListener(R.id.rl_content, R.id.tv_delete)
        val imageView: ImageView = helper.getView(R.id.img_title)
        Glide.with(mContext).load(item.coverUrl).apply(options).into(imageView)
    }
}
