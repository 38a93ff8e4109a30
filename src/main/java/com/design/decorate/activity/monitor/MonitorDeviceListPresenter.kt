/*
 * Presenter for the device list; it issues no requests and start is empty.
 */
package com.design.decorate.activity.monitor

import com.design.decorate.base.TBasePresenter

class MonitorDeviceListPresenter : TBasePresenter<IMonitorDeviceListView>() {

    override fun start() {}

}
