/*
 * Binds brand entries, each a name and an icon, to cells whose horizontal margins depend on
 * whether the cell's adapter position is even or odd. An even cell and the odd cell after it
 * therefore sit 2dp apart. Taps on each cell's body view are registered as child clicks, so the
 * host screen handles them through the adapter's child-click listener.
 */
package com.design.decorate.adapter.mall

import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.mall.CommodityCategoriesBean

/**
 * describe ：品牌列表
 */
class CommodityBrandAdapter : BaseQuickAdapter<CommodityCategoriesBean, BaseViewHolder>
    (R.layout.item_commodity_brand) {
    /**
     * Built once and reused for every icon load; DATA disk caching keeps the downloaded source,
     * and the placeholder also stands in for failed loads.
     */
    private var optionsHead = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop().placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)

    override fun convert(helper: BaseViewHolder, item: CommodityCategoriesBean) {
        // Position 0 or 4 gets a 1dp right margin and position 3 a 1dp left margin. Both margins
        // are written each time because a recycled view keeps whatever margins it had before.
        if (helper.adapterPosition % 2 == 0 || helper.adapterPosition == 0) {
            //偶数
            val lp = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.rightMargin = SizeUtils.dp2px(1f)
            lp.leftMargin = 0
        } else {
            //奇数
            val lp = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = SizeUtils.dp2px(1f)
            lp.rightMargin = 0
        }
        helper.addOnClickListener(R.id.body)
        helper.setText(R.id.item_name_tv, item.name)
        val imageView: ImageView = helper.getView(R.id.item_iv)
        Glide.with(mContext).load(item.icon).apply(optionsHead).into(imageView)
    }
}
