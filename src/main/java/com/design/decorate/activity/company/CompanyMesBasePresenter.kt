/*
 * Loads and saves a store's information for its view. `start` first asks for the cloud-storage
 * settings, then wraps the view in an `RxPermissions` instance; the view must be an
 * `AbsBaseActivity`, or the cast throws. Each request runs through `RxHelper.switchSchedulers`,
 * and its subscription is added to `mSubscriptionList`. Every outcome goes to the matching view
 * callback: success, fail message or network-error message. Saving with `changeCompanyMes` does
 * not report success directly; it reloads the details, so the view gets the refreshed data through
 * `onLoadData`. `requestPermissions` works only after `start` has run.
 */
package com.design.decorate.activity.company

import android.os.Build

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.company.CompanyDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.MainNet
import com.design.decorate.utils.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

class CompanyMesBasePresenter : TBasePresenter<ICompanyMesBaseView>() {
    /**
     * Stays null until `start` runs, so calling `requestPermissions` before that throws at the
     * `!!`.
     */
    private var rxPermissions: RxPermissions? = null

    override fun start() {
        // Passing true lets `loadCloudSuccess` tell this first load apart from later calls with
        // `init` set to false.
        loadCloudMes(true)
        (view as AbsBaseActivity<*, *>).let {
            rxPermissions = RxPermissions(it)
        }
    }

    /**
     * 请求服务器，获取门店信息
     * */
    fun loadCompanyDetailsMes() {
        this.mSubscriptionList!!.add(
            MainNet.loadCompanyDetailsMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CompanyDetailsBean>>() {
                    override fun onSuccess(t: BaseResponse<CompanyDetailsBean>?) {
                        // The view receives null when either the response or its data is missing.
                        view!!.onLoadData(t?.data)
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                })
        )
    }

    /**
     * 申请权限
     * */
    fun requestPermissions() {
        mSubscriptionList!!.add(
            rxPermissions!!.request(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    // With `RxPermissions.request`, t is true only if all three permissions were
                    // granted; on success the picker opens with a null argument.
                    if (t) {
                        view!!.openSelectPic(null)

                    } else {
                        // On a refusal the toast appears only on API 23 and above, where
                        // permissions are granted at runtime; older versions get no feedback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ToastUtils.showShort(ResUtils.getString(R.string.please_open_camera_permission))
                        }
                    }
                }
            })
        )
    }

    /**
     * 获取云存储相关信息
     * */
    fun loadCloudMes(init: Boolean) {
        this.mSubscriptionList!!.add(
            LoginNet.loadCloudMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean>>() {
                    override fun onSuccess(t: BaseResponse<CloudMesBean>?) {
                        // The `init` flag is passed through unchanged so the view knows which call
                        // produced this result.
                        view!!.loadCloudSuccess(t?.data, init)
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                })
        )
    }

    /**
     * 修改门店基础信息
     * */
    fun changeCompanyMes(map: Map<String, Any>) {
        mSubscriptionList!!.add(
            MainNet.changeCompanyMes(map)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        // The save payload is ignored, and the details are fetched again so the
                        // view shows the stored values. Any error in that reload arrives through
                        // the reload's own callbacks.
                        loadCompanyDetailsMes()
                    }

                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }
                })
        )
    }
}
