/*
 * Presenter for the wallet and card screen; start only calls register, whose body is empty.
 */
package com.design.decorate.activity.mine

import com.design.decorate.base.TBasePresenter

class MyWalletAndCardPresenter : TBasePresenter<IMyWalletAndCardView>() {
    override fun start() {
        register()
    }

    private fun register() {

    }
}
