/*
 * Lists shop services with their name and content, and routes the appointment button as a child
 * click.
 */
package com.design.decorate.adapter.shop

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.detail.ShopServer

/**
 * 商家服务列表adapter
 */
class ShopServerListAdapter : BaseQuickAdapter<ShopServer, BaseViewHolder>(R.layout.item_shop_server) {


    override fun convert(helper: BaseViewHolder, item: ShopServer?) {
        helper.setText(R.id.title_tv, item?.name)
            .setText(R.id.content_tv, item?.content)
            .addOnClickListener(R.id.make_an_appointment_tv)
            .setGone(R.id.line, helper.adapterPosition < itemCount - 1)
    }
}
