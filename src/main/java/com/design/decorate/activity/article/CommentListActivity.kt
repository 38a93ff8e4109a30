/*
 * Shows a paged list of comments for the item whose id and type arrive as intent extras, and lets
 * the user post a new comment. initView reads the extras, requests the first page through the
 * presenter, then sets up the adapter and the listeners. Pull-to-refresh sets page back to 1 and
 * load-more increments it; both then call loadData. Results return through onLoadData, onLoadError
 * and onNetError, which use page to choose between replacing and appending, and call closeRefresh
 * to end the refresh spinner and the load-more footer. A successful post calls autoRefresh, which
 * goes back through the refresh path to page one.
 */
package com.design.decorate.activity.article

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.design.decorate.R
import com.design.decorate.adapter.article.CommentListAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.dialog.DialogComment
import com.design.decorate.service.DataCallback
import com.design.decorate.widget.CustomLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 功能描述：评论列表页面
 */
class CommentListActivity : AbsBaseActivity<ICommentListView, CommentListPresenter>(), ICommentListView {

    /**
     * Sent with every list request and every post; it stays 0 if the extra is missing.
     */
    private var id: Int = 0
    private var type: Int = 1 //评论类别
    private var page: Int = 1//页数
    private val size: Int = 10//每页条数
    /**
     * Kept as a field so the error handlers can read its loadMoreStatus.
     */
    private val loadMoreView = CustomLoadMoreView(R.layout.load_more_comment_foot)

    private lateinit var commentListAdapter: CommentListAdapter
    @BindView(R.id.rcl)
    lateinit var rcl: RecyclerView
    @BindView(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    override fun getLayoutID(): Int {
        return R.layout.activity_comment_list
    }

    override fun initView() {
        // A missing extra gives id 0 and type 1.
        id = intent.getIntExtra("param1", 0)
        type = intent.getIntExtra("param2", 1)
        loadData()
        initRecycler()
        initListener()
    }

    private fun loadData() {
        // page is shared state: the load-more and refresh listeners change it before calling here,
        // and onLoadData reads it when the answer comes back.
        presenter!!.loadAllCommentList(id, type, page, size)
    }

    private fun initRecycler() {
        val emptyView = View.inflate(mBaseActivityContext,R.layout.empty_list_view,null)
        emptyView.findViewById<TextView>(R.id.tv_content).text = "抱歉，暂时没有评论～"
        // Starts with null data; the first setNewData fills it, and the empty view shows while it
        // has no items.
        commentListAdapter = CommentListAdapter(R.layout.item_comment_list, null)
        commentListAdapter.setLoadMoreView(loadMoreView)
        commentListAdapter.setEnableLoadMore(true)
        commentListAdapter.emptyView = emptyView
        rcl.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl.adapter = commentListAdapter
    }

    private fun initListener() {
        commentListAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mBaseActivityContext, CommentListChildActivity::class.java)
            // Passes the tapped CommentBean under "param1", which the child screen reads back as a
            // Serializable.
            intent.putExtra("param1",commentListAdapter.getItem(position))
            start2Activity(intent)
        }
        commentListAdapter.setOnLoadMoreListener({
            // Incremented before the request, so onLoadData sees page > 1 and appends; the error
            // handlers undo it.
            page++
            loadData()
        }, rcl)
        srl.setOnRefreshListener {
            // Back to 1 so onLoadData replaces the list instead of appending to it.
            page = 1
            loadData()
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "评价"
    }

    override fun createPresenter(): CommentListPresenter {
        return CommentListPresenter()
    }

    override fun onLoadData(obj: Any) {
        @Suppress("UNCHECKED_CAST")
        obj as List<CommentBean>
        // A short page means there is nothing more. With size 10, 7 items call loadMoreEnd and 10
        // items call loadMoreComplete. So a full last page costs one more request, which comes
        // back short and ends paging.
        if (obj.size < size) {
            closeRefresh(false, true)
        } else {
            closeRefresh(false, false)
        }
        // Page 1 (first load or refresh) replaces the list; later pages are appended.
        if (page == 1) {
            commentListAdapter.setNewData(obj)
        } else {
            commentListAdapter.addData(obj)
        }
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
        // A failed load-more steps page back to the one that failed, so a retry asks for it again;
        // a failed post, which also arrives here, leaves it.
        if (page > 1 && loadMoreView.loadMoreStatus == LoadMoreView.STATUS_LOADING) page--
        closeRefresh(true, true)
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
        // Same page rollback as onLoadError.
        if (page > 1 && loadMoreView.loadMoreStatus == LoadMoreView.STATUS_LOADING) page--
        closeRefresh(true, true)
    }

    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        // Always finished, because any response may be the answer to a pull-to-refresh. isError
        // takes precedence over isEnd.
        srl.finishRefresh()
        if (isError) {
            commentListAdapter.loadMoreFail()
        } else {
            if (isEnd) {
                commentListAdapter.loadMoreEnd()
            } else {
                commentListAdapter.loadMoreComplete()
            }
        }
    }

    override fun commentSuccess(obj: Any?) {
        dismissLoading()
        // Shows the spinner and fires the refresh listener, which reloads page one so the new
        // comment appears.
        srl.autoRefresh()
    }

    @OnClick(R.id.tv_comment)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_comment -> {
                showCommentDialog()
            }
        }
    }

    private fun showCommentDialog() {
        val dialogComment = DialogComment(mBaseActivityContext!!)
        dialogComment.setListenerButton(object : DataCallback {
            override fun callBack(obj: Any) {
                // If isLogin() returns false, nothing is sent and the dialog stays open.
                if (isLogin()) {
                    dialogComment.dismiss()
                    showLoading()
                    // The dialog's text is posted with this screen's id and type; the result
                    // arrives in commentSuccess or in an error handler.
                    presenter!!.loadComment(id, obj.toString(), type)
                }
            }
        })
        dialogComment.show()
    }
}
