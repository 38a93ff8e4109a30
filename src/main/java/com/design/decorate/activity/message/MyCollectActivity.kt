/*
 * Shows the user's collected items in a two-column grid, with pull-to-refresh and adapter-driven
 * load-more. initView builds the list, wires the listeners and asks MyCollectPresenter for page 1.
 * Results come back through the IMyCollectView callbacks, which use page to choose between
 * replacing and appending. closeRefresh then settles both the refresh header and the load-more
 * footer. The page field is state shared by the listeners and the callbacks.
 */
package com.design.decorate.activity.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.adapter.message.MyCollectAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.user.CollectListBean
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 我的收藏
 */
class MyCollectActivity : AbsBaseActivity<IMyCollectView, MyCollectPresenter>(), IMyCollectView {

    @JvmField
    @BindView(R.id.rcl)
    var rcl: RecyclerView? = null
    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    private var myCollectAdapter: MyCollectAdapter? = null
    /**
     * One-based: a value of 1 means the next result replaces the list, and any higher value means
     * it is appended.
     */
    private var page = 1
    /**
     * Used both as the requested page size and as the threshold for deciding whether another page
     * may follow.
     */
    private val size = 10

    override fun getLayoutID(): Int {
        return R.layout.activity_my_collect
    }

    /**
     * Order matters: initRecycler creates the adapter that initListener and the load callbacks
     * dereference, so it must run first.
     */
    override fun initView() {
        initRecycler()
        initListener()
        loadData()
    }

    private fun loadData() {
        presenter!!.loadUserCollectList(page, size)
    }

    private fun initRecycler() {
        // The adapter shows this view whenever its data is empty.
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "抱歉，您的收藏内容为空～"
        // Paging runs through the adapter's load-more footer instead of SmartRefreshLayout's, so
        // only one component triggers the next page.
        srl!!.setEnableLoadMore(false)
        // Starts with no data; the first page arrives through setNewData.
        myCollectAdapter = MyCollectAdapter(R.layout.item_my_collect_list, null)
        myCollectAdapter!!.setLoadMoreView(CustomLoadMoreView())
        myCollectAdapter!!.setEnableLoadMore(true)
        myCollectAdapter!!.setEmptyView(emptyView)
        rcl!!.layoutManager = GridLayoutManager(mBaseActivityContext, 2)
        rcl!!.adapter = myCollectAdapter
    }

    private fun initListener() {
        myCollectAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page advances before the request, so onLoadData sees page != 1 and appends;
                // a failed request steps it back.
                page++
                loadData()
            }
        }, rcl)
        // Resetting to page 1 makes the result replace the list instead of appending to it.
        srl!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }
        })
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.my_collect)
    }

    override fun onLoadData(obj: Any?) {
        // A null list counts as 0 items. With size 10, a page of 10 leaves load-more open, while a
        // page of 7, or null, marks the end.
        val list = obj as List<CollectListBean>?
        if (list?.size ?: 0 >= size) {
            closeRefresh(false, false)
        } else {
            closeRefresh(false, true)
        }
        // On page 1 the list is replaced, even by null, which empties it and shows the empty view.
        // On later pages a null result adds nothing.
        if (page == 1) {
            myCollectAdapter!!.setNewData(list)
        } else if (list != null) {
            myCollectAdapter!!.addData(list)
        }
    }

    /**
     * The guard keeps page at 1 or above, so a failed refresh leaves it at 1.
     */
    override fun onLoadError(msg: String?) {
        if (page > 1) page--
        closeRefresh(true, true)
    }

    override fun onNetError(msg: String?) {
        if (page > 1) page--
        closeRefresh(true, true)
    }

    /**
     * Always ends the refresh header first, because either refresh or load-more may have started
     * the request. On error the footer is marked failed and isEnd is ignored. Otherwise isEnd
     * chooses between ending load-more and reopening it.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl!!.finishRefresh()
        if (isError) {
            myCollectAdapter!!.loadMoreFail()
            return
        }
        if (isEnd) {
            myCollectAdapter!!.loadMoreEnd()
        } else {
            myCollectAdapter!!.loadMoreComplete()
        }
    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }
}
