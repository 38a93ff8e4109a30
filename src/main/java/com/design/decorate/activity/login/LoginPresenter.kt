/*
 * Runs the login network calls for ILoginView. getSendCode requests an SMS code, login exchanges
 * phone, code and verify token for a session token, and a successful login chains into
 * loadUserInfo. Each request is moved onto RxHelper's schedulers, and its subscription is added to
 * mSubscriptionList, which comes from TBasePresenter. Results go back through the view's
 * callbacks. Every callback dereferences view with !!, so a view must still be attached when a
 * response arrives.
 */
package com.design.decorate.activity.login

import com.design.decorate.MyApplication
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.user.UserBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.SPUtils

class LoginPresenter : TBasePresenter<ILoginView>() {
    /**
     * 获取短信验证码
     *
     * @param phone
     */
    fun getSendCode(phone: String?) {
        // Success, failure and no-network all report through loadVerify, so the get-code button is
        // either counted down or re-enabled. On success the response data becomes the view's
        // verify token.
        mSubscriptionList!!.add(
                LoginNet.getSendCode(phone)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>>() {
                            /***
                             * 服务器请求成功
                             */
                            override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                                view!!.loadVerify(true, baseResponse?.data)
                            }

                            /***
                             * 服务器请求失败
                             * @param msg 错误消息
                             */
                            override fun onFail(msg: String) {
                                view!!.loadVerify(false, msg)
                            }

                            /***
                             * 请求无网
                             * @param msg 错误消息
                             */
                            override fun onNetError(msg: String) {
                                view!!.loadVerify(false, msg)
                            }
                        })
        )
    }

    /**
     * 登录
     *
     * @param phone
     * @param verifyCode
     * @param verifyToken
     */
    fun login(phone: String?, verifyCode: String?, verifyToken: String?) {
        // Failures reach the view at once, but success is reported only after loadUserInfo also
        // succeeds.
        mSubscriptionList!!.add(
                LoginNet.login(phone, verifyCode, verifyToken)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>>() {
                            /***
                             * 服务器请求成功
                             */
                            override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                                // The returned data is saved under "token" before the user-info
                                // request is sent.
                                SPUtils.putString("token", baseResponse?.data)
                                loadUserInfo()
                            }

                            /***
                             * 服务器请求失败
                             * @param msg 错误消息
                             */
                            override fun onFail(msg: String) {
                                view!!.onLoadError(msg)
                            }

                            /***
                             * 请求无网
                             * @param msg 错误消息
                             */
                            override fun onNetError(msg: String) {
                                view!!.onNetError(msg)
                            }
                        })
        )
    }

    /**
     * 获取用户信息
     */
    private fun loadUserInfo() {
        mSubscriptionList!!.add(
                UserNet.loadUserInfo()
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserBean?>?>() {
                            /***
                             * 服务器请求成功
                             */
                            override fun onSuccess(userBeanBaseResponse: BaseResponse<UserBean?>?) {
                                // Marks the app as logged in and stores uid and phone as strings.
                                // Kotlin's toString on a null value yields "null", so a missing
                                // field is stored as that text.
                                MyApplication.isLogin = true
                                SPUtils.putString(
                                        "UID",
                                        userBeanBaseResponse?.data?.uid.toString() + ""
                                )
                                SPUtils.putString(
                                        "PHONE",
                                        userBeanBaseResponse?.data?.phone.toString() + ""
                                )
                                // The empty string carries no data; the call only signals that the
                                // token and user info are stored.
                                view!!.onLoadData("")
                            }

                            /***
                             * 服务器请求失败
                             * @param msg 错误信息
                             */
                            override fun onFail(msg: String) {
                                view!!.onLoadError(msg)
                            }

                            /***
                             * 无网络
                             */
                            override fun onNetError(msg: String) {
                                view!!.onNetError(msg)
                            }
                        })
        )
    }

    /**
     * Nothing starts here; requests begin only when the view calls getSendCode or login.
     */
    override fun start() {}
}
