/*
 * Turns a WeChat authorisation code into an app login. wechatLogin sends the code to the server. A
 * response with state 2 stores the returned token and then loads the user profile, while any other
 * state sends the union id to the view's binding step. Both requests are added to
 * mSubscriptionList and report failures through the view's onLoadError or onNetError.
 */
package com.design.decorate.wxapi

import com.design.decorate.MyApplication
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.login.TokenBean
import com.design.decorate.bean.user.UserBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.base.TBasePresenter
import com.design.decorate.utils.SPUtils

//微信登录
class WechatLoginPresenter: TBasePresenter<ILoginView> () {
    override fun start() {

    }

    /**
     * 微信登录
     *
     * @param code 微信授权码
     */
    fun wechatLogin(code: String) {
        mSubscriptionList!!.add(LoginNet.weChatLogin(code)
            .compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeCallBack<BaseResponse<TokenBean>>() {
                override fun onSuccess(tokenBeanBaseResponse: BaseResponse<TokenBean>?) {
                    // Only state 2 takes the token path. Every other state value goes to phone
                    // binding.
                    if (tokenBeanBaseResponse!!.data.state == 2) {
                        SPUtils.putString("token", tokenBeanBaseResponse.data.token)
                        // The token is saved before the profile request is started.
                        loadUserInfo()
                    } else {
                        SPUtils.putString("",tokenBeanBaseResponse.data.unionId)
                        getView()!!.gotoBinding(tokenBeanBaseResponse.data.unionId)
                    }
                }

                override fun onFail(msg: String) {
                    getView()!!.onLoadError(msg)
                }

                override fun onNetError(msg: String) {
                    getView()!!.onNetError(msg)
                }
            }))
    }

    /**
     * 获取用户信息
     */
    private fun loadUserInfo() {
        mSubscriptionList!!.add(
            UserNet.loadUserInfo()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserBean>>() {
                    override fun onFail(msg: String) {
                        getView()!!.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        getView()!!.onNetError(msg)
                    }

                    override fun onSuccess(userBeanBaseResponse: BaseResponse<UserBean>?) {
                        MyApplication.isLogin = true
                        // A null uid or phone is saved as the text "null", because toString on a
                        // null value yields that string.
                        SPUtils.putString("UID", userBeanBaseResponse?.data?.uid.toString() + "")
                        SPUtils.putString("PHONE", userBeanBaseResponse?.data?.phone.toString() + "")
                        // The login flag and ids are stored before the view is notified. The
                        // view's onLoadData then opens the main screen, and the empty string it
                        // receives is ignored there.
                        getView()!!.onLoadData("")
                    }
                })
        )
    }
}
