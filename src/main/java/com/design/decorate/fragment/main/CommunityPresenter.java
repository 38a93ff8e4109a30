/*
 * Issues the community feed, like and follow requests for ICommunityView and routes each result
 * back to the view after RxHelper.switchSchedulers is applied. Each subscription is added to
 * mSubscriptionList held by the base presenter. All three requests share the view's onLoadError
 * and onNetError, so a failed like or follow reaches the same handlers as a failed feed page, and
 * the view tells them apart only through its own state.
 */
package com.design.decorate.fragment.main;

import com.design.decorate.base.TBasePresenter;
import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.community.CommunityListBean;
import com.design.decorate.net.RxHelper;
import com.design.decorate.net.RxSubscribeCallBack;
import com.design.decorate.net.client.MainNet;
import com.design.decorate.net.client.UserNet;

import java.util.List;

public class CommunityPresenter extends TBasePresenter<ICommunityView> {

    public void loadCommunityList(int page ,int pageSize){
        mSubscriptionList.add(MainNet.loadCommunityList(page, pageSize)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(new RxSubscribeCallBack<BaseResponse<List<CommunityListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CommunityListBean>> data) {
                        // Passes the response's data as is; if it is null, onLoadData treats it as
                        // the last page.
                        getView().onLoadData(data.getData());
                    }

                    @Override
                    protected void onFail(String message) {
                        getView().onLoadError(message);
                    }

                    @Override
                    protected void onNetError(String message) {
                        getView().onNetError(message);
                    }

                }));
    }

    /**
     * did identifies the item and type is passed through unchanged; success calls thumbsUpSuccess
     * with the response data, which the view does not read, toggling its own row instead.
     */
    public void loadThumbsUp(int did,int type){
        mSubscriptionList.add(MainNet.loadThumbsUp(did, type)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(new RxSubscribeCallBack<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        getView().thumbsUpSuccess(data.getData());
                    }

                    @Override
                    protected void onFail(String message) {
                        getView().onLoadError(message);
                    }

                    @Override
                    protected void onNetError(String message) {
                        getView().onNetError(message);
                    }

                }));
    }


    /**
     * Success reaches attention, which flips the follow state of the view's current row.
     */
    public void attentionDesigner(int id){
        mSubscriptionList.add(UserNet.attentionDesigner(id)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(new RxSubscribeCallBack<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        getView().attention(data.getData());
                    }

                    @Override
                    protected void onFail(String message) {
                        getView().onLoadError(message);
                    }

                    @Override
                    protected void onNetError(String message) {
                        getView().onNetError(message);
                    }

                }));
    }

    @Override
    public void start() {

    }
}
