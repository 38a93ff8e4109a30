/*
 * Renders one titled picture per row and loads the picture with Glide into the row's image view.
 */
package com.design.decorate.adapter.main

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.decorate.DecorateItemBean

class DecorateMainItemAdapter (layoutResId: Int, data: MutableList<DecorateItemBean>?):
        BaseQuickAdapter<DecorateItemBean,BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: DecorateItemBean) {
            helper.setText(R.id.tv_title,item.name)
            // The options are built on every bind. FitCenter runs first and scales the whole
            // picture to fit the view. RoundedCorners(8) then rounds the result's corners by 8
            // pixels.
            val optionsHead= RequestOptions().
                    diskCacheStrategy( DiskCacheStrategy.DATA)
                    .transform(FitCenter(), RoundedCorners(8))
                    Glide.with(mContext)
                    .load(item.picture)
                    .apply(optionsHead)
                    .into(helper.getView<ImageView>(R.id.image))
    }
}
