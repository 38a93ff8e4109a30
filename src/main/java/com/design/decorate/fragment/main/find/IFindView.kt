/*
 * View contract for the find screen; hot-module and banner results are nullable because the
 * presenter passes null after a failure.
 */
package com.design.decorate.fragment.main.find

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateListBean
import com.design.decorate.bean.decorate.FindPageData

interface IFindView : TIBaseView<List<DecorateListBean>> {
    fun loadHotModuleSuccess(data: FindPageData?)
    fun loadBannerSuccess(list: List<BannerBean>?)
    fun localChange()
}
