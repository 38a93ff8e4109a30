/*
 * Fetches the company profile as soon as the presenter starts, asks for camera and storage
 * permissions before picture selection, and sends edited profile fields to the server. start loads
 * the profile and then builds rxPermissions from the view, which must be an AbsBaseActivity, so
 * requestPermissions only works after start. Each request is added to mSubscriptionList, and every
 * result is passed back to the view on the scheduler chosen by RxHelper.switchSchedulers.
 */
package com.design.decorate.activity.company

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
import com.design.decorate.net.client.MainNet
import com.design.decorate.utils.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class CompanyDisplayPicPresenter: TBasePresenter<ICompanyDisplayPicView>() {
    /**
     * Set only in start; calling requestPermissions before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rxPermissions : RxPermissions

    override fun start() {
        loadCloudMes(true)
        // This cast throws ClassCastException if the attached view is not an AbsBaseActivity.
        rxPermissions = RxPermissions(view as AbsBaseActivity<*, *>)

    }

    fun requestPermissions(){
        mSubscriptionList!!.add(rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({
                    // The combined request emits true only when all three permissions are granted,
                    // so one denial leads to the toast branch.
                    if (it!!) {
                        view!!.openSelectPic(null)

                    }else{
                        // On API levels below 23 a denial shows no message.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ToastUtils.showShort(ResUtils.getString(R.string.please_open_camera_permission))
                        }
                    }
                }))
    }

    /**
     * 获取企业资料
     */
    fun loadCloudMes(isInit:Boolean) {
        mSubscriptionList!!.add(LoginNet.loadCloudMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean>>(){
                    override fun onSuccess(response: BaseResponse<CloudMesBean>?) {
                        // isInit is passed through unchanged, so the view can tell the start load
                        // (true) from later reloads; data may be null.
                        view!!.loadCloudSuccess(response?.data,isInit)
                    }
                    override fun onFail(msg: String) {
                        view!!.onLoadError(msg)
                    }
                    override fun onNetError(msg: String) {
                        view!!.onNetError(msg)
                    }

                }))
    }


    /**
     * 修改企业资料
     */
    fun changeCompanyMes(map:Map<String,Any>) {
        mSubscriptionList!!.add(MainNet.changeCompanyMes(map)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String>>() {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        // The !! throws if a null response reaches onSuccess.
                        view!!.onLoadData(response!!.data)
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
