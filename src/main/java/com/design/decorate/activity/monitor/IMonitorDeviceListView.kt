/*
 * View contract for the monitor device list, typed on Any, whose three overrides only delegate to
 * TIBaseView's defaults.
 */
package com.design.decorate.activity.monitor

import com.design.decorate.base.TIBaseView

interface IMonitorDeviceListView : TIBaseView<Any> {
    override fun onLoadData(b: Any) {
        super.onLoadData(b)
    }

    override fun onLoadError(s: String?) {
        super.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super.onNetError(s)
    }
}
