/*
 * Owns the home feed adapter and the network calls that feed a view implementing IHomeV2View.
 * loadData pages the feed list into the adapter and drives its load-more footer, while the banner
 * and menu loaders pass their results straight to the view. Every request is added to
 * mSubscriptionList. Item clicks are routed by type to an article web page, a video player or an
 * external link, but only for a logged-in user.
 */
package com.design.decorate.fragment.main.homev2

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.base.TBaseFragment
import com.design.decorate.base.TBasePresenter
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.MainListBean
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateItemBean
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.RxSubscribeErrorCallBack
import com.design.decorate.net.client.MainNet
import com.design.decorate.widget.CustomLoadMoreView

class HomeV2Presenter(val hidePlay: Boolean = false) : TBasePresenter<IHomeV2View>() {
    /**
     * Created together with the presenter and exposed so the hosting screen can attach it to its
     * list; hidePlay is passed through to hide the play icon on every row.
     */
    val mAdapter: HomeV2ContentListAdapter = HomeV2ContentListAdapter(hidePlay)

    override fun start() {
        mAdapter.setLoadMoreView(CustomLoadMoreView())
    }

    /**
     * Clicks are ignored unless the fragment reports a logged-in user; item types other than 1, 2
     * and 3 fall through the when and open nothing.
     */
    fun bindContentListClick(fragment: TBaseFragment<*, *>) {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (item != null) {
                if (!fragment.isLogin()) {
                    return@setOnItemClickListener
                }
                when (item.type) {
                    1 -> {
                        //文章
                        val intent = Intent(
                            fragment.getmActivityContext(),
                            TransparentTitleWebViewActivity::class.java
                        )
                        intent.putExtra(
                            "param1",
                            "https://app.example/#/articleDetails?articleId=${item.pid}"
                        )
                        fragment.start2Activity(intent)
                    }
                    2 -> {
                        //视频
                        val intent = Intent(fragment.getmActivityContext(), VideoPlayActivity::class.java)
                        intent.putExtra("param1", item.pid)
                        intent.putExtra("param2", item.coverurl)
                        fragment.start2Activity(intent)
                    }
                    // For links, the item's headUrl carries the target address and its title
                    // becomes the page title, whereas types 1 and 2 open by pid.
                    3 -> {
                        //外部链接
                        val intent = Intent(fragment.getmActivityContext(), CommonWebActivity::class.java)
                        intent.putExtra("param1", item.headUrl)
                        intent.putExtra("param2", item.title)
                        fragment.start2Activity(intent)
                    }
                }
            }
        }
    }

    /**
     * typeId：分类ID
     * pageIndex：加载页数
     * pageSize：每页条数
     */
    fun loadData(typeId: String, pageIndex: Int, pageSize: Int) {
        // Because of the safe call, when mSubscriptionList is null the argument is never
        // evaluated, so no request is sent at all.
        mSubscriptionList?.add(
            MainNet.loadHomeRecommend(pageIndex, pageSize, typeId)
                .compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<MainListBean>>>() {
                    override fun onSuccess(baseResponse: BaseResponse<List<MainListBean>>) {
                        view?.onLoadData(true)
                        // Page 1 is a refresh: existing rows are cleared before the new ones are
                        // appended.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(null)
                        }
                        mAdapter.addData(baseResponse.data ?: arrayListOf())
                        if (pageIndex > 1) {
                            mAdapter.loadMoreComplete()
                        }
                        // A short page means there is no more data. With pageSize 10 and 4 items
                        // returned, or a null data list counted as 0, the footer switches to its
                        // end state.
                        if ((baseResponse.data?.size ?: 0) < pageSize) {
                            mAdapter.loadMoreEnd()
                        }
                    }

                    override fun onFail(msg: String) {
                        // A failed first page leaves the footer alone and only reports the error
                        // to the view.
                        if (pageIndex > 1) {
                            mAdapter.loadMoreFail()
                        }
                        view?.onLoadError(msg)
                    }

                    override fun onNetError(msg: String) {
                        ToastUtils.showShort("网络加载异常")
                        if (pageIndex > 1) {
                            mAdapter.loadMoreFail()
                        }
                        view?.onNetError(msg)
                    }
                })
        )
    }

    /**
     * 首页轮播
     */
    fun loadRecommendBanner() {
        mSubscriptionList?.add(MainNet.loadHomeBanner().compose(RxHelper.switchSchedulers())
            .subscribeWith(object : RxSubscribeErrorCallBack<BaseResponse<List<BannerBean>>>() {
                override fun onSuccess(baseResponse: BaseResponse<List<BannerBean>>) {
                    view?.loadBannerBeanSuccess(baseResponse.data)
                }

                override fun onFail(msg: String) {
                    ToastUtils.showShort(msg)
                    // Failures still call back with null, so the view is notified on every
                    // outcome, not only on success.
                    view?.loadBannerBeanSuccess(null)
                }

                override fun onNetError(msg: String) {
                    ToastUtils.showShort(msg)
                    view?.loadBannerBeanSuccess(null)
                }
            })
        )
    }


    /**
     * 推荐页菜单数据
     */
    fun loadDecorateItemList() {
        mSubscriptionList?.add(
            MainNet.loadDecorateItemList().compose(RxHelper.switchSchedulers())
                .subscribeWith(object : RxSubscribeCallBack<BaseResponse<List<DecorateItemBean>>>() {
                    override fun onSuccess(t: BaseResponse<List<DecorateItemBean>>?) {
                        view?.loadRecommendedPageMenuListSuccess(t?.data ?: arrayListOf())
                    }

                    // Unlike the banner loader, a failed menu load only shows a toast and the view
                    // receives no callback.
                    override fun onFail(msg: String) {
                        ToastUtils.showShort(msg)
                    }

                    override fun onNetError(msg: String) {
                        ToastUtils.showShort(msg)
                    }
                })
        )
    }

}
