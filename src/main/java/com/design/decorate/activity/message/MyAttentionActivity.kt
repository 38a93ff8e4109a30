/*
 * Shows a paged list of followed users with pull-to-refresh and load more, and unfollows a user
 * from a button in its row. initView sets up the adapter and listeners, then fetches page 1, and
 * onLoadData either replaces the list or appends to it. An unfollow shows a loading dialog,
 * records its row in currentPosition and, on success, removes that row. The unfollowing flag lets
 * the shared error callbacks leave paging alone when the failure comes from an unfollow.
 */
package com.design.decorate.activity.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.adapter.message.MyAttentionAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.user.AttentionListBean
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyAttentionActivity : AbsBaseActivity<IMyAttentionView, MyAttentionPresenter>(), IMyAttentionView {

    /** 列表 */
    @BindView(R.id.rcl)
    lateinit var rcl: RecyclerView

    /** 刷新加载 */
    @BindView(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    private var page = 1
    private val size = 10

    private var myAttentionAdapter: MyAttentionAdapter? = null
    private var currentPosition = 0

    /** Set while an unfollow runs: its failures also arrive in onLoadError and onNetError. */
    private var unfollowing = false

    override fun getLayoutID(): Int = R.layout.base_refresh_activity

    override fun initView() {
        initRecycler()
        initListener()
        loadData()
    }

    private fun loadData() {
        getPresenter()!!.loadUserAttentionList(page, size)
    }

    private fun initRecycler() {
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "抱歉，没有关注任何人～"

        // Paging comes only from the adapter's load more, so the refresh layout's own pull-up
        // loading is switched off.
        srl.setEnableLoadMore(false)

        myAttentionAdapter = MyAttentionAdapter(R.layout.item_my_attention, null)
        myAttentionAdapter!!.setLoadMoreView(CustomLoadMoreView())
        myAttentionAdapter!!.setEnableLoadMore(true)
        myAttentionAdapter!!.setEmptyView(emptyView)

        rcl.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl.adapter = myAttentionAdapter
    }

    private fun initListener() {
        myAttentionAdapter!!.setOnLoadMoreListener({
            // Raised before the request so that onLoadData appends; the error callbacks lower it
            // again when a page fails.
            page ++
            loadData()
        }, rcl)

        srl.setOnRefreshListener {
            page = 1
            loadData()
        }

        // currentPosition is set on every child click, before the view id is checked, so a tap on
        // rl_content also moves it.
        myAttentionAdapter!!.setOnItemChildClickListener { _, view, i ->
            currentPosition = i
            when (view.id) {
                R.id.rl_content -> {

                }
                R.id.tv_attestation -> {
                    attention(myAttentionAdapter!!.getItem(i)!!.authorId)
                }
            }
        }

    }

    private fun attention(authorId: Int) {
        // An authorId of 0 sends no request and shows no loading dialog.
        if (authorId == 0) {
            return
        }
        showLoading()
        unfollowing = true
        getPresenter()!!.attentionDesigner(authorId)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.my_attention)
    }

    override fun createPresenter(): MyAttentionPresenter {
        return MyAttentionPresenter()
    }

    /**
     * Follows the same page rule as the message list: at least size items (10) keep load more
     * open, while fewer items or a null list end it.
     */
    override fun onLoadData(obj: Any?) {
        val listData = obj as List<AttentionListBean>?
        if (listData != null && listData.size >= size) {
            closeRefresh(false, false)
        } else {
            closeRefresh(false, true)
        }
        if (page == 1) {
            myAttentionAdapter!!.setNewData(listData)
        } else {
            myAttentionAdapter!!.addData(listData.orEmpty())
        }
    }

    override fun onLoadError(msg: String?) {
        // A failed page is asked for again by the next load more; a failed unfollow leaves the
        // list as it is.
        if (!unfollowing) {
            if (page > 1) page--
            closeRefresh(true, true)
        }
        unfollowing = false
        dismissLoading()
    }

    /**
     * Unlike onLoadError, this dismisses the loading dialog first; both paths clear unfollowing
     * whatever the request was.
     */
    override fun onNetError(msg: String?) {
        dismissLoading()
        if (!unfollowing) {
            if (page > 1) page--
            closeRefresh(true, true)
        }
        unfollowing = false
    }

    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl.finishRefresh()
        if (isError) {
            myAttentionAdapter!!.loadMoreFail()
        } else if (isEnd) {
            myAttentionAdapter!!.loadMoreEnd()
        } else {
            myAttentionAdapter!!.loadMoreComplete()
        }
    }

    /**
     * Overload of the private attention, called back by the presenter on success; removing
     * currentPosition expects no other row to have been clicked while the request ran.
     */
    override fun attention(obj: Any?) {
        unfollowing = false
        dismissLoading()
        ToastUtils.showShort("已取消关注")
        myAttentionAdapter!!.remove(currentPosition)
    }

}
