/*
 * Callbacks the home presenter uses to deliver banner and menu data, with empty default bodies so
 * implementers override only the ones they need.
 */
package com.design.decorate.fragment.main.homev2

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateItemBean

interface IHomeV2View : TIBaseView<Boolean> {

    //轮播图
    fun loadBannerBeanSuccess(list: List<BannerBean>?) {
    }

    //推荐页菜单列表
    fun loadRecommendedPageMenuListSuccess(list: List<DecorateItemBean>) {
    }
}
