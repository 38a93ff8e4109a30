/*
 * Shows one parent comment as a list header above its paged replies, and lets the user reply to
 * it. The parent CommentBean arrives as a Serializable "param1" extra, and its rid keys every
 * reply fetch and every post. Paging works as in CommentListActivity: refresh sets page to 1,
 * load-more increments it, and the error handlers step it back. Each response is a
 * CommentDetailsBean. On page 1 its own fields fill the header and its replys replace the list;
 * later pages only append replys. A successful reply calls autoRefresh, which reloads page one, so
 * the header and the list are both redrawn.
 */
package com.design.decorate.activity.article

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.adapter.article.CommentListChildAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.bean.community.CommentDetailsBean
import com.design.decorate.dialog.DialogComment
import com.design.decorate.service.DataCallback
import com.design.decorate.widget.CustomLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 功能描述：评论列表页（子评论列表）
 */
class CommentListChildActivity : AbsBaseActivity<ICommentListChildView, CommentListChildPresenter>(), ICommentListChildView {

    private var page: Int = 1//页数
    private val size: Int = 10//每页条数
    private val loadMoreView = CustomLoadMoreView(R.layout.load_more_comment_foot)
    /**
     * Null when the extra is absent, in which case loadData sends no request.
     */
    private var commentBean: CommentBean? = null//父评论bean

    private lateinit var commentListAdapter: CommentListChildAdapter
    /**
     * These header views are assigned in initRecycler and filled by showHeadView.
     */
    private lateinit var imvHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvContent: TextView

    @BindView(R.id.rcl)
    lateinit var rcl: RecyclerView
    @BindView(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    override fun getLayoutID(): Int {
        return R.layout.activity_comment_list
    }

    override fun initView() {
        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        commentBean = intent.getSerializableExtra("param1") as CommentBean?
        loadData()
        initRecycler()
        initListener()
    }

    private fun loadData() {
        if (commentBean == null) {
            return
        }
        // Requests replies to the parent comment by its rid, for the current page and size.
        presenter!!.loadCommentDetails(commentBean!!.rid, page, size)
    }

    private fun initRecycler() {
        // Added through addHeaderView, so the parent comment scrolls together with the replies.
        val headView = View.inflate(mBaseActivityContext, R.layout.list_head_comment_list, null)
        imvHead = headView.findViewById(R.id.imv_head)
        tvName = headView.findViewById(R.id.tv_name)
        tvContent = headView.findViewById(R.id.tv_content)
        tvTime = headView.findViewById(R.id.tv_time)
        val emptyView = View.inflate(mBaseActivityContext, R.layout.empty_list_view, null)
        emptyView.findViewById<TextView>(R.id.tv_content).text = "抱歉，暂时没有评论～"
        commentListAdapter = CommentListChildAdapter(R.layout.item_comment_list, null)
        commentListAdapter.setLoadMoreView(loadMoreView)
        commentListAdapter.addHeaderView(headView)
        commentListAdapter.setEnableLoadMore(true)
        commentListAdapter.emptyView = emptyView
        rcl.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl.adapter = commentListAdapter
    }

    private fun initListener() {
        commentListAdapter.setOnLoadMoreListener({
            // Incremented before the request so onLoadData appends; a failed load-more steps it
            // back.
            page++
            loadData()
        }, rcl)
        srl.setOnRefreshListener {
            // Back to 1 so the header is redrawn and the replies are replaced.
            page = 1
            loadData()
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "评价"
    }

    override fun createPresenter(): CommentListChildPresenter {
        return CommentListChildPresenter()
    }

    override fun onLoadData(obj: Any?) {
        obj as CommentDetailsBean?
        // Null data, or null or empty replies, end paging. Otherwise fewer than size ends it: 4
        // replies ends paging, 10 allows another request.
        if (obj?.replys != null && (obj?.replys?.size ?: 0) > 0) {
            closeRefresh(false, (obj?.replys?.size ?: 0) < size)
        } else {
            closeRefresh(false, true)
        }


        // The header is updated only on page 1, so it shows the details from the most recent
        // page-one load.
        if (page == 1) {
            showHeadView(obj)
            commentListAdapter.setNewData(obj?.replys)
        } else {
            // Null replys become an empty list, so addData always gets a non-null argument.
            commentListAdapter.addData(obj?.replys ?: arrayListOf())
        }
    }

    private fun showHeadView(detailsBean: CommentDetailsBean?) {
        // Null details leave the header showing whatever it had before.
        if (detailsBean == null) {
            return
        }
        // Crops the avatar to a circle, shows the default head while loading and on failure, and
        // caches the source data on disk.
        val option = RequestOptions().circleCrop().error(R.mipmap.img_my_default_head).placeholder(R.mipmap.img_my_default_head).diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(mBaseActivityContext!!)
                .load(detailsBean.headUrl).apply(option)
                .into(imvHead)
        tvName.text = detailsBean.nickname
        tvContent.text = detailsBean.content
        tvTime.text = detailsBean.createtime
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
        // Always finished, because any response may be answering a pull-to-refresh. An error takes
        // precedence over the end state.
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
        // Reloads page one, so the header and the reply list pick up the new reply.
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
                    // The reply is posted against the parent's rid only; unlike
                    // CommentListActivity, no type is sent.
                    presenter!!.loadReply(commentBean!!.rid, obj.toString())
                }
            }
        })
        dialogComment.show()
    }
}
