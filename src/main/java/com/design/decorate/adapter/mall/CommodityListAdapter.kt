/*
 * Binds product entries to cells with a cover image, a name, a current price and a struck-through
 * market price. Cells at even positions get a 1dp right margin and odd ones a 1dp left margin, so
 * paired cells sit 2dp apart. Both prices are passed through NumberFormatUtils before display, and
 * the current price is built as styled text with a smaller currency sign.
 */
package com.design.decorate.adapter.mall

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.mall.CommodityBasicInformationBean
import com.design.decorate.utils.NumberFormatUtils

/**
 * describe ：商品列表
 */
class CommodityListAdapter : BaseQuickAdapter<CommodityBasicInformationBean, BaseViewHolder>
(R.layout.item_commodity_list) {
    private var optionsHead = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop().placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)

    override fun convert(helper: BaseViewHolder, item: CommodityBasicInformationBean) {
        // Both margins are rewritten on every bind because a recycled view keeps the margins from
        // its last position; for example, a bind at position 5 clears the right margin left behind
        // by a bind at position 4.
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
        val imageView: ImageView = helper.getView(R.id.commodity_iv)
        Glide.with(mContext).load(item.frontCover).apply(optionsHead).into(imageView)
        helper.setText(R.id.commodity_tv, item.name)
        val textView: TextView = helper.getView(R.id.commodity_price_tv)
        val ssb = SpannableStringBuilder()
        // AbsoluteSizeSpan with dip set to true sizes text in dp, so the sign is 11dp and the
        // amount is 14dp. EXCLUSIVE_EXCLUSIVE stops each span from growing over text appended
        // after it.
        ssb.append("￥", AbsoluteSizeSpan(11, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(NumberFormatUtils.doubleIntelligentTwoDigitsFormat(item.price), AbsoluteSizeSpan(14, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ssb

        val textViewOld: TextView = helper.getView(R.id.commodity_old_price_tv)
        textViewOld.text = "￥" + NumberFormatUtils.doubleIntelligentTwoDigitsFormat(item.marketPrice)
        val paint = textViewOld.paint
        // Strike-through is added to the paint's own flags, so anti-aliasing stays.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
