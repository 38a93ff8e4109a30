/*
 * Presenter for the video publish screen; it handles permissions, the cloud-credential fetch, the
 * upload notices and the final publish request. start() must run first: it subscribes to
 * UpDatePicNotice on RxBus, prefetches credentials with init=true and creates the RxPermissions
 * object that requestPermissions relies on. Every subscription is added to mSubscriptionList, and
 * each result is handed back to the view through the ISendVideoView callbacks.
 */
package com.design.decorate.activity.community

import android.Manifest
import android.os.Build

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.rxbus.UpDatePicNotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.functions.Consumer

/**
 * 上传视频
 */
class SendVideoPresenter : TBasePresenter<ISendVideoView>() {

    /**
     * Created in start() from the view's activity; requestPermissions dereferences it with !!, so
     * calling that method before start() throws.
     */
    private var rxPermissions: RxPermissions? = null

    override fun start() {
        registerListener()
        loadCloudMes(true)
        val view = getView() as AbsBaseActivity<*, *>?
        rxPermissions = RxPermissions(view!!)
    }

    /**
     * Relays every UpDatePicNotice posted during an upload to the view on the main thread,
     * whatever thread posted it.
     */
    private fun registerListener() {
        mSubscriptionList!!.add(
            RxBus.get().toFlowable(
                UpDatePicNotice::class.java
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<UpDatePicNotice> {
                override fun accept(obj: UpDatePicNotice?) {
                    getView()!!.upDataSuccess(obj)
                }
            })
        )
    }

    /**
     * The type is passed through to openSelectPic when permission is granted.
     */
    fun requestPermissions(type: Int) {
        mSubscriptionList!!.add(
            rxPermissions!!.request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean?) {
                        // RxPermissions emits true only when all three requested permissions are
                        // granted.
                        if (granted!!) {
                            getView()!!.openSelectPic(type)
                        } else {
                            // Below API 23, permissions are granted at install time, so no toast
                            // is shown there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ToastUtils.showShort(ResUtils.getString(R.string.please_open_camera_permission))
                            }
                        }

                    }

                })
        )
    }

    /**
     * The init flag is only carried through to loadCloudSuccess, which uses it to decide whether
     * to start uploading.
     */
    fun loadCloudMes(init: Boolean) {
        mSubscriptionList!!.add(
            LoginNet.loadCloudMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean?>>() {
                    override fun onSuccess(data: BaseResponse<CloudMesBean?>?) {
                        // The response data may be null; the view treats null as a failure when
                        // init is false.
                        getView()!!.loadCloudSuccess(data?.data, init)
                    }

                    override fun onFail(msg: String) {
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }
                })
        )
    }

    /**
     * Takes the remote cover and video URLs from the finished uploads, not local paths, together
     * with the cover's pixel size.
     */
    fun sendVideo(
        title: String?,
        coverurl: String?,
        path: String?,
        coverurlHeight: Int,
        coverurlWidth: Int
    ) {
        mSubscriptionList!!.add(
            UserNet.sendVideo(title, coverurl, path, coverurlHeight, coverurlWidth)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>>() {
                    override fun onSuccess(data: BaseResponse<String?>?) {
                        // onLoadData shows the success toast and closes the screen.
                        getView()!!.onLoadData(data?.data)
                    }

                    override fun onFail(msg: String) {
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }
                })
        )
    }


}
