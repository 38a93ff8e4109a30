/*
 * Binds category entries to cells that show an icon loaded through Glide and the category name.
 * The body view is registered as a child click target, so the host screen receives taps through
 * the adapter's child-click listener.
 */
package com.design.decorate.adapter.mall

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.mall.CommodityCategoriesBean

class CommodityGroupAdapter : BaseQuickAdapter<CommodityCategoriesBean, BaseViewHolder>
    (R.layout.item_commodity_group) {
    /**
     * Created once per adapter and shared by every bind; failed loads show the same placeholder
     * used while loading.
     */
    private var optionsHead = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop().placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)

    override fun convert(helper: BaseViewHolder, item: CommodityCategoriesBean) {
        helper.addOnClickListener(R.id.body)
        val imageView: ImageView = helper.getView(R.id.item_iv)
        Glide.with(mContext).load(item.icon).apply(optionsHead).into(imageView)
        helper.setText(R.id.item_tv, item.name)
    }
}
