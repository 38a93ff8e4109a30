/*
 * Shows a paged list of messages with pull-to-refresh and load more, and marks a tapped unread
 * message as read. initView builds the adapter, wires the listeners and asks the presenter for
 * page 1. The presenter answers through onLoadData, onLoadError, onNetError and
 * readMessageSuccess. The page and currentPosition fields are shared between the request side and
 * these callbacks. Because both kinds of request report errors the same way, the reading flag
 * tells the error callbacks whether a failure came from a read or from a page load.
 */
package com.design.decorate.activity.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.design.decorate.R
import com.design.decorate.adapter.message.MessageAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.message.MessageBean
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MessageCenterActivity : AbsBaseActivity<IMessageCenterView, MessageCenterPresenter>(), IMessageCenterView {

    /** 列表 */
    @BindView(R.id.rcl)
    lateinit var rcl: RecyclerView

    /** 刷新加载 */
    @BindView(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    /**
     * Page number of the next request, starting at 1; load more raises it, refresh resets it to 1,
     * and a failed page load lowers it again.
     */
    private var page = 1
    /**
     * Page size; a reply with fewer items than this is taken as the last page.
     */
    private val size = 10

    private var messageAdapter: MessageAdapter? = null
    /**
     * Row whose message is being marked read; readMessageSuccess flags the item at this index, so
     * it must still point at the same row when the reply arrives.
     */
    private var currentPosition = 0

    /** 防止連續點擊  */
    private var mExitTime: Long = 0

    /** Set while a read request runs: its failures also arrive in onLoadError and onNetError. */
    private var reading = false

    override fun getLayoutID(): Int = R.layout.base_refresh_activity

    /**
     * The adapter must exist before initListener attaches listeners to it, and both must be in
     * place before the first load so its reply has a list to fill.
     */
    override fun initView() {
        initRecycler()
        initListener()
        loadData()
    }

    private fun loadData() {
        getPresenter()!!.loadMessageList(page, size)
    }

    private fun initRecycler() {
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "抱歉，暂时没有消息～"

        messageAdapter = MessageAdapter(R.layout.item_message_center, null)
        messageAdapter!!.setLoadMoreView(CustomLoadMoreView())
        messageAdapter!!.setEnableLoadMore(true)
        messageAdapter!!.setEmptyView(emptyView)

        rcl.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl.adapter = messageAdapter
    }

    private fun initListener() {
        messageAdapter!!.setOnLoadMoreListener({
            // Incremented before the request so that onLoadData sees page > 1 and appends instead
            // of replacing; a failed request steps it back.
            page ++
            loadData()
        }, rcl)

        srl.setOnRefreshListener {
            messageAdapter!!.setEnableLoadMore(true)
            page = 1
            loadData()
        }

        // Only unread items (isread 0) send a read request; taps on items already read do nothing.
        messageAdapter!!.setOnItemClickListener { _, _, i ->
            val data = messageAdapter!!.getItem(i)!!
            if (data.isread == 0) {
                loadRead(i)
            }
        }

    }

    private fun loadRead(position: Int) {
        // Taps within 3000 ms of the last read request are dropped, even when they land on a
        // different unread item; the row of the request sent stays the one marked read.
        if (System.currentTimeMillis() - mExitTime <= 3000) {
            return
        }
        mExitTime = System.currentTimeMillis()
        currentPosition = position
        reading = true
        val data = messageAdapter!!.getItem(currentPosition)!!
        getPresenter()!!.readMessage(data.id)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.message_center)
    }

    override fun createPresenter(): MessageCenterPresenter {
        return MessageCenterPresenter()
    }

    /**
     * A full page keeps load more open; with size 10, a reply of 10 items calls loadMoreComplete,
     * while 7 items or a null list calls loadMoreEnd. Page 1 replaces the list, and later pages
     * append, with a null list appended as nothing.
     */
    override fun onLoadData(obj: Any?) {
        val listData = obj as List<MessageBean>?
        if (listData != null && listData.size >= size) {
            closeRefresh(false, false)
        } else {
            closeRefresh(false, true)
        }
        if (page == 1) {
            messageAdapter!!.setNewData(listData)
        } else {
            messageAdapter!!.addData(listData.orEmpty())
        }
    }

    override fun onLoadError(msg: String?) {
        // A failed page is asked for again by the next load more; a failed read leaves the list
        // as it is.
        if (!reading) {
            if (page > 1) page--
            closeRefresh(true, true)
        }
        reading = false
    }

    override fun onNetError(msg: String?) {
        if (!reading) {
            if (page > 1) page--
            closeRefresh(true, true)
        }
        reading = false
    }

    /**
     * The pull-to-refresh always finishes; isError wins over isEnd, so the error paths pass (true,
     * true) and get loadMoreFail.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl.finishRefresh()
        if (isError) {
            messageAdapter!!.loadMoreFail()
        } else if (isEnd) {
            messageAdapter!!.loadMoreEnd()
        } else {
            messageAdapter!!.loadMoreComplete()
        }
    }

    /**
     * The reply payload is not used; the item is changed locally and the whole list is redrawn.
     */
    override fun readMessageSuccess(obj: Any?) {
        reading = false
        if (messageAdapter != null) {
            messageAdapter!!.getItem(currentPosition)!!.isread = 1
            messageAdapter!!.notifyDataSetChanged()
        }
    }

}
