/*
 * Shows a list of image URLs as square thumbnails, three per row, and opens a full-screen browser
 * when one is tapped. The cell side is computed once from the screen width when the adapter is
 * built. Each bind resizes the cell, loads the image through Glide with the shared options, and
 * installs the click handler.
 */
package com.design.decorate.adapter.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.global.NIMImageEngine
import com.luck.picture.lib.tools.ScreenUtils
import com.maning.imagebrowserlibrary.MNImageBrowser

/**
 * 图片展示-适配器，点击打开大图浏览
 */
class GalleryImageAdapter(
    context: Context?,
    layoutResId: Int,
    data: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    /**
     * Built once and reused by every load; DATA caches the unmodified source on disk, and the same
     * placeholder covers both loading and failure.
     */
    private val options: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .fitCenter()
        .error(R.mipmap.placeholder)
        .placeholder(R.mipmap.placeholder)

    // 每行三张图片的边长
    private val width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 36f)) / 3

    /**
     * Every bind sets both sides to width, so the square cell is sized before Glide measures it
     * and fitCenter scales within it. E.g. 1080px screen, 36dp = 108px at density 3: (1080 - 108)
     * / 3 = 324px.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        val imageView = helper.getView<ImageView>(R.id.imageView)
        val lp = imageView.layoutParams
        lp.height = width
        lp.width = width
        Glide.with(mContext)
            .load(item)
            .apply(options)
            .into(imageView)
        // The position is read at tap time, not bind time, and ArrayList(data) hands the browser a
        // copy of the list as it stands at that moment.
        imageView.setOnClickListener { v: View ->
            MNImageBrowser.with(v.context)
                .setCurrentPosition(helper.adapterPosition)
                .setImageEngine(NIMImageEngine())
                .setImageList(ArrayList(data))
                .show()
        }
    }
}
