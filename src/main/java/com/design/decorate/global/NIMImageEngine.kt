/*
 * Adapts Glide to the image browser library's ImageEngine: every request shares one options object
 * that caches source data on disk, fits the image centered, and shows a placeholder drawable while
 * loading and on error.
 */
package com.design.decorate.global

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.maning.imagebrowserlibrary.ImageEngine

class NIMImageEngine : ImageEngine {

    private val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .fitCenter()
        .error(R.mipmap.placeholder)
        .placeholder(R.mipmap.placeholder)

    override fun loadImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        progressView: View?,
        customImageView: View?
    ) {
        // A null context, url or imageView skips loading silently.
        if (context != null && url != null && imageView != null) {
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView)

        }
    }
}
