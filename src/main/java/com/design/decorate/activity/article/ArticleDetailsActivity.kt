/*
 * Shows one article in a RecyclerView with a header image and a footer, loads the article body
 * through ArticleDetailsPresenter, and offers share and comment actions. initView reads the
 * article id from the intent, builds the list, attaches the scroll listener and then asks the
 * presenter for the article. The presenter calls back into onLoadData, onLoadError, onNetError or
 * commentSuccess, and each of these hides the loading indicator. A scroll listener keeps a running
 * scroll total and uses it to fade in the top bar and show its back and share buttons.
 */
package com.design.decorate.activity.article

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.adapter.article.ArticleDetailsAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.article.ArticleContentBean
import com.design.decorate.bean.article.ArticleDetailsBean
import com.design.decorate.dialog.DialogComment
import com.design.decorate.dialog.DialogShare
import com.design.decorate.utils.WeChatUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ArticleDetailsActivity : AbsBaseActivity<IArticleDetailsView, ArticleDetailsPresenter>(),
    IArticleDetailsView, View.OnClickListener {

    /**
     * ButterKnife fills these lateinit views from the activity layout; reading one before binding
     * throws.
     */
    @BindView(R.id.srl)
    lateinit var srl: SmartRefreshLayout

    @BindView(R.id.fL_top)
    lateinit var fLTop: FrameLayout

    @BindView(R.id.imv_back)
    lateinit var imvBack: ImageView

    @BindView(R.id.imv_share)
    lateinit var imvShare: ImageView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.imv_thumbs_up)
    lateinit var imvThumbsUp: ImageView

    @BindView(R.id.imv_collect)
    lateinit var imvCollect: ImageView

    @BindView(R.id.tv_comment_num)
    lateinit var tvCommentNum: TextView

    /**
     * Created once in initRecycler; showDetailsView later swaps its rows instead of creating a new
     * adapter.
     */
    private var articleDetailsAdapter: ArticleDetailsAdapter? = null

    /**
     * Built on the first share tap and reused afterwards, so its button listener is set only once.
     */
    private var dialogShare: DialogShare? = null

    private var detailsBean: ArticleDetailsBean? = null

    /**
     * Running sum of every dy seen by the scroll listener; it feeds setToolbarAlpha.
     */
    private var scrolledY = 0

    /**
     * Article id from the "param1" extra; 0 means no article, and it is also sent as sourceid for
     * comments.
     */
    private var pid = 0

    private lateinit var imageHeadView: ImageView

    override fun getLayoutID(): Int {
        return R.layout.activity_article_details
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
    }

    override fun initView() {
        // mutate gives this view its own drawable state, so setting alpha here does not change
        // other views that share the same background; the bar starts fully transparent.
        fLTop.background.mutate().alpha = 0
        pid = intent.getIntExtra("param1", 0)
        // The adapter must exist before the load is started, because showDetailsView writes into
        // it when the result arrives.
        initRecycler()
        initListener()
        getLoadData()
    }

    private fun getLoadData() {
        // With no id nothing is requested, and the sample rows from initRecycler stay on screen.
        if (pid != 0) {
            showLoading()
            presenter!!.loadArticleDetails(pid)
        }
    }

    private fun initListener() {
        // The refresh callback is empty, so a pull-to-refresh reloads nothing.
        srl.setOnRefreshListener {

        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is added up, so scrolledY holds the total distance scrolled since the listener
                // was attached.
                scrolledY += dy
                setToolbarAlpha(scrolledY)
            }
        })
    }


    /**
     * Maps the scroll total to the top bar's look. The bar's own back and share icons show only
     * past 100 px, where the header's icons have mostly scrolled away. Worked example: at 52 px
     * the fraction is 52 / 260 = 0.2, so alpha is 51; at 100 px alpha is 98; above 100 px it is
     * 255.
     */
    private fun setToolbarAlpha(sc: Int) {
        // The total can drop below zero, so the sign is removed before it is compared.
        val scY = Math.abs(sc)
        if (scY > 100) {
            imvBack.visibility = View.VISIBLE
            imvShare.visibility = View.VISIBLE
        } else {
            imvBack.visibility = View.GONE
            imvShare.visibility = View.GONE
        }
        if (scY <= 5) {
            fLTop.background.mutate().alpha = 0
        } else if (scY <= 100) {
            val fraction: Float = Math.abs(sc).toFloat() / 260
            fLTop.background.mutate().alpha = (255 * fraction).toInt()
        } else {
            fLTop.background.mutate().alpha = 255;
        }
    }

    /**
     * Fills the list with four sample rows and adds a header with the cover image and a footer;
     * real content replaces the rows later in showDetailsView.
     */
    private fun initRecycler() {
        val list: MutableList<ArticleContentBean> = mutableListOf()
        // The first argument is the row's mode, the same field showDetailsView takes from
        // detailsBean.mode.
        list.add(
            ArticleContentBean(
                0,
                "随着人们对家居美感的高要求，风格不再是单一的；比如有人喜欢北欧风，比如默默流行的日式风；又比如飞墨家最近接了很多的单子，都点名要现代轻奢风。不禁让飞墨君陷入沉思，现代轻奢风，为什么火了？\n"
            )
        )
        list.add(
            ArticleContentBean(
                1,
                "随着人们对家居美感的高要求，风格不再是单一的；比如有人喜欢北欧风，比如默默流行的日式风；又比如飞墨家最近接了很多的单子，都点名要现代轻奢风。不禁让飞墨君陷入沉思，现代轻奢风，为什么火了？\n"
            )
        )
        list.add(
            ArticleContentBean(
                2,
                "随着人们对家居美感的高要求，风格不再是单一的；比如有人喜欢北欧风，比如默默流行的日式风；又比如飞墨家最近接了很多的单子，都点名要现代轻奢风。不禁让飞墨君陷入沉思，现代轻奢风，为什么火了？\n"
            )
        )
        list.add(
            ArticleContentBean(
                0,
                "随着人们对家居美感的高要求，风格不再是单一的；比如有人喜欢北欧风，比如默默流行的日式风；又比如飞墨家最近接了很多的单子，都点名要现代轻奢风。不禁让飞墨君陷入沉思，现代轻奢风，为什么火了？\n"
            )
        )

        val headView: View =
            View.inflate(mBaseActivityContext, R.layout.list_head_article_details, null)
        // The header is inflated apart from the activity layout, so its buttons are routed to
        // onClick instead of the @OnClick method.
        headView.findViewById<View>(R.id.imv_head_back).setOnClickListener(this)
        headView.findViewById<View>(R.id.imv_head_share).setOnClickListener(this)
        imageHeadView = headView.findViewById(R.id.imv_head_image)

        // The image is center-cropped to fill the header, and the downloaded source data is kept
        // in Glide's disk cache.
        val requestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(mBaseActivityContext!!)
            .load("https://cdn1.cmread.com/uploadservice/2020/1121/20201121144526293.jpg")
            .apply(requestOptions)
            .into(imageHeadView)
        val footView: View =
            View.inflate(mBaseActivityContext, R.layout.list_foot_article_details, null)

        articleDetailsAdapter = ArticleDetailsAdapter(list)

        // Header and footer sit around the data rows, so setNewData replaces only the rows between
        // them.
        articleDetailsAdapter?.addHeaderView(headView)
        articleDetailsAdapter?.addFooterView(footView)

        recyclerView.layoutManager = LinearLayoutManager(mBaseActivityContext)
        recyclerView.adapter = articleDetailsAdapter
    }


    @OnClick(
        R.id.imv_back,
        R.id.imv_share,
        R.id.tv_comment,
        R.id.imv_comment,
        R.id.imv_share_bottom
    )
    /**
     * Handles taps on views in the activity layout; both share icons open the same dialog.
     */
    fun onButterKnifeClick(view: View) {
        when (view.id) {
            R.id.imv_back -> {
                finish()
            }
            R.id.imv_comment -> {

                // Opens the comment list for this article, with the article id as "param1" and 1
                // as "param2".
                start2Activity(Intent(this, CommentListActivity::class.java).putExtra("param1", pid).putExtra("param2", 1))

            }
            R.id.imv_share, R.id.imv_share_bottom -> {
                showShareDialog()
            }
            R.id.tv_comment -> {
                showCommentDialog()
            }
        }
    }

    /**
     * Handles the header's own back and share buttons.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imv_head_back -> {
                finish()
            }
            R.id.imv_head_share -> {
                showShareDialog()
            }
        }
    }


    private fun showShareDialog() {
        if (dialogShare == null) {
            dialogShare = DialogShare(mBaseActivityContext!!)
            dialogShare!!.setListenerButton {
                // Shared as ShopDetailActivity shares: 3 copies the link, 2 goes to the moments.
                val url = "https://app.example/#/articleDetails?articleId=$pid"
                if (it == 3) {
                    ClipboardUtils.copyText(url)
                    ToastUtils.showShort("复制成功")
                } else {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    WeChatUtils.shareWebPage(this, AppUtils.getAppName(), "", bitmap, url, null, it == 2) { code ->
                        if (code == 0) ToastUtils.showShort("分享成功")
                    }
                }
            }
        }
        // Reuses the dialog built on the first tap.
        dialogShare!!.show()
    }

    private fun showCommentDialog() {
        // A new dialog is built on every tap. Its button sends the comment on this article (type
        // 1), as CommentListActivity does; commentSuccess shows a success toast.
        val dialogComment = DialogComment(mBaseActivityContext!!)
        dialogComment.setListenerButton {
            // If the user is not logged in, nothing is sent and the dialog stays open.
            if (isLogin()) {
                dialogComment.dismiss()
                showLoading()
                // The typed text is turned into a string and sent with the article id and type 1;
                // the result comes back through commentSuccess or the error callbacks.
                presenter!!.loadComment(pid, it.toString(), 1)
            }
        }
        dialogComment.show()
    }


    override fun createPresenter(): ArticleDetailsPresenter? {
        return ArticleDetailsPresenter()
    }

    /**
     * Stores the loaded article and shows it in the list.
     */
    override fun onLoadData(obj: Any) {
        dismissLoading()
        detailsBean = obj as ArticleDetailsBean
        if (detailsBean == null) {
            return
        }
        showDetailsView()
    }

    /**
     * On a failed request the loading indicator is hidden and the current rows stay on screen.
     */
    override fun onLoadError(msg: String) {
        dismissLoading()
    }

    override fun onNetError(msg: String) {
        dismissLoading()
    }

    override fun commentSuccess(data: Any?) {
        dismissLoading()
        ToastUtils.showShort("发布成功")
    }

    /**
     * The list ends up with a single row built from the article's mode and content.
     */
    private fun showDetailsView() {
        // The loaded article replaces the sample rows.
        articleDetailsAdapter?.setNewData(mutableListOf(ArticleContentBean(detailsBean!!.mode, detailsBean!!.content)))
    }


}
