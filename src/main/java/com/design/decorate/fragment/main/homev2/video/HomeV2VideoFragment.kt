/*
 * Shows a paged video list whose adapter, loading and click binding come from HomeV2Presenter,
 * which reports results back through the IHomeV2View callbacks below. The first setup,
 * pull-to-refresh and the retry button all go through initData, which restarts at page 1, while
 * load-more asks for the current pageIndex. GSYVideoManager playback follows the fragment's pause,
 * resume and destroy.
 */
package com.design.decorate.fragment.main.homev2.video

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.design.decorate.R
import com.design.decorate.base.TBaseFragment
import com.design.decorate.fragment.main.homev2.HomeV2Presenter
import com.design.decorate.fragment.main.homev2.IHomeV2View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager

class HomeV2VideoFragment: TBaseFragment<IHomeV2View, HomeV2Presenter>(),IHomeV2View {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    /**
     * Next page to request: initData sets it to 1 and each onLoadData adds one, so after the first
     * load it is 2 and load-more asks for page 2.
     */
    private var pageIndex = 1
    private val pageSize = 30

    override fun createPresenter(): HomeV2Presenter {
        return HomeV2Presenter()
    }

    override fun initView() {
        mRecyclerView = requireView().findViewById(R.id.home_content_rv)
        mSmartRefreshLayout = requireView().findViewById(R.id.home_content_srl)

        // The presenter must already exist here, or the !! throws.
        mRecyclerView.adapter = mPresenter?.mAdapter!!
        initData()

        mSmartRefreshLayout.setOnRefreshListener {
            initData()
        }
        mPresenter?.bindContentListClick(this)
        mPresenter?.mAdapter!!.setOnLoadMoreListener({
            mPresenter?.loadData(TYPE_ID,pageIndex,pageSize)
        },mRecyclerView)
    }

    private fun initData(){
        pageIndex = 1
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_loading,mRecyclerView)
        mPresenter?.loadData(TYPE_ID,pageIndex,pageSize)
    }

    override fun onLoadData(loaded: Boolean) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_empty,mRecyclerView)
        mSmartRefreshLayout.setEnableRefresh(true)
        // A value of 1 means this result answers the first-page request (initial load or refresh),
        // so only then is the refresh header closed, before the increment.
        if(pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(true)
        }
        pageIndex++
    }
    override fun onLoadError(msg: String?) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_fail,mRecyclerView)
        // Retry starts over from page 1 rather than repeating the failed page.
        mPresenter?.mAdapter!!.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        if(pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }
    }

    override fun onNetError(msg: String?) {
        mPresenter?.mAdapter!!.setEmptyView(R.layout.empty_status_fail,mRecyclerView)
        mPresenter?.mAdapter!!.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        if(pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player so no video keeps playing once the fragment is gone.
        GSYVideoManager.releaseAllVideos()
    }

    override fun getLayoutID() = R.layout.fragment_home_v2_video

    companion object {
        private const val TYPE_ID = "1"
        fun newInstance(): HomeV2VideoFragment{
            val args = Bundle()
            val fragment = HomeV2VideoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
