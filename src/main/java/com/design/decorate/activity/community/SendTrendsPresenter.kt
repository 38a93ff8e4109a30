/*
 * Runs the background work for the posting screen and hands each result back to its view. `start`
 * subscribes to `UpDatePicNotice` on RxBus, preloads the storage settings with `isInit = true` and
 * creates the permission helper from the view. It must run before `requestPermissions`, which
 * relies on that helper. Each network or permission subscription is added to `mSubscriptionList`,
 * and failures are sent to the view's `onLoadError` or `onNetError`.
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

class SendTrendsPresenter : TBasePresenter<ISendTrendsView>() {

    private var rxPermissions: RxPermissions? = null

    /**
     * The permission helper is built from the view cast to `AbsBaseActivity`, so the view must be
     * an activity of that type.
     */
    override fun start() {
        registerListener()
        loadCloudMes(true)
        rxPermissions = RxPermissions(view as AbsBaseActivity<*,*>)
    }

    private fun registerListener() {
        // Upload results are delivered on the main thread, since `upDataSuccess` touches views and
        // may start the next upload.
        mSubscriptionList!!.add(RxBus.get().toFlowable(UpDatePicNotice::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<UpDatePicNotice> {
            override fun accept(obj: UpDatePicNotice?) {
                view!!.upDataSuccess(obj)
            }
        }))
    }

    fun requestPermissions() {
        // RxPermissions emits true only when all three permissions are granted; only then does the
        // view open the picker.
        mSubscriptionList!!.add(rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) {
                            //用户已经同意该权限
                            view!!.openSelectPic(null)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On a denial, the toast appears only on API 23 and above.
                            ToastUtils.showShort(ResUtils.getString(R.string.please_open_camera_permission))
                        }
                    }
                }))
    }

    /**
     * `isInit` is passed straight through to the view, so only a load started by a send attempt
     * goes on to upload.
     */
    fun loadCloudMes(isInit: Boolean) {
        mSubscriptionList!!.add(LoginNet.loadCloudMes().compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean>>() {
                    override fun onSuccess(cloudMesBeanBaseResponse: BaseResponse<CloudMesBean>?) {
                        // The `data` field may be null, either from the response or from a null
                        // response; the view treats null as a failed load.
                        view!!.loadCloudSuccess(cloudMesBeanBaseResponse?.data, isInit)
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
     * `contentUrls` is the comma-joined list of uploaded image URLs; on success the view shows a
     * toast and closes.
     */
    fun sendTrends(depict: String,contentUrls:String) {
        mSubscriptionList!!.add(UserNet.sendTrends(depict,contentUrls).compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(baseResponse: BaseResponse<String>?) {
                        view!!.onLoadData(baseResponse?.data)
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
