/*
 * Requests the network-state permission for the splash screen through RxPermissions and reports
 * the result back to the view.
 */
package com.design.decorate.activity.main

import android.Manifest
import android.os.Build
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TBasePresenter
import com.design.decorate.utils.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * 启动页
 * **/
class SplashPresenter : TBasePresenter<ISplashView>() {

    override fun start() {
    }

    fun requestPermissions() {
        // The cast requires the attached view to be an AbsBaseActivity, since RxPermissions is
        // built on that activity. The subscription is kept in mSubscriptionList.
        val activity = this.view as AbsBaseActivity<*, *>
        val permissions = RxPermissions(activity)
        mSubscriptionList!!.add(permissions
            .request(Manifest.permission.ACCESS_NETWORK_STATE)
            .subscribe(Consumer { aBoolean ->
                if (aBoolean) {
                    // A grant calls onPermissions on the view; a denial only shows a toast, and
                    // only on API 23 or higher.
                    getView()!!.onPermissions()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtils.showShort(ResUtils.getString(R.string.please_open_permission))
                }
            }))
    }

}
