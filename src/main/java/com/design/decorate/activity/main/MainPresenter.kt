/*
 * Presenter created by MainActivity; its start step delegates to a private register step.
 */
package com.design.decorate.activity.main

import com.design.decorate.base.TBasePresenter

class MainPresenter : TBasePresenter<IMainView>() {

    override fun start() {
        register()
    }

    private fun register() {

    }
}
