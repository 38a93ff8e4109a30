/*
 * Shows one shop's detail screen: the shop id comes from the launching intent, the presenter loads
 * the detail and the case list, and its results come back through the IShopDetailView callbacks at
 * the bottom of the class. The presenter owns three adapters (design services, construction
 * services, cases). The activity attaches them to RecyclerViews and wires their clicks to
 * appointment dialogs or web pages. mShopDetail is null until the detail load succeeds, so the
 * appointment and introduction actions do nothing before then. Sharing and case links are web URLs
 * built from shopId.
 */
package com.design.decorate.activity.detail

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.androidkun.xtablayout.XTabLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.im.IMChatActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.detail.ShopCaseAbbreviationData
import com.design.decorate.bean.detail.ShopDetail
import com.design.decorate.dialog.DialogAdvices
import com.design.decorate.dialog.DialogShare
import com.design.decorate.service.DataCallback
import com.design.decorate.utils.WeChatUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

class ShopDetailActivity : AbsBaseActivity<IShopDetailView, ShopDetailPresenter>(), IShopDetailView {

    /**
     * Only onLoadShopDetailSuccess sets this. Every click handler that needs enterpriseId checks
     * it for null first.
     */
    internal var mShopDetail: ShopDetail? = null

    /**
     * Built the first time the title bar's share button is tapped. The dialog's data picks the
     * action: 3 copies the shop link to the clipboard, and any other value shares it through
     * WeChat, passing data == 2 as the last flag. The share title is tv_title's text, or the app
     * name when the view or its text is null.
     */
    private val shareDialog: DialogShare by lazy {
        DialogShare(this).setListenerButton(object : DataCallback {
            override fun callBack(data: Any?) {
                val enterpriseName = findViewById<TextView>(R.id.tv_title)?.text?.toString() ?: AppUtils.getAppName()
                if (data == 3) {
                    ClipboardUtils.copyText("https://shop.example/#/shopDetail?shopId=${shopId}")
                    ToastUtils.showShort("复制成功")
                } else {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    WeChatUtils.shareWebPage(this@ShopDetailActivity, enterpriseName, "装修就找装修宝，海量案例等你选", bitmap, "https://shop.example/#/shopDetail?shopId=${shopId}",
                            null, data == 2) {
                        // Only a result code of 0 shows a toast; any other code is ignored.
                        if (it == 0) {
                            ToastUtils.showShort("分享成功")
                        }
                    }
                }
            }
        })
    }

    /**
     * Lazy, so the intent is read only when first needed, after the activity exists. -1 marks a
     * missing extra and is rejected in initView.
     */
    internal val shopId: Long by lazy {
        intent.getLongExtra("SHOP_ID", -1)
    }

    /**
     * Used for the cover image. The same placeholder shows while loading and on error.
     */
    private val optionsImage: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .fitCenter()

    override fun getLayoutID(): Int = R.layout.activity_shop_detail

    override fun createPresenter(): ShopDetailPresenter = ShopDetailPresenter()

    override fun initView() {
        // Without a valid id nothing is wired or loaded: finish() ends the screen and return skips
        // the rest of initView.
        if (shopId == -1L) {
            ToastUtils.showShort("参数错误")
            finish()
            return
        }

        val serverRv = findViewById<RecyclerView>(R.id.server_list_rv)
        val caseRv = findViewById<RecyclerView>(R.id.real_time_info_list_rv)

        // Both service lists share one RecyclerView. The design adapter is attached first, and
        // selecting a tab swaps the adapter: position 0 gets design, any other position gets
        // construction, each with its empty view.
        findViewById<XTabLayout>(R.id.server_xtl).run {
            serverRv.adapter = presenter?.designAdapter
            addTab(newTab().setText("设计服务"))
            addTab(newTab().setText("施工服务"))
            addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    if (tab?.position == 0) {
                        serverRv.adapter = presenter?.designAdapter
                        presenter?.designAdapter?.setEmptyView(R.layout.empty_status_empty, serverRv)
                    } else {
                        serverRv.adapter = presenter?.constructionAdapter
                        presenter?.constructionAdapter?.setEmptyView(R.layout.empty_status_empty, serverRv)
                    }
                }
            })
        }

        caseRv.adapter = presenter?.caseAdapter
        // 设计服务
        presenter?.designAdapter?.run {
            // position is read from the adapter's data only when the dialog callback fires. The
            // dialog's data is cast to String and passed with the shop's enterpriseId and that
            // item's id.
            setOnItemChildClickListener { _, _, position ->
                mShopDetail?.run {
                    DialogAdvices(this@ShopDetailActivity).setDataCallback(object : DataCallback {
                        override fun callBack(data: Any?) {
                            presenter?.submitAppointment(enterpriseId, data as String, presenter!!.designAdapter.data[position].id)
                        }
                    }).show()
                }
            }
        }

        // 施工服务
        presenter?.constructionAdapter?.run {
            // Same flow as the design list, but the item id comes from the construction adapter.
            setOnItemChildClickListener { _, _, position ->
                mShopDetail?.run {
                    DialogAdvices(this@ShopDetailActivity).setDataCallback(object : DataCallback {
                        override fun callBack(data: Any?) {
                            presenter?.submitAppointment(enterpriseId, data as String, presenter!!.constructionAdapter.data[position].id)
                        }
                    }).show()
                }
            }
        }

        findViewById<View>(R.id.enterprise_introduction).setOnClickListener {
            mShopDetail?.let {
                CommonWebActivity.start(this, "企业介绍", "https://shop.example/#/enterprise?eid=${it.enterpriseId}")
            }
        }

        // Dials a fixed number, whichever shop is shown.
        findViewById<View>(R.id.call_phone_tv).setOnClickListener {
            PhoneUtils.dial("13800000000")
        }

        findViewById<View>(R.id.make_an_appointment_tv).setOnClickListener {
            // The general appointment button passes 0L in place of a service item id.
            mShopDetail?.run {
                DialogAdvices(this@ShopDetailActivity).setDataCallback(object : DataCallback {
                    override fun callBack(data: Any?) {
                        presenter?.submitAppointment(enterpriseId, data as String, 0L)
                    }
                }).show()
            }
        }

        presenter?.caseAdapter?.run {
            // Opens the clicked case's article in the transparent-title web view, with the URL
            // passed under the "param1" extra.
            setOnItemClickListener { _, _, position ->
                start2Activity(Intent(this@ShopDetailActivity, TransparentTitleWebViewActivity::class.java).apply {
                    putExtra("param1", "https://shop.example/#/articleDetails?articleId=${(presenter!!.caseAdapter.data[position]).id}")
                })
            }
        }

        // Both requests start here. Their outcomes arrive through onLoadShopDetail* and
        // onLoadShopCaseList*.
        presenter?.loadDetailData(shopId)
        presenter?.loadCaseList(shopId)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "详情"
        // Turns the title bar's right text into the share button, with an icon on its left.
        findViewById<TextView>(R.id.tv_right).run {
            visibility = View.VISIBLE
            text = "分享"
            setOnClickListener {
                shareDialog.show()
            }
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icons_xqfx, 0, 0, 0)
        }
    }

    /**
     * Stores the detail first, so the click handlers wired in initView can use it.
     */
    override fun onLoadShopDetailSuccess(detail: ShopDetail) {
        mShopDetail = detail
        findViewById<TextView>(R.id.tv_title).run {
            text = detail.name
        }
        findViewById<TextView>(R.id.shop_name_tv).run {
            text = "${detail.name}・省心装新家"
        }
        Glide.with(this)
                .load(detail.coverUrl)
                .apply(optionsImage)
                .into(findViewById<ImageView>(R.id.cover_iv))
        // The chat button is wired only after a successful load, because it needs
        // enterpriseUserId. It opens a C2C conversation named after the shop.
        findViewById<View>(R.id.contact_customer_service_tv).run {
            setOnClickListener {
                val chatInfo = ChatInfo()
                chatInfo.setType(V2TIMConversation.V2TIM_C2C)// 设置聊天类型
                chatInfo.setGroupType("")
                chatInfo.setId(detail.enterpriseUserId.toString())// 企业用户ID
                chatInfo.setChatName(detail.name)
                val intent = Intent(this@ShopDetailActivity, IMChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                startActivity(intent)
            }
        }
    }

    /**
     * A failed detail load closes the screen, while a failed case-list load only shows the empty
     * view.
     */
    override fun onLoadShopDetailFail(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    /**
     * New cases are appended, not replacing existing data. The inflated footer opens the full case
     * list for the same shopId.
     */
    override fun onLoadShopCaseListSuccess(caseList: ArrayList<ShopCaseAbbreviationData>) {
        presenter?.caseAdapter?.addData(caseList)
        presenter?.caseAdapter?.setEmptyView(R.layout.empty_status_empty, findViewById(R.id.real_time_info_list_rv))
        presenter?.caseAdapter?.addFooterView(View.inflate(applicationContext, R.layout.item_bottom_show_more, null))
        presenter?.caseAdapter?.footerLayout?.setOnClickListener {
            ShopCaseListActivity.start(this, shopId)
        }
    }

    override fun onLoadShopCaseListFail(msg: String) {
        presenter?.caseAdapter?.setEmptyView(R.layout.empty_status_empty, findViewById(R.id.real_time_info_list_rv))
    }

    override fun onSubmitAppointmentSuccess() {
        ToastUtils.showShort("预约成功")
    }

    override fun onSubmitAppointmentFail() {
        ToastUtils.showShort("预约失败，网络繁忙")
    }

    companion object {
        /**
         * Writes the id under the same "SHOP_ID" key that shopId reads.
         */
        fun start(activity: Activity, shopId: Long) {
            activity.startActivity(Intent(activity, ShopDetailActivity::class.java).apply {
                putExtra("SHOP_ID", shopId)
            })
        }
    }

}
