/*
 * Connects the video list's load and delete actions to UserNet. Each method applies
 * RxHelper.switchSchedulers, subscribes with an RxSubscribeCallBack, and keeps the subscription in
 * the base class's mSubscriptionList. Callbacks forward to the attached view. Load and delete
 * failures share onLoadError and onNetError, and the view decides whether to step its page back.
 */
package com.design.decorate.fragment.mine;

import com.design.decorate.base.TBasePresenter;
import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.article.VideoListBean;
import com.design.decorate.net.RxHelper;
import com.design.decorate.net.RxSubscribeCallBack;
import com.design.decorate.net.client.UserNet;

public class VideoFragmentPresenter extends TBasePresenter<IVideoFragmentView> {

    @Override
    public void start() {

    }

    /**
     * Returns one VideoListBean for each page rather than a bare list; the fragment unwraps its
     * items.
     */
    public void loadUserAllVideo(int page,int size){
        mSubscriptionList.add(
                UserNet.loadUserAllVideo(page,size)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(new RxSubscribeCallBack<BaseResponse<VideoListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<VideoListBean> videoListBeanBaseResponse) {
                        // The unwrapped bean may be null, and onLoadData handles that case.
                        getView().onLoadData(videoListBeanBaseResponse.getData());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        getView().onLoadError(errorMsg);
                    }

                    @Override
                    protected void onNetError(String errorMsg) {
                        getView().onNetError(errorMsg);
                    }
                })

        );
    }


    /**
     * Removes one video by id; on success the string payload goes to deleteSuccess, which ignores
     * it.
     */
    public void deleteVideo(int id){
        mSubscriptionList.add(
                UserNet.deleteVideo(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(new RxSubscribeCallBack<BaseResponse<String>>() {

                            @Override
                            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                                getView().deleteSuccess(stringBaseResponse.getData());
                            }

                            @Override
                            protected void onFail(String errorMsg) {
                                // A delete failure uses the load error path, which also dismisses
                                // the loading dialog that delete showed.
                                getView().onLoadError(errorMsg);
                            }

                            @Override
                            protected void onNetError(String errorMsg) {
                                getView().onNetError(errorMsg);
                            }
                        })
        );
    }
}
