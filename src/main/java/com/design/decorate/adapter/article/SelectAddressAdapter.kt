/*
 * Lists location areas by name, each row in item_select_address, and reports clicks on the name
 * text to the adapter's child-click listener.
 */
package com.design.decorate.adapter.article

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.location.ApiLocationData

class SelectAddressAdapter : BaseQuickAdapter<ApiLocationData, BaseViewHolder>(R.layout.item_select_address) {
    override fun convert(helper: BaseViewHolder, item: ApiLocationData?) {
        helper.setText(R.id.item_tv,item?.areaName)
        // Registering item_tv routes its taps to the adapter's OnItemChildClickListener rather
        // than to the plain item click.
        helper.addOnClickListener(R.id.item_tv);
    }
}
