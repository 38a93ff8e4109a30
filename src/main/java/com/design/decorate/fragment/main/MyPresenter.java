/*
 * Fetches the current user's profile for MyFragment. loadUserInfo switches the user request onto
 * the schedulers from RxHelper and adds the subscription to mSubscriptionList. The callback then
 * sends the response data to onLoadData, failure messages to onLoadError and network errors to
 * onNetError.
 */
package com.design.decorate.fragment.main;

import com.design.decorate.base.TBasePresenter;
import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.user.UserBean;
import com.design.decorate.net.RxHelper;
import com.design.decorate.net.RxSubscribeCallBack;
import com.design.decorate.net.client.UserNet;

public class MyPresenter extends TBasePresenter<IMyView> {

    public void loadUserInfo() {
        mSubscriptionList.add(UserNet.loadUserInfo()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(
                        new RxSubscribeCallBack<BaseResponse<UserBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<UserBean> userBeanBaseResponse) {
                                getView().onLoadData(userBeanBaseResponse.getData());
                            }

                            @Override
                            protected void onFail(String msg) {
                                getView().onLoadError(msg);
                            }

                            @Override
                            protected void onNetError(String msg) {
                                getView().onNetError(msg);
                            }
                        }));
    }

    /**
     * Does nothing on start; loading waits until the fragment calls loadUserInfo.
     */
    @Override
    public void start() {

    }
}
