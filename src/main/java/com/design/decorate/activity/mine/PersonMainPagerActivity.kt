/*
 * Shows one user's profile header and a paged list of that user's posts, and lets the viewer
 * follow the user, like, delete or comment on posts. initView reads the mode and user id from the
 * intent, asks the presenter for page 1, then builds the header and adapter and wires the
 * listeners. Responses come back through onLoadData; page 1 replaces the header and the list, and
 * later pages append to the list. Like, delete and follow each show a loading dialog and finish in
 * their own success callback, while any failure lands in onLoadError or onNetError. The handlers
 * share page, currentPosition, loadingMore and userDetailsBean, so they depend on one request
 * being answered before the next tap.
 */
package com.design.decorate.activity.mine

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.activity.article.CommentListActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.detail.UserDetailActivity
import com.design.decorate.adapter.mine.PersonMainPagerAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.user.UserDetailsBean
import com.design.decorate.utils.ResUtils
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class PersonMainPagerActivity : AbsBaseActivity<IPersonMainPagerView, PersonMainPagerPresenter>(),
    IPersonMainPagerView {
    @JvmField
    @BindView(R.id.rcl)
    var rcl: RecyclerView? = null

    @JvmField
    @BindView(R.id.srl)
    var srl: SmartRefreshLayout? = null

    private var personMainPagerAdapter: PersonMainPagerAdapter? = null
    /**
     * Read from extra "param1". A value of 1 makes the follow button visible and styled, and the
     * value is also passed to the adapter.
     */
    private var typePage = 0
    /**
     * Profile owner's id from extra "param2". It goes into every detail request, the designer page
     * query and the edit screen.
     */
    private var uid = 0
    /**
     * Adapter position of the last tapped child view. Like, delete and their success callbacks all
     * read it, so a tap on another row before a response arrives changes which row gets updated.
     */
    private var currentPosition = 0
    private var tvAttestation: TextView? = null
    private var imvHead: ImageView? = null
    private var tvName: TextView? = null
    private var imvVip: ImageView? = null
    private var tvFanNum: TextView? = null
    private var tvThumbsUpNum: TextView? = null
    private var tvDesignerMainPager: TextView? = null
    /**
     * Set only from a page-1 response. The header, the follow toggle and the designer link all
     * read it.
     */
    private var userDetailsBean: UserDetailsBean? = null // 用户信息

    /**
     * Starts at 1. Pull-to-refresh and a successful return from the edit screen reset it to 1, and
     * load-more increments it.
     */
    private var page = 1
    /**
     * onLoadData compares the returned list length with this value to decide whether more pages
     * may exist.
     */
    private val size = 10

    /** Set while a further page loads: failed likes, deletes and follows also reach onLoadError. */
    private var loadingMore = false
    /**
     * The request is sent before initRecycler runs, but the response handlers need the adapter
     * that initRecycler creates in this same call.
     */
    override fun initView() {
        typePage = intent.getIntExtra("param1", 0)
        uid = intent.getIntExtra("param2", 0)
        loadData()
        rcl!!.setBackgroundColor(ResUtils.getColor(R.color.white))
        initRecycler()
        initListener()
    }

    /**
     * One request returns both the header details and one page of posts. The result arrives in
     * onLoadData, and a failure arrives in onLoadError or onNetError.
     */
    private fun loadData() {
        presenter!!.loadPersonDetails(page, size, uid)
    }

    /**
     * Inflates the list header and keeps references to its views, which showHeadView fills later.
     * The follow button is shown only when typePage is 1.
     */
    private fun initRecycler() {
        val view =
            View.inflate(mBaseActivityContext, R.layout.list_head_person_main_pager, null)
        tvAttestation = view.findViewById(R.id.tv_attestation)
        if (typePage == 1 && tvAttestation != null) {
            tvAttestation!!.visibility = View.VISIBLE
        }
        imvHead = view.findViewById(R.id.imv_head)
        tvName = view.findViewById(R.id.tv_name)
        imvVip = view.findViewById(R.id.imv_vip)
        tvFanNum = view.findViewById(R.id.tv_fan_num)
        tvThumbsUpNum = view.findViewById(R.id.tv_thumbs_up_num)
        tvDesignerMainPager = view.findViewById(R.id.tv_designer_main_pager)
        // Opens a web page whose query carries uid and the stored authentication type.
        // showHeadView makes this button visible only when isAuthentication is set.
        if (tvDesignerMainPager != null) tvDesignerMainPager!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val url =
                    "https://app.example/#/designersHome?stylistId=" + uid.toString() + "&stylistRole=" + userDetailsBean!!.authenticationType
                val intent = Intent(
                    mBaseActivityContext,
                    TransparentTitleWebViewActivity::class.java
                )
                intent.putExtra("param1", url)
                start2Activity(intent)
            }
        })
        if (tvAttestation != null) tvAttestation!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (userDetailsBean == null) return
                attention()
            }
        })
        // The adapter starts with no data. The first onLoadData fills it through setNewData.
        personMainPagerAdapter = PersonMainPagerAdapter(
            R.layout.item_person_treds_list,
            null,
            typePage
        )
        personMainPagerAdapter!!.setLoadMoreView(CustomLoadMoreView())
        personMainPagerAdapter!!.setEnableLoadMore(true)
        personMainPagerAdapter!!.addHeaderView(view)
        rcl!!.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl!!.adapter = personMainPagerAdapter
    }

    /**
     * The button's current state is toggled only after success, in attention(obj), not here.
     */
    private fun attention() {
        if (userDetailsBean == null) return
        showLoading()
        presenter!!.attentionDesigner(userDetailsBean!!.uid)
    }

    private fun initListener() {
        srl!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes onLoadData replace the header and list instead of
                // appending to them.
                page = 1
                loadData()
            }

        })
        personMainPagerAdapter!!.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is advanced before the request, so the response is handled as an
                // append; a failed request steps it back.
                page++
                loadingMore = true
                loadData()
            }
        }, rcl)
        personMainPagerAdapter!!.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                // Stored because tvThumbsUp, delete and startComment, and also the success
                // callbacks, all look up the item by this position.
                currentPosition = position
                if (view.id == R.id.tv_delete) {
                    delete()
                } else if (view.id == R.id.tv_comment) {
                    startComment()
                } else if (view.id == R.id.tv_thumbs_up) {
                    tvThumbsUp()
                }
            }

        })
    }

    /**
     * 点赞
     */
    private fun tvThumbsUp() {
        val bean = personMainPagerAdapter!!.getItem(currentPosition)
        showLoading()
        // Sends the post id with the fixed value 2, the same value startComment passes as
        // "param2".
        presenter!!.loadThumbsUp(bean!!.id, 2)
    }

    /**
     * 跳转评论
     */
    private fun startComment() {
        val bean = personMainPagerAdapter!!.getItem(currentPosition)
        val intent = Intent(mBaseActivityContext, CommentListActivity::class.java)
        intent.putExtra("param1", bean!!.id)
        intent.putExtra("param2", 2)
        start2Activity(intent)
        (mBaseActivityContext as Activity).overridePendingTransition(
            R.anim.vertical_text_view_in,
            R.anim.vertical_text_view_out
        )
    }

    /**
     * 删除
     */
    private fun delete() {
        showLoading()
        // On success, deleteSuccess removes the row at this same currentPosition.
        presenter!!.deleteTrends(personMainPagerAdapter!!.getItem(currentPosition)!!.id)
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName!!.setText(R.string.person_main_pager)
        if (tvRightTitle != null) tvRightTitle.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_baseline_edit_24,
            0,
            0,
            0
        )
        if (tvRightTitle != null) tvRightTitle.text = "编辑"
        if (tvRightTitle != null) tvRightTitle.visibility = View.VISIBLE
        if (tvRightTitle != null) tvRightTitle.gravity = Gravity.CENTER
        if (tvRightTitle != null) tvRightTitle.textSize = 14f
        if (tvRightTitle != null) tvRightTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 1002 is matched in onActivityResult, which reloads the page when
                // the edit screen returns RESULT_OK.
                UserDetailActivity.start(this@PersonMainPagerActivity, uid.toLong(), 1002)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 so the header shows the edited details.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            page = 1
            loadData()
        }
    }

    override fun createPresenter(): PersonMainPagerPresenter {
        return PersonMainPagerPresenter()
    }

    /**
     * With size 10, a list of 10 items calls closeRefresh(false, false) and leaves load-more open.
     * A list of 4 items, or no list, calls closeRefresh(false, true) and ends load-more. A null
     * list on a later page is appended as an empty list.
     */
    override fun onLoadData(obj: Any?) {
        val bean = obj as UserDetailsBean?
        loadingMore = false
        if (bean?.list != null) {
            val size = if (bean.list != null) bean.list!!.size else 0
            if (size >= this.size) closeRefresh(false, false) else closeRefresh(
                false,
                true
            )
        } else closeRefresh(false, true)
        // userDetailsBean and the header change only on page 1, so appended pages never touch the
        // follow state.
        if (page == 1) {
            userDetailsBean = bean
            showHeadView(bean)
            personMainPagerAdapter!!.setNewData(bean?.list)
        } else personMainPagerAdapter!!.addData(
            if (bean?.list == null) ArrayList<UserDetailsBean.ListBean>() else bean.list!!
        )
    }

    /**
     * A null bean leaves the header as it was. The avatar is cropped to a circle, and the default
     * head image is used while loading and on error.
     */
    private fun showHeadView(bean: UserDetailsBean?) {
        if (bean == null) return
        val options = RequestOptions().circleCrop()
            .error(R.mipmap.img_my_default_head)
            .placeholder(R.mipmap.img_my_default_head)
            .diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
        Glide.with(mBaseActivityContext).load(bean.headurl).apply(options).into(
            imvHead!!
        )
        tvName!!.text = bean.nickname
        tvFanNum!!.text = "" + bean.fansCount
        tvThumbsUpNum!!.text = getNumString(bean.likeCount)
        // Types 2 and 3 show a badge, each with its own icon. Any other type hides the badge.
        if (bean.authenticationType == 2 || bean.authenticationType == 3) {
            imvVip!!.visibility = View.VISIBLE
            imvVip!!.setImageResource(
                if (bean.authenticationType == 3) R.mipmap.icon_rz_qy else R.mipmap.icon_renz
            )
        } else {
            imvVip!!.visibility = View.GONE
        }
        tvDesignerMainPager!!.visibility = if (bean.isAuthentication) View.VISIBLE else View.GONE
        if (typePage == 1) {
            tvAttestation!!.setText(if (bean.attention) R.string.attention_done else R.string.attention)
            tvAttestation!!.setTextColor(
                ResUtils.getColor(
                    if (bean.attention) R.color.color_cacbcc else R.color.color_33
                )
            )
        }
    }

    /**
     * Values below 10000 print as they are. Otherwise, integer division by 1000 drops the
     * hundreds, and dividing by 10.0 gives one decimal. For example, 12345 becomes 12, then 1.2,
     * then "1.2w", and 10000 becomes "1.0w".
     */
    private fun getNumString(num: Int): String {
        return if (num < 10000) {
            "" + num
        } else (num / 1000 / 10.0f).toString() + "w"
    }

    /**
     * The page is stepped back only when a load-more was in flight, so the next load-more retries
     * the same page. Failed likes, deletes or follows leave page unchanged.
     */
    override fun onLoadError(errMsg: String?) {
        if (loadingMore && page > 1) page--
        loadingMore = false
        dismissLoading()
        closeRefresh(true, true)
    }

    /**
     * Handles the failure the same way onLoadError does.
     */
    override fun onNetError(errMsg: String?) {
        if (loadingMore && page > 1) page--
        loadingMore = false
        dismissLoading()
        closeRefresh(true, true)
    }

    /**
     * Always ends pull-to-refresh. An error marks load-more as failed, otherwise isEnd chooses
     * between loadMoreEnd and loadMoreComplete.
     */
    private fun closeRefresh(isError: Boolean, isEnd: Boolean) {
        srl!!.finishRefresh()
        if (isError) {
            personMainPagerAdapter!!.loadMoreFail()
        } else {
            if (isEnd) {
                personMainPagerAdapter!!.loadMoreEnd()
            } else {
                personMainPagerAdapter!!.loadMoreComplete()
            }
        }
    }

    /**
     * 点赞成功
     */
    override fun thumbsUpSuccess(obj: Any?) {
        dismissLoading()
        // Updates the row locally instead of reloading. For example, a liked post with 5 likes
        // becomes unliked with 4, and an unliked post with 5 becomes liked with 6.
        val isLike = (personMainPagerAdapter!!.getItem(currentPosition)!!).isIsLike
        val count = (personMainPagerAdapter!!.getItem(currentPosition)!!).likeCount
        (personMainPagerAdapter!!.getItem(currentPosition)!!).likeCount =
            if (isLike) count - 1 else count + 1
        (personMainPagerAdapter!!.getItem(currentPosition)!!).isIsLike = !isLike
        // Redraws every row, including the header, to show the new like state.
        personMainPagerAdapter!!.notifyDataSetChanged()
    }

    /**
     * 删除成功
     */
    override fun deleteSuccess(obj: Any?) {
        dismissLoading()
        personMainPagerAdapter!!.remove(currentPosition)
    }

    /**
     * 关注相关
     */
    override fun attention(obj: Any?) {
        dismissLoading()
        // The state is read before the toggle, so the toast and button describe the new state. The
        // stored flag is flipped last.
        val attention = userDetailsBean!!.attention
        ToastUtils.showShort(if (attention) "取消关注成功" else "关注成功")
        // 按切换后的关注状态刷新按钮
        tvAttestation!!.setText(if (!attention) R.string.attention_done else R.string.attention)
        tvAttestation!!.setTextColor(
            ResUtils.getColor(
                if (!attention) R.color.color_cacbcc else R.color.color_33
            )
        )
        userDetailsBean!!.attention = !attention
    }

    override fun getLayoutID(): Int {
        return R.layout.base_refresh_activity
    }
}
