/*
 * Binds a designer row with the name, a line giving years of experience and work count, an
 * optional role label, and a center-cropped avatar. The role label comes from getWork, which maps
 * the numeric stylistRole to text, and an empty result hides the label.
 */
package com.design.decorate.adapter.company

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.company.DesignerListBean

/**
 * 设计师分组管理
 */
class DesignerManageAdapter(
    layoutResId: Int,
    data: MutableList<DesignerListBean>?,
) :
    BaseQuickAdapter<DesignerListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * 单个图片请求配置
     */
    private val options: RequestOptions = RequestOptions()
        .centerCrop()
        .error(R.mipmap.img_my_default_head)
        .placeholder(R.mipmap.img_my_default_head)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
    override fun convert(helper: BaseViewHolder, item: DesignerListBean) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_content, item.suffer.toString() + "年经验  作品" + item.productionCount)
        val tv_work = helper.getView<TextView>(R.id.tv_work)
        val work = getWork(item.stylistRole)
        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's label.
        if (TextUtils.isEmpty(work)) {
            tv_work.visibility = View.GONE
        } else {
            tv_work.visibility = View.VISIBLE
            tv_work.text = work
        }
        //设计师头像图片
        Glide.with(mContext)
                .load(item.headUrl)
                .apply(options)
                .into(helper.getView<View>(R.id.imv_head) as ImageView)
    }

    /**
     * 1.设计师，2首席设计师，3 总监设计师
     */
    private fun getWork(type: Int): String {
        if (type == 1) {
            return "设计师"
        } else if (type == 2) {
            return "首席设计师"
        } else if (type == 3) {
            return "总监设计师"
        }
        // Every role code other than 1, 2 or 3 falls through to here, and the empty string makes
        // convert hide tv_work.
        return ""
    }
}
