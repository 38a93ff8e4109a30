/*
 * Shows a paged list of designers with pull-to-refresh and load-more, asking the presenter for
 * `page` with a fixed `size` of 10. Refresh resets `page` to 1, and load-more increments it before
 * asking. `onLoadData` replaces the list for page 1 and appends for later pages. Whether a full
 * page came back decides if more can load. Tapping a row opens `DesignerManageChildActivity` and
 * remembers the row. `upDataDesignerWork` later rewrites that row's role.
 */
package com.design.decorate.activity.company

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.adapter.company.DesignerManageAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.company.DesignerListBean
import com.design.decorate.bean.rxbus.DesignerWorkNotice
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DesignerManageActivity : AbsBaseActivity<IDesignerManageView, DesignerManagePresenter>(), IDesignerManageView {
    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    @JvmField
    @BindView(R.id.rcl)
    var rcl: RecyclerView? = null

    private var designerManageAdapter: DesignerManageAdapter? = null

    /**
     * This is the 1-based number of the page last requested.
     */
    private var page = 1
    private val size = 10

    /**
     * This is an adapter position. It is not reset on refresh, so it points at whatever row sits
     * at that index when the notice arrives.
     */
    private var currentPosition = 0//RXBUS更新时使用

    override fun getLayoutID(): Int {
        return R.layout.base_refresh_activity
    }

    override fun initView() {
        initRecycler()
        initListener()
        loadData()
    }

    private fun loadData() {
        presenter!!.loadDesignerList(page, size)
    }

    private fun initRecycler() {
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        val tvTitle: TextView = emptyView.findViewById(R.id.tv_content)
        tvTitle.text = "抱歉，暂时没有设计师～"
        // With null data the adapter starts empty, and the empty view set below shows until a page
        // arrives.
        designerManageAdapter = DesignerManageAdapter(R.layout.item_designer_manage_list, null)
        designerManageAdapter!!.setLoadMoreView(CustomLoadMoreView())
        designerManageAdapter!!.setEnableLoadMore(true)
        designerManageAdapter!!.emptyView = emptyView
        rcl!!.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl!!.adapter = designerManageAdapter
    }

    private fun initListener() {
        designerManageAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page number is advanced before the request, and stepped back if it fails.
                page++
                loadData()
            }
        }, rcl)

        srl!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // A previous `loadMoreEnd` leaves the adapter in its end state, and this reopens
                // load-more for the new first page.
                designerManageAdapter!!.setEnableLoadMore(true)
                page = 1
                loadData()
            }
        })

        designerManageAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                currentPosition = position
                //跳转到设计师管理子页面
                val intent = Intent(mBaseActivityContext, DesignerManageChildActivity::class.java)
                // `getItem` returns null for an out-of-range position, and the `!!` then throws.
                intent.putExtra("param1", designerManageAdapter!!.getItem(position)!!.stylistId)
                intent.putExtra("param2", designerManageAdapter!!.getItem(position)!!.stylistRole)
                start2Activity(intent)
            }
        })
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName!!.setText(R.string.designer_manage)
    }

    override fun createPresenter(): DesignerManagePresenter {
        return DesignerManagePresenter()
    }

    override fun onLoadData(obj: Any?) {
        // This is an unchecked cast. A non-list obj throws here; null data counts as a short page.
        val designerList: List<DesignerListBean>? = obj as List<DesignerListBean>?
        if (designerList != null && designerList.size >= size) {
            // A full page may have more after it. For example, 10 items keep load-more open, while
            // 7 items or null mark the end.
            closeRefresh(false, false)
        } else {
            closeRefresh(false, true)
        }
        // Page 1 replaces the whole list, even with null, so rows from before a refresh are
        // dropped.
        if (page == 1) {
            designerManageAdapter!!.setNewData(designerList)
        } else if (designerList != null) {
            // Later pages are appended, and a null page adds nothing.
            designerManageAdapter!!.addData(designerList)
        }
    }

    override fun onLoadError(msg: String?) {
        // For example, if page 3 fails, `page` drops back to 2, so the next load-more asks for 3
        // again. Page 1 never goes below 1.
        if (page > 1) page--
        closeRefresh(true, true)
    }

    override fun onNetError(msg: String?) {
        if (page > 1) page--
        closeRefresh(true, true)
    }

    /**
     * The refresh spinner is always stopped first. An error then marks load-more as failed and
     * skips the end/complete choice.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl!!.finishRefresh()
        if (isError) {
            designerManageAdapter!!.loadMoreFail()
            return
        }
        if (isEnd) {
            designerManageAdapter!!.loadMoreEnd()
        } else {
            designerManageAdapter!!.loadMoreComplete()
        }
    }

    /**
     * 修改设计师在门店工作模式
     * */
    override fun upDataDesignerWork(obj: Any?) {
        // Anything null, or anything other than a `DesignerWorkNotice`, is ignored. A matching
        // notice sets the remembered row's `stylistRole` from `notice.type` and redraws the whole
        // list.
        obj?.let { notice ->
            if (notice is DesignerWorkNotice) {
                designerManageAdapter!!.getItem(currentPosition)!!.stylistRole = notice.type
                designerManageAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
