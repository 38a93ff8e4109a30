/*
 * Lists groups, marks the one whose id equals the stored selectedId with a check image, and hides
 * the divider on one row.
 */
package com.design.decorate.adapter.company

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.common.CommonLocalBean

/**
 * 分组管理详情中
 */
class DesignerManageChildAdapter(
    layoutResId: Int,
    data: MutableList<CommonLocalBean>?,
    ) :
    BaseQuickAdapter<CommonLocalBean, BaseViewHolder>(layoutResId, data) {

    private var selectedId :String?=null //当前选中的分组id

    fun setSelectedId(selectedId: String?) {
        // Only stores the id; rows show the new selection after they are next bound.
        this.selectedId = selectedId
    }

    override fun convert(helper: BaseViewHolder, item: CommonLocalBean) {
        val imv_select = helper.getView<ImageView>(R.id.imv_select)
        // == compares with equals, so a null selectedId matches only an item whose id is null.
        if(item.id == selectedId){
            imv_select.visibility = View.VISIBLE
        }else{
            imv_select.visibility = View.GONE
        }
        helper.setText(R.id.tv_title, item.content)
        val view_line = helper.getView<View>(R.id.view_line)
        // Only the row at layout position data.size hides the divider.
        if (helper.layoutPosition == data.size) {
            view_line.visibility = View.GONE
        } else {
            view_line.visibility = View.VISIBLE
        }
    }
}
