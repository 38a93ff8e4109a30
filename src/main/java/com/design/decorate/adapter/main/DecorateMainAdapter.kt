/*
 * Renders each decoration-shop row with its name, short name, score, designer count and logo. The
 * logo is loaded with one set of Glide options shared across rows.
 */
package com.design.decorate.adapter.main

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.decorate.DecorateListBean

class DecorateMainAdapter (layoutResId: Int, data: MutableList<DecorateListBean>?):
        BaseQuickAdapter<DecorateListBean,BaseViewHolder>(layoutResId, data) {

    /**
     * centerCrop fills the logo view and trims the overflow. The placeholder covers both the
     * loading and failure cases.
     */
    private val optionsHead: RequestOptions= RequestOptions().
    diskCacheStrategy( DiskCacheStrategy.DATA).centerCrop()
        .placeholder(R.mipmap.placeholder)
        .error(R.mipmap.placeholder)
    override fun convert(helper: BaseViewHolder, item: DecorateListBean) {
            // Numbers get their unit through string templates. A compositeScorp of 4.8 shows
            // "4.8分", and a countStylist of 12 shows "12个设计师".
            helper.setText(R.id.tv_title,item.shopName)
                    .setText(R.id.sub_name_tv,item.easyname)
                    .setText(R.id.fraction_tv,"${item.compositeScorp}分")
                    .setText(R.id.designer_number_tv,"${item.countStylist}个设计师")
                    Glide.with(mContext)
                    .load(item.logUrl)
                    .apply(optionsHead)
                    .into(helper.getView<ImageView>(R.id.image_head))
    }
}
