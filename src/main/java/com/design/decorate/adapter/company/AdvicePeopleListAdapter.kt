/*
 * Binds each interested-customer row with its creation time and phone number, and decides whether
 * the row's divider line shows.
 */
package com.design.decorate.adapter.company

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.company.AdviceListBean

/**
 * 意向客户列表
 */
class AdvicePeopleListAdapter(
    layoutResId: Int,
    data: MutableList<AdviceListBean>?,
) : BaseQuickAdapter<AdviceListBean, BaseViewHolder>(
    layoutResId,
    data,
) {
    override fun convert(
        helper: BaseViewHolder,
        item: AdviceListBean,
    ) {
        helper.setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_phone, item.phone)
        val view_line = helper.getView<View>(R.id.view_line)
        // Only the row whose layout position equals data.size hides the divider; both branches set
        // visibility so a recycled row never keeps a stale state.
        if (helper.layoutPosition == data.size) {
            view_line.visibility = View.GONE
        } else {
            view_line.visibility = View.VISIBLE
        }
    }
}
