/*
 * View contract extending TIBaseView with success and failure callbacks for home configuration and
 * the commodity list.
 */
package com.design.decorate.fragment.main

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.mall.CommodityBasicInformationBean
import com.design.decorate.bean.mall.MallHomeDeployBean

interface IMallView : TIBaseView<Any> {
    fun loadHomeDeploySuccess(data: MallHomeDeployBean)
    fun loadHomeDeployFail(msg: String)

    /**
     * Receives one batch plus flags for whether it came from loading more and whether no data
     * remains.
     */
    fun loadHomeCommodityListSuccess(
        data: List<CommodityBasicInformationBean>,
        isLoadMore: Boolean,
        isNoMoreData: Boolean
    )

    fun loadHomeCommodityListFail(msg: String)
}
