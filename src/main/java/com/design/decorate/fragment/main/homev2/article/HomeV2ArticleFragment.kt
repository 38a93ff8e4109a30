/*
 * Shows a paged list of articles whose adapter lives in HomeV2Presenter, with pull-to-refresh and
 * load-more. initView binds the views and attaches the presenter's adapter. It then loads page 1
 * and wires refresh, item clicks and load-more to the presenter. The presenter reports back
 * through onLoadData, onLoadError or onNetError, which swap the adapter's empty view and close the
 * refresh indicator. pageIndex is the shared paging state: initData resets it to 1, and only a
 * successful load advances it.
 */
package com.design.decorate.fragment.main.homev2.article

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.base.TBaseFragment
import com.design.decorate.fragment.main.homev2.HomeV2Presenter
import com.design.decorate.fragment.main.homev2.IHomeV2View
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeV2ArticleFragment : TBaseFragment<IHomeV2View, HomeV2Presenter>(), IHomeV2View {
    private val pageSize: Int = 30
    /**
     * Next page to request. Error callbacks leave it unchanged, so a failed page is requested
     * again with the same index on the next load-more.
     */
    private var pageIndex: Int = 1
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout


    override fun createPresenter(): HomeV2Presenter {
        return HomeV2Presenter(true)
    }

    override fun initView() {
        mRecyclerView = requireView().findViewById(R.id.home_content_rv)
        mSmartRefreshLayout = requireView().findViewById(R.id.home_content_srl)
        // If the presenter is null, the adapter stays unset and every later `!!` access throws.
        mRecyclerView.adapter = mPresenter?.mAdapter
        initData()
        mSmartRefreshLayout.setOnRefreshListener{
            initData()
        }
        mPresenter?.mAdapter?.setOnItemClickListener { _, _, position ->
            val item = mPresenter!!.mAdapter.getItem(position)
            item?.let {
                val intent = Intent(getmActivityContext(), TransparentTitleWebViewActivity::class.java)
                // The detail page is opened from the tapped item's pid.
                intent.putExtra("param1", "https://app.example/#/articleDetails?articleId=${it.pid}")
                start2Activity(intent)
            }
        }
        // Requests the current pageIndex, which onLoadData has already advanced, so the first
        // load-more after page 1 asks for page 2.
        mPresenter!!.mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mPresenter?.loadData(TYPE_ID, pageIndex, pageSize)
        }, mRecyclerView)
    }

    private fun initData() {
        pageIndex = 1
        // The loading layout stays visible until one of the callbacks replaces it with the empty
        // or fail layout.
        mPresenter!!.mAdapter.setEmptyView(R.layout.empty_status_loading, mRecyclerView)
        mPresenter?.loadData(TYPE_ID, pageIndex, pageSize)
    }

    override fun getLayoutID(): Int = R.layout.fragment_home_v2_article

    override fun onLoadData(b: Boolean) {
        mPresenter!!.mAdapter.setEmptyView(R.layout.empty_status_empty, mRecyclerView)
        mSmartRefreshLayout.setEnableRefresh(true)
        // The refresh indicator is only closed when page 1 arrived. The initial load is also page
        // 1, so it closes too. Example: pageIndex 1 closes the indicator and then becomes 2, and
        // later pages skip this step.
        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(true)
        }
        pageIndex += 1
    }



    override fun onLoadError(msg: String) {
        mPresenter!!.mAdapter.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        // Retry restarts from page 1 instead of repeating the failed page.
        mPresenter!!.mAdapter.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener{
            initData()
        }

        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }

    }

    override fun onNetError(msg: String) {
        mPresenter?.mAdapter?.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        mPresenter!!.mAdapter.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener{
            initData()
        }
        if (pageIndex == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        }
    }


    companion object {
        /**
         * Passed unchanged as the first argument of every loadData call.
         */
        private const val TYPE_ID = "2"
        fun newInstance(): HomeV2ArticleFragment {
            val args = Bundle()
            val fragment = HomeV2ArticleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
