/*
 * Makes the network calls for the bind-phone screen and reports back through IBindPhoneView.
 * getSendCode requests a code and passes the returned data string, used as the verify token, or
 * the error text to loadVerify. login sends phone, code and token, saves the returned token, and
 * then chains loadUserInfo. loadUserInfo marks the app as logged in and stores the uid and phone
 * before calling onLoadData. Each subscription is added to mSubscriptionList, and every callback
 * uses view!!, so the view must still be attached when results arrive.
 */
package com.design.decorate.activity.login

import com.design.decorate.MyApplication
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.login.TokenBean
import com.design.decorate.bean.user.UserBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.SPUtils

class BindPhonePresenter : TBasePresenter<IBindPhoneView>() {
    override fun start() {

    }

    /**
     * All three outcomes go to loadVerify. On success the data may be null, and the view then
     * keeps a null token.
     */
    fun getSendCode(phone: String?) {
        mSubscriptionList!!.add(LoginNet.getSendCode(phone)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<String?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<String?>?) {
                        view!!.loadVerify(true, baseResponse?.data)
                    }

                    override fun onFail(msg: String) {
                        view!!.loadVerify(false, msg)
                    }

                    override fun onNetError(msg: String) {
                        view!!.loadVerify(false, msg)
                    }
                })
        )
    }

    fun login(phone: String?, verifyCode: String?, verifyToken: String?) {
        mSubscriptionList!!.add(LoginNet.wechatLoginBinding(phone, verifyCode, verifyToken)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<TokenBean?>?>() {
                    override fun onSuccess(baseResponse: BaseResponse<TokenBean?>?) {
                        // Throws if the response or its data is null. The token is saved and the
                        // user-info request is started; it tells the view once the user is stored.
                        SPUtils.putString("token", baseResponse!!.data!!.token)
                        loadUserInfo()
                    }

                    // On either failure the token is not saved and user info is not requested.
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
     * Called only from login's success path, after the token is written.
     */
    private fun loadUserInfo() {
        mSubscriptionList!!.add(UserNet.loadUserInfo()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserBean?>?>() {
                    override fun onSuccess(userBeanBaseResponse: BaseResponse<UserBean?>?) {
                        MyApplication.isLogin = true
                        // If the data or uid is null, toString() stores the text "null". Appending
                        // "" changes nothing.
                        SPUtils.putString("UID", userBeanBaseResponse?.data?.uid.toString() + "")
                        SPUtils.putString("PHONE", userBeanBaseResponse?.data?.phone.toString() + "")
                        // The view is notified here, with an empty string.
                        view!!.onLoadData("")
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
