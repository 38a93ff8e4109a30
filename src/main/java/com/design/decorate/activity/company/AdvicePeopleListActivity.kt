/*
 * Shows a paged list of advice people in a RecyclerView, with pull-to-refresh and load-more at the
 * bottom. initView builds the adapter, then wires the listeners, then asks the presenter for the
 * first page. Results come back through onLoadData, onLoadError or onNetError, and each of them
 * ends in closeRefresh, which stops the spinner and sets the adapter's load-more state. The page
 * field is shared by the listeners and these callbacks, and page == 1 decides whether a result
 * replaces the list or is appended to it.
 */
package com.design.decorate.activity.company

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.design.decorate.R
import com.design.decorate.adapter.company.AdvicePeopleListAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.company.AdviceListBean
import com.design.decorate.widget.CustomLoadMoreView
import com.luck.picture.lib.tools.ScreenUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AdvicePeopleListActivity : AbsBaseActivity<IAdvicePeopleListView, AdvicePeopleListPresenter>(),
        IAdvicePeopleListView {

    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    @JvmField
    @BindView(R.id.rcl)
    var rcl: RecyclerView? = null

    private var advicePeopleListAdapter: AdvicePeopleListAdapter? = null

    /**
     * Page numbers are 1-based. Refresh resets this to 1, and load-more increments it before the
     * request is sent and steps it back if the request fails.
     */
    private var page = 1

    /**
     * Used both as the page size sent to the server and as the threshold for the end of the list:
     * a page with fewer than 20 items means no more pages.
     */
    private val size = 20

    override fun getLayoutID(): Int = R.layout.base_refresh_activity


    /**
     * initRecycler must run before initListener, because the listeners dereference the adapter and
     * rcl with !!.
     */
    override fun initView() {
        initRecycler()
        initListener()
        loadData()
    }

    private fun loadData() {
        presenter!!.loadAdviceList(page, size)
    }

    private fun initRecycler() {
        // The empty view shows when the adapter has no items, and the header is a blank 11dp
        // spacer above the first row.
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        emptyView.findViewById<TextView>(R.id.tv_content).text = "抱歉，暂时没有咨询人员～"
        val headerView = TextView(mBaseActivityContext).apply {
            height = ScreenUtils.dip2px(mBaseActivityContext, 11f)
        }
        // The adapter starts with no data; the first page arrives later through setNewData in
        // onLoadData.
        advicePeopleListAdapter = AdvicePeopleListAdapter(R.layout.item_advice_people_list, null).apply {
            setLoadMoreView(CustomLoadMoreView())
            this.setEnableLoadMore(true)
            addHeaderView(headerView)
            setEmptyView(emptyView)
        }
        rcl!!.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl!!.adapter = advicePeopleListAdapter
    }

    private fun initListener() {
        advicePeopleListAdapter!!.setOnLoadMoreListener({
            page++
            loadData()
        }, rcl)
        srl!!.setOnRefreshListener {
            // Load-more may have been ended by a short page, so it is switched back on before page
            // 1 is fetched again.
            advicePeopleListAdapter!!.setEnableLoadMore(true)
            page = 1
            loadData()
        }

    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?,
            tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.advice_person_list)
    }

    override fun createPresenter(): AdvicePeopleListPresenter {
        return AdvicePeopleListPresenter()
    }

    /**
     * With size 20, a page of 20 items keeps load-more open, while 7 items or null ends it. On
     * page 1 the list is replaced even when dataList is null; later pages are appended only when
     * non-null.
     */
    override fun onLoadData(data: Any?) {
        val dataList = data as List<AdviceListBean>?
        if (dataList != null && dataList.size >= size) {
            closeRefresh(isError = false, isEnd = false)
        } else {
            closeRefresh(isError = false, isEnd = true)
        }
        if (page == 1) {
            advicePeopleListAdapter!!.setNewData(dataList)
        } else if (dataList != null) {
            advicePeopleListAdapter!!.addData(dataList)
        }
    }

    /**
     * Undoes the increment from load-more, so the next load-more asks for the same page again: a
     * failed page 3 sets page to 2, and the retry raises it back to 3. Page never drops below 1.
     */
    override fun onLoadError(msg: String?) {
        if (page > 1) page--
        closeRefresh(isError = true, isEnd = true)
    }

    override fun onNetError(msg: String?) {
        if (page > 1) page--
        closeRefresh(isError = true, isEnd = true)
    }

    /**
     * finishRefresh runs first because either a refresh or a load-more may have started the
     * request. An error takes precedence, so isEnd is ignored when isError is true.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl!!.finishRefresh()
        if (isError) {
            advicePeopleListAdapter!!.loadMoreFail()
            return
        }
        if (isEnd) {
            advicePeopleListAdapter!!.loadMoreEnd()
        } else {
            advicePeopleListAdapter!!.loadMoreComplete()
        }
    }

}
