/*
 * Fetches cloud storage config through LoginNet and requests camera and storage permissions before
 * a picture is picked. start() loads the config with init=true and then builds RxPermissions from
 * the view. requestSelectPicPermissions needs that RxPermissions object, so it must run only after
 * start(). Each Rx subscription is added to mSubscriptionList, and every result goes back through
 * ITransparentTitleWebView.
 */
package com.design.decorate.activity.common

import android.Manifest
import android.os.Build
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.utils.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class TransparentTitleWebPresenter : TBasePresenter<ITransparentTitleWebView>() {
    private var rxPermissions: RxPermissions? = null
    override fun start() {
        loadCloudMes(true)
        // The cast throws unless the attached view is an AbsBaseActivity.
        rxPermissions = RxPermissions((view as AbsBaseActivity<*, *>?)!!)
    }

    fun requestSelectPicPermissions() {
        mSubscriptionList!!.add(rxPermissions!!.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { aBoolean ->
                    if (aBoolean) {
                        // The picker opens only when all three permissions are granted. A denial
                        // shows a toast only on Android 6.0 and later, and does nothing on older
                        // versions.
                        view!!.openSelectPic(null)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastUtils.showShort(ResUtils.getString(R.string.please_open_camera_permission))
                    }
                })
    }

    /**
     * init is passed back unchanged, so the view can tell the start-up fetch (true) from the fetch
     * made just before an upload (false).
     */
    fun loadCloudMes(init: Boolean) {
        mSubscriptionList!!.add(LoginNet.loadCloudMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<CloudMesBean>?) {
                        view!!.loadCloudSuccess(baseResponse?.data, init)
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                }))
    }
}
