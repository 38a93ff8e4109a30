/*
 * Paged shop case list view; callbacks report whether a load was a refresh and whether more pages
 * remain.
 */
package com.design.decorate.activity.detail

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.detail.ShopCaseAbbreviationData

interface IShopCaseListView : TIBaseView<java.util.ArrayList<ShopCaseAbbreviationData>> {
    fun onLoadSuccess(isRefresh: Boolean, noMore: Boolean)
    fun onLoadFail(isRefresh: Boolean, msg: String)
}
