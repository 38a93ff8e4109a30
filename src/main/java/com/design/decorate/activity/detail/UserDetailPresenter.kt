/*
 * Loads and updates the user's profile and fetches cloud storage credentials through network
 * calls. Each call switches schedulers, is added to mSubscriptionList and reports back through the
 * view. start prefetches the credentials with init=true, so the view only stores them; the view
 * asks again with init=false when an upload needs them. After any outcome of an update,
 * changeUserData reloads the details, so the view shows what the server holds.
 */
package com.design.decorate.activity.detail

import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.user.UserDetailsBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet

class UserDetailPresenter : TBasePresenter<IUserDetailView>() {

    override fun start() {
        loadCloudMes(true)
    }

    fun loadUserDetail(uId: Int) {
        //请求网络加载头像和昵称
        mSubscriptionList!!.add(
            UserNet.loadPersonDetails(1, 30, uId)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<UserDetailsBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<UserDetailsBean>?) {
                        // A response without data is treated like a failure; the view then closes
                        // the screen.
                        if (baseResponse?.data != null) {
                            view!!.onLoadData(baseResponse.data!!)
                        } else {
                            view!!.onLoadError("网络繁忙")
                        }
                    }

                    override fun onFail(msg: String?) {
                        view!!.onLoadError(msg!!)
                    }

                    override fun onNetError(msg: String?) {
                        view!!.onLoadError(msg!!)
                    }
                })
        )
    }

    /**
     * The avatar argument is a URL string, either the existing one or a freshly uploaded one.
     */
    fun changeUserData(uId: Int, nickName: String, headPortrait: String) {
        mSubscriptionList?.add(
            UserNet.updateUser(uId.toLong(), nickName, headPortrait)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {
                    override fun onSuccess(response: BaseResponse<Any>?) {
                        // The details are reloaded on every outcome, so the fields return to the
                        // server's values before the view is told the result.
                        loadUserDetail(uId)
                        view?.updateSuccess()
                    }

                    override fun onFail(msg: String?) {
                        loadUserDetail(uId)
                        // A null message is replaced by a fixed busy text.
                        view?.updateFail(msg ?: "网络繁忙")
                    }

                    override fun onNetError(msg: String?) {
                        loadUserDetail(uId)
                        view?.updateFail(msg ?: "网络繁忙")
                    }

                })
        )
    }

    /**
     * The init flag is passed through unchanged; it tells the view whether to upload or only store
     * the credentials.
     */
    fun loadCloudMes(init: Boolean) {
        mSubscriptionList!!.add(
            LoginNet.loadCloudMes()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<CloudMesBean>>() {
                    override fun onSuccess(baseResponse: BaseResponse<CloudMesBean>?) {
                        // Null data is passed on, and the view reports it as a failure when init
                        // is false.
                        view!!.loadCloudSuccess(baseResponse?.data, init)
                    }

                    override fun onFail(msg: String?) {
                        view!!.loadCloudFail(msg!!)
                    }

                    override fun onNetError(msg: String?) {
                        view!!.loadCloudFail(msg!!)
                    }
                })
        )
    }

}
