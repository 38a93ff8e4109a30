package com.design.decorate.activity.supervisor.verification

import com.design.decorate.base.TBasePresenter
import com.design.decorate.base.TIBaseView

class VerificationPresenter : TBasePresenter<TIBaseView<String>>() {
    override fun start() {

    }

    /**
     * The stream URL reaches the view through onLoadData. Nothing happens while no view is
     * attached.
     */
    fun verification(code: String) {
        view?.onLoadData("rtmp://58.200.131.2:1935/livetv/cctv5")
    }
}
