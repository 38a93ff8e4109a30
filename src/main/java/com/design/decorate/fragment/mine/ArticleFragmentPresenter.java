/*
 * Connects the article list's load and delete actions to the network layer. Each method builds a
 * UserNet request, applies RxHelper.switchSchedulers, subscribes with an RxSubscribeCallBack and
 * adds the subscription to mSubscriptionList, which the base presenter holds. Each callback
 * forwards to the attached view. Failures of both operations reach the same onLoadError and
 * onNetError, so the view tells them apart from its own paging state.
 */
package com.design.decorate.fragment.mine;

import com.design.decorate.base.TBasePresenter;
import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.article.ArticleListBean;
import com.design.decorate.net.RxHelper;
import com.design.decorate.net.RxSubscribeCallBack;
import com.design.decorate.net.client.UserNet;

import java.util.List;

public class ArticleFragmentPresenter extends TBasePresenter<IArticleFragmentView> {

    @Override
    public void start() {

    }

    /**
     * page and pageSize are passed through unchanged; the fragment advances or resets page before
     * calling this.
     */
    public void loadUserAllArticle(int page,int pageSize){
        mSubscriptionList.add(
                UserNet.loadUserAllArticle(page,pageSize)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(new RxSubscribeCallBack<BaseResponse<List<ArticleListBean>>>() {
                            @Override
                            public void onSuccess(BaseResponse<List<ArticleListBean>> articleListBeanBaseResponse) {
                                // Only the unwrapped data list reaches the view; it may be null,
                                // and onLoadData treats null as the end of the list.
                                getView().onLoadData(articleListBeanBaseResponse.getData());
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
     * Deletes one article by its id; success passes the response's string data to deleteSuccess,
     * which does not read it.
     */
    public void deleteArticle(int id){
        mSubscriptionList.add(
                UserNet.deleteArticle(id)
                        .compose(RxHelper.switchSchedulers())
                        .subscribeWith(new RxSubscribeCallBack<BaseResponse<String>>() {

                            @Override
                            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                                getView().deleteSuccess(stringBaseResponse.getData());
                            }

                            @Override
                            protected void onFail(String errorMsg) {
                                // A delete failure goes to the same handler as a load failure, so
                                // the fragment also ends its loading dialog and refresh state
                                // there.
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
