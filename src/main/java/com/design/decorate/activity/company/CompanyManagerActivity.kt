/*
 * Shows a company's account management screen. Each time the screen resumes, it shows the loading
 * indicator and asks the presenter for company details. The presenter then calls back onLoadData,
 * onLoadError or onNetError, and each of these dismisses the indicator. A successful load stores
 * the details in detailsBean. showView reads that field to fill the name, number, logo and
 * consultation badge, and the click handlers read it when building intents for the follow-up
 * screens. Until a load succeeds, detailsBean is null, so those screens open without the details.
 */
package com.design.decorate.activity.company

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.company.CompanyDetailsBean

/**
 * 企业的账户管理界面
 */
class CompanyManagerActivity : AbsBaseActivity<ICompanyManagerView, CompanyManagerPresenter>(), ICompanyManagerView {
    override fun initView() {
    }

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_num)
    lateinit var tvNum: TextView

    @BindView(R.id.tv_red)
    lateinit var tvRed: TextView

    @BindView(R.id.imv_auth)
    lateinit var imvAuth: ImageView

    @BindView(R.id.imv_head)
    lateinit var imvHead: ImageView

    override fun getLayoutID(): Int {
        return R.layout.activity_company_manager
    }

    private var detailsBean: CompanyDetailsBean? = null

    override fun initTitle(
            ivBack: ImageView?,
            tvBack: TextView?,
            titleName: TextView?,
            tvRightTitle: TextView?,
            ivRight: ImageView?,
            toolbar: Toolbar?
    ) {
        titleName!!.setText(R.string.company_manage)
    }

    override fun createPresenter() = CompanyManagerPresenter()

    override fun onLoadData(obj: Any?) {
        dismissLoading()
        // The stored bean is shared state: showView uses it right away, and startCompanyLimit and
        // startCompanyIntroduceActivity read it later on clicks.
        detailsBean = obj as CompanyDetailsBean
        showView()
    }

    private fun showView() {
        // The auth icon depends only on a bean having been loaded, so it shows even when
        // enterprise is null.
        imvAuth.visibility = if (detailsBean == null) View.GONE else View.VISIBLE
        tvName.text = if (detailsBean != null) {
            if (detailsBean!!.enterprise != null) {
                detailsBean!!.enterprise?.name
            } else {
                "未认证"
            }
        } else {
            "未认证"
        }
        // The prefix is always shown; with no bean or no enterprise, an empty string is appended
        // after it.
        tvNum.text = "企业编号：" + if (detailsBean != null) {
            if (detailsBean!!.enterprise != null) {
                detailsBean!!.enterprise?.uniformCreditCode
            } else {
                ""
            }
        } else {
            ""
        }
        // The logo is requested only for a non-empty URL; otherwise imvHead is left as it was.
        if (detailsBean != null && detailsBean!!.enterprise != null && !TextUtils.isEmpty(detailsBean!!.enterprise?.logurl)) {
            // DiskCacheStrategy.DATA makes Glide cache the downloaded source data on disk rather
            // than the transformed result.
            val options = RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            Glide.with(mBaseActivityContext)
                    .load(detailsBean!!.enterprise?.logurl)
                    .apply(options)
                    .into(imvHead)
        }
        // A non-zero count shows as the badge text, for example 3 becomes "3"; a zero count or no
        // bean hides the badge.
        if (detailsBean != null && detailsBean!!.consultCount != 0) {
            tvRed.visibility = View.VISIBLE
            tvRed.text = detailsBean!!.consultCount.toString()
        } else {
            tvRed.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume fetches the details again whenever the screen returns to the
        // foreground, so the views and detailsBean stay current.
        loadData()
    }

    private fun loadData() {
        showLoading()
        presenter!!.loadCompanyDetailsMes()
    }

    override fun onLoadError(msg: String?) {
        // Only the indicator is dismissed, so views and detailsBean keep their values from any
        // earlier successful load.
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * 点击事件
     */
    @OnClick(
            R.id.rl_base_mes /*基本资料*/,
            R.id.rl_advice /*我的咨询*/,
            R.id.tv_manage_phone /*联系方式*/,
            R.id.tv_manage_limit_set /*服务范围设置*/,
            R.id.tv_designer_manage/*设计师管理*/
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_base_mes -> start2Activity(CompanyMesBaseActivity::class.java)
            R.id.rl_advice -> start2Activity(AdvicePeopleListActivity::class.java)
            R.id.tv_manage_phone -> startCompanyIntroduceActivity(3)/*跳转到企业详情联系方式的界面*/
            R.id.tv_manage_limit_set -> startCompanyLimit()
            R.id.tv_designer_manage -> start2Activity(DesignerManageActivity::class.java)/*设计师管理*/
        }
    }

    /**
     * 设置服务范围
     */
    private fun startCompanyLimit() {
        val intent = Intent(mBaseActivityContext, ManageLimitSetActivity::class.java)
        if (detailsBean != null) {
            // Each list is attached only when it is non-empty, so a missing or empty list leaves
            // "param1" or "param2" absent from the intent.
            if (detailsBean!!.designServices != null && (detailsBean!!.designServices?.size ?: 0) > 0) {
                intent.putStringArrayListExtra("param1", detailsBean!!.designServices as ArrayList<String?>)
            }
            if (detailsBean!!.buildServices != null && (detailsBean!!.buildServices?.size ?: 0) > 0) {
                intent.putStringArrayListExtra("param2", detailsBean!!.buildServices as ArrayList<String?>)
            }
        }
        start2Activity(intent)
    }

    private fun startCompanyIntroduceActivity(type: Int) {
        val intent = Intent(mBaseActivityContext, CompanyIntroduceActivity::class.java)
        intent.putExtra("param1", type)
        // This is null when no bean or no enterprise has been loaded, in which case the extra
        // carries null.
        intent.putExtra("param2", detailsBean?.enterprise?.phone)
        start2Activity(intent)
    }
}
