/*
 * Shows a paged list of comments for the source id and type passed in the intent. initView
 * requests page 1 through AllCommentPresenter and then builds the adapter. Each load-more scroll
 * advances page and requests again. Results return through the IAllCommentView callbacks, which
 * append rows and set the adapter's load-more state; error callbacks step page back.
 */
package com.design.decorate.activity.community

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.design.decorate.R
import com.design.decorate.adapter.community.CommentAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.widget.CustomLoadMoreView

//所有评论界面

class AllCommentActivity : AbsBaseActivity<IAllCommentView, AllCommentPresenter>(), IAllCommentView {
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    private var commentAdapter: CommentAdapter? = null

    private var id: Int = 0
    private var type: Int = 0

    private var page = 1
    /**
     * Page size sent with each request, and also the threshold onLoadData uses to detect the last
     * page.
     */
    private val size = 10

    override fun initView() {
        // Missing extras give id 0 and type 1.
        id = intent.getIntExtra("param1", 0)
        type = intent.getIntExtra("param2", 1)
        // onLoadData dereferences commentAdapter, which initRecycler creates on the next line, so
        // a result must not be delivered before that runs.
        loadData()
        initRecycler()
        initListener()
    }

    private fun loadData() {
        presenter!!.loadAllCommentList(id, type, page, size)
    }

    @OnClick(R.id.imv_close)
    fun onClick(view: View) {
        when (view.id) {
            R.id.imv_close -> finish()
        }
    }

    private fun initListener() {
        commentAdapter!!.setOnLoadMoreListener({
            // page is advanced before the request, so the error handlers have to step it back.
            page++
            loadData()
        }, recyclerView)
    }

    private fun initRecycler() {
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        val textView = emptyView.findViewById<TextView>(R.id.tv_content)
        textView.text = "抱歉，暂时没有评论～"

        // Starts with no data; rows are only added by onLoadData.
        commentAdapter = CommentAdapter(R.layout.item_community_comment_list, null)
        commentAdapter!!.setLoadMoreView(CustomLoadMoreView())
        commentAdapter!!.setEnableLoadMore(true)
        commentAdapter!!.emptyView = emptyView
        recyclerView.layoutManager = LinearLayoutManager(mBaseActivityContext)
        recyclerView.adapter = commentAdapter
    }

    override fun createPresenter(): AllCommentPresenter {
        return AllCommentPresenter()
    }

    override fun onLoadData(obj: Any?) {
        obj ?: return
        val dataList = obj as List<CommentBean>
        // A short page means there is no more. For example, 7 rows with size 10 shows load-end,
        // while exactly 10 rows keeps load-more enabled, so one more request that returns an empty
        // page may follow.
        if (dataList.size < size) {
            closeRefresh(false, true)
        } else {
            closeRefresh(false, false)
        }

        commentAdapter!!.addData(dataList)
    }

    /**
     * isError takes precedence, so the error handlers' isEnd = true is ignored and only
     * loadMoreFail runs.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        if (isError) {//加载失败
            commentAdapter!!.loadMoreFail()
        } else if (isEnd) {//显示已加载全部
            commentAdapter!!.loadMoreEnd()
        } else {//加载完成
            commentAdapter!!.loadMoreComplete()
        }
    }

    override fun onLoadError(msg: String) {
        // Both error paths step page back to the failed one, so a retry asks for it again, and
        // show load-more failure; the message is not shown.
        if (page > 1) page--
        closeRefresh(true, true)
    }

    override fun onNetError(msg: String) {
        if (page > 1) page--
        closeRefresh(true, true)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_all_comment
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {

    }

}
