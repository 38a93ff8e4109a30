package com.design.decorate.activity.message

import com.design.decorate.adapter.message.InteractiveMessageListAdapter
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.im.UserMessageData
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.NewsNet
import com.design.decorate.widget.CustomLoadMoreView

class InteractiveMessageListPresenter : TBasePresenter<IInteractiveMessageListView>() {

    val adapter = InteractiveMessageListAdapter()

    private var page = 1

    override fun start() {
        adapter.setLoadMoreView(CustomLoadMoreView())
    }

    /**
     * 加载消息
     * @param isRefresh 是否下拉刷新
     */
    fun loadData(isRefresh: Boolean) {

        if (isRefresh) {
            page = 1
        }

        mSubscriptionList?.add(NewsNet.loadUserNotReadList(page, 30)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<ArrayList<UserMessageData>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<ArrayList<UserMessageData>>?) {

                        if (isRefresh) {
                            adapter.setNewData(ArrayList())
                        }

                        adapter.addData(baseResponse?.data ?: ArrayList())

                        page++

                        view?.onLoadSuccess(isRefresh, (baseResponse?.data ?: ArrayList()).size < 30)
                    }

                    override fun onFail(msg: String?) {
                        view?.onLoadFail(isRefresh, msg ?: "网络异常")
                    }

                    override fun onNetError(msg: String?) {
                        view?.onLoadFail(isRefresh, msg ?: "网络异常")
                    }
                }))


    }

    /**
     * 阅读所有消息
     */
    fun readAll() {
        mSubscriptionList?.add(NewsNet.newsAllRead()
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<Any>>() {

                    override fun onSuccess(t: BaseResponse<Any>?) {

                    }

                    override fun onFail(msg: String?) {
                    }

                    override fun onNetError(msg: String?) {
                    }
                }))
    }
}
