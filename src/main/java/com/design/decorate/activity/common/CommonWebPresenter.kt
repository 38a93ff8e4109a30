/*
 * Presenter whose start does nothing and which holds no state.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TBasePresenter

class CommonWebPresenter : TBasePresenter<ICommonWebView>() {
    override fun start() {

    }
}
