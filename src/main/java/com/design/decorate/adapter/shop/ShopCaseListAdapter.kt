/*
 * Shows each shop case as a title with its image loaded by Glide into the row's image view.
 */
package com.design.decorate.adapter.shop

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.detail.ShopCaseAbbreviationData

/**
 * 商家案例列表adapter
 */
class ShopCaseListAdapter : BaseQuickAdapter<ShopCaseAbbreviationData, BaseViewHolder>(R.layout.item_shop_case) {

    /**
     * One instance is shared by every row. Source data is cached on disk, the placeholder covers
     * both loading and failure, and the image is fit-centred with no rounding.
     */
    private val optionsImage: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(R.mipmap.placeholder)
        .error(R.mipmap.placeholder)
        .fitCenter()

    override fun convert(helper: BaseViewHolder, item: ShopCaseAbbreviationData?) {
        helper.setText(R.id.title_tv, item?.name)

        Glide.with(mContext)
            .load(item?.image)
            .apply(optionsImage)
            .into(helper.getView<ImageView>(R.id.image_iv))
    }
}
