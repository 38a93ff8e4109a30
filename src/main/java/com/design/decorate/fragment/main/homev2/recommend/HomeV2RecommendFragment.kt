/*
 * Shows a recommended feed: a paged list whose adapter the presenter owns, topped by a header view
 * that holds a banner carousel and a second item list. initView wires the views, the header,
 * pull-to-refresh, load-more and item clicks, then calls initData. initData resets paging and asks
 * the presenter for the feed page, the header items and the banner. The presenter answers through
 * the IHomeV2View callbacks, which move the page counter, swap the empty view and show or hide the
 * header parts. Banner and header-item taps both open CommonWebActivity with the item's url and
 * name, and do nothing when the url is empty.
 */
package com.design.decorate.fragment.main.homev2.recommend

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.adapter.main.DecorateMainItemAdapter
import com.design.decorate.base.TBaseFragment
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateItemBean
import com.design.decorate.fragment.main.homev2.HomeV2Presenter
import com.design.decorate.fragment.main.homev2.IHomeV2View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager

class HomeV2RecommendFragment : TBaseFragment<IHomeV2View, HomeV2Presenter>(),
    IHomeV2View {
    

    private lateinit var headBannerVp: BannerViewPager<BannerBean>

    /**
     * Inflated on first use and kept for the fragment's life, so every call to initHeadView
     * reattaches this same view.
     */
    private val headView by lazy {
        View.inflate(mActivityContext, R.layout.item_head_home_v2_recommend, null)
    }

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    /**
     * Drives the list inside the header only; the main feed uses the presenter's mAdapter instead.
     */
    private val mDecorateMainItemAdapter = DecorateMainItemAdapter(R.layout.item_decorate_main_item_list, null)

    /**
     * Next page to request. It starts at 1, initData resets it to 1, and onLoadData raises it
     * after each successful page.
     */
    private var pageIndex = 1

    private val pageSize = 30

    companion object {
        private const val TYPE_ID = "0"

        fun newInstance(): HomeV2RecommendFragment {
            val args = Bundle()
            val fragment = HomeV2RecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }



    override fun getLayoutID(): Int = R.layout.fragment_home_v2_recommend

    override fun createPresenter(): HomeV2Presenter = HomeV2Presenter()

    override fun initView() {
        mRecyclerView = requireView().findViewById(R.id.home_content_rv)
        mSmartRefreshLayout = requireView().findViewById(R.id.home_content_srl)
        // The presenter and its adapter must already exist here, because the `!!` throws if either
        // is null.
        mRecyclerView.adapter = mPresenter!!.mAdapter!!

        initHeadView()

        initData()

        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }

        mPresenter?.bindContentListClick(this)

        // Requests whatever pageIndex holds now. After the first page succeeds it is 2, so the
        // first load-more asks for page 2.
        mPresenter?.mAdapter!!.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                mPresenter?.loadData(TYPE_ID, pageIndex, pageSize)
            }
        }, mRecyclerView)

        mDecorateMainItemAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mDecorateMainItemAdapter.getItem(position)!!
            if (!TextUtils.isEmpty(bean.url)) {
                val intent = Intent(mActivityContext, CommonWebActivity::class.java)
                intent.putExtra("param1", bean.url);
                intent.putExtra("param2", bean.name);
                start2Activity(intent)
            }
        }
    }

    private fun initHeadView() {
        headView.findViewById<RecyclerView>(R.id.recycler_item).adapter = mDecorateMainItemAdapter
        val bannerViewPager = headView.findViewById<BannerViewPager<BannerBean>>(R.id.banner_vp)
        headBannerVp = bannerViewPager
        bannerViewPager.adapter = HomeV2RecommendBannerAdapter { bean ->
            if (TextUtils.isEmpty(bean.url)) {
                return@HomeV2RecommendBannerAdapter
            }
            val intent = Intent(mActivityContext, CommonWebActivity::class.java)
            intent.putExtra("param1", bean.url);
            intent.putExtra("param2", bean.name);
            start2Activity(intent)
        }
        bannerViewPager.setLifecycleRegistry(lifecycle)

        bannerViewPager.setPageMargin(bannerViewPager.resources.getDimensionPixelOffset(R.dimen.dp_4));
        bannerViewPager.setRevealWidth(bannerViewPager.resources.getDimensionPixelOffset(R.dimen.dp_12))

        bannerViewPager.create()

        // Clearing headers first keeps the same headView from being added twice if this runs
        // again.
        mPresenter?.mAdapter!!.removeAllHeaderView()
        mPresenter?.mAdapter!!.setHeaderView(headView)
    }

    private fun initData() {
        pageIndex = 1

        // This loading placeholder stays until a success or error callback replaces it.
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_loading, mRecyclerView)

        mPresenter?.loadData(TYPE_ID, pageIndex, pageSize)
        mPresenter?.loadDecorateItemList()
        mPresenter?.loadRecommendBanner()
    }


    /**
     * The loaded flag is not read. For example, after initData pageIndex is 1, so a success ends
     * the refresh and moves it to 2. A later load-more success moves it from 2 to 3 without
     * touching the refresh state.
     */
    override fun onLoadData(loaded: Boolean) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_empty, mRecyclerView)

        mSmartRefreshLayout.setEnableRefresh(true)

        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(true)
        }

        pageIndex++
    }

    /**
     * pageIndex is not advanced here, so the next load-more asks for the same page again. Retry
     * calls initData, which restarts from page 1.
     */
    override fun onLoadError(msg: String?) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        mPresenter?.mAdapter!!.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }
    }

    /**
     * Handled exactly like onLoadError.
     */
    override fun onNetError(msg: String?) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        mPresenter?.mAdapter!!.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }
    }

    override fun loadBannerBeanSuccess(list: List<BannerBean>?) {
        // A null or empty list hides the banner, so the header shows no empty carousel.
        if (list.isNullOrEmpty()) {
            headBannerVp.visibility = View.GONE
        } else {
            headBannerVp.visibility = View.VISIBLE
            headBannerVp.refreshData(list)
        }
    }

    override fun loadRecommendedPageMenuListSuccess(list: List<DecorateItemBean>) {
        // An empty list hides the header list and leaves the adapter's old data in place. A
        // non-empty list replaces that data.
        if (list.isEmpty()) {
            headView.findViewById<RecyclerView>(R.id.recycler_item).visibility = View.GONE
        } else {
            headView.findViewById<RecyclerView>(R.id.recycler_item).visibility = View.VISIBLE
            mDecorateMainItemAdapter.setNewData(list)
        }
    }
}
