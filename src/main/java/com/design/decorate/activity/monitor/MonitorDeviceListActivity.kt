/*
 * Screen for the monitor device list that inflates activity_monitor_device_list and sets its title
 * to the monitoring-devices label. It wires the quick-bind button to a placeholder toast. Its
 * data, error and network callbacks only forward to the superclass, and the presenter it creates
 * does nothing on start.
 */
package com.design.decorate.activity.monitor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity

/**
 * <pre>
 *   Describe:监控设备列表
</pre> *
 */
class MonitorDeviceListActivity : AbsBaseActivity<IMonitorDeviceListView, MonitorDeviceListPresenter>(), IMonitorDeviceListView {

    private val layoutID: Int = R.layout.activity_monitor_device_list

    override fun onLoadData(b: Any) {
        super.onLoadData(b)
    }

    override fun onLoadError(s: String?) {
        super.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super.onNetError(s)
    }

    override fun getLayoutID(): Int = layoutID

    override fun initView() {
        // The quick-bind view is looked up as a plain View, and its only action is a short toast.
        findViewById<View>(R.id.quick_bind_tv).setOnClickListener { ToastUtils.showShort("待续~") }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        // The safe call leaves the title untouched if the base class passes a null titleName.
        titleName?.text = "监控设备"
    }

    override fun createPresenter(): MonitorDeviceListPresenter = MonitorDeviceListPresenter()

}
