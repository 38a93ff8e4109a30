/*
 * Supplies the image picker with Glide loading for its four image kinds. Full previews and GIFs
 * load at their natural size. Folder covers and grid cells share one thumbnail setting, and a
 * single shared instance is handed out.
 */
package com.design.decorate.modulex

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.luck.picture.lib.engine.ImageEngine

/**
 * The image picker loads its previews, album covers and grid cells with Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    /**
     * Thumbnails are decoded at 200×200 and center-cropped. The placeholder shows until the image
     * arrives.
     */
    private val thumbOptions = RequestOptions()
        .override(THUMB_SIZE, THUMB_SIZE)
        .centerCrop()
        .placeholder(R.mipmap.placeholder)

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers and grid cells use the small, cropped request; the full preview and GIF
        // paths do not.
        Glide.with(context).load(url).apply(thumbOptions).into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).apply(thumbOptions).into(imageView)
    }

    companion object {
        private const val THUMB_SIZE = 200
        /**
         * The constructor is private, so createGlideEngine always returns this single shared
         * engine.
         */
        private val instance = GlideEngine()

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
