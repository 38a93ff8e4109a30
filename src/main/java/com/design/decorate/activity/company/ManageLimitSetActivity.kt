/*
 * Lets a company pick which design and construction services it offers and saves the choice.
 * initView reads the previously chosen ids from the intent, fills two fixed option lists and binds
 * each to a multi-select tag layout with matching tags preselected. Tapping the toolbar's right
 * text runs submit, which checks both groups, turns selected positions back into ids and hands
 * them to ManageLimitSetPresenter; every result callback clears the loading indicator.
 */
package com.design.decorate.activity.company

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.adapter.common.MyTagAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CommonLocalBean
import com.design.decorate.utils.ResUtils
import com.design.decorate.utils.SpannableStringUtils
import com.zhy.view.flowlayout.TagFlowLayout

class ManageLimitSetActivity : AbsBaseActivity<IManageLimitSetView, ManageLimitSetPresenter>(), IManageLimitSetView {
    /**
     * Intent extra keys: KEY_PARAM1 carries the selected design service ids and KEY_PARAM2 the
     * construction service ids, both as string array lists.
     */
    companion object {
        private val KEY_PARAM1 = "param1"
        private val KEY_PARAM2 = "param2"
    }
    /**
     * 设计服务
     */
    @BindView(R.id.tfl_design_service)
    lateinit var tflDesignService: TagFlowLayout
    /**
     * 施工服务
     */
    @BindView(R.id.tfl_work_service)
    lateinit var tflWorkService: TagFlowLayout

    @BindView(R.id.tv_design_service)
    lateinit var tvDesignService: TextView
    @BindView(R.id.tv_work_service)
    lateinit var tvWorkService: TextView

    /**
     * Option lists in display order; an option's position is its id minus one, which showView and
     * submit both rely on.
     */
    private val designData: MutableList<CommonLocalBean> = ArrayList()
    private val workData: MutableList<CommonLocalBean> = ArrayList()
    private lateinit var designServiceAdapter: MyTagAdapter
    private lateinit var workServiceAdapter: MyTagAdapter

    /** 服务id数组  */
    private lateinit var designList: ArrayList<String>
    private lateinit var workList: ArrayList<String>

    override fun initView() {
        // A missing extra gives an empty list, so nothing is preselected.
        designList = intent.getStringArrayListExtra(KEY_PARAM1) ?: ArrayList()
        workList = intent.getStringArrayListExtra(KEY_PARAM2) ?: ArrayList()

        // initData must run before showView, since the adapters are built from designData and
        // workData.
        initData()

        tvDesignService.text = SpannableStringUtils.getBuilder("设计服务").setBold().append("(多选)").setForegroundColor(ResUtils.getColor(R.color.color_8582)).setProportion(0.875f).create()
        tvWorkService.text = SpannableStringUtils.getBuilder("施工服务").setBold().append("(多选)").setForegroundColor(ResUtils.getColor(R.color.color_8582)).setProportion(0.875f).create()

        showView()
    }

    private fun initData() {
        designData.add(CommonLocalBean("1", "平面设计"))
        designData.add(CommonLocalBean("2", "三维设计"))
        designData.add(CommonLocalBean("3", "付费设计"))

        workData.add(CommonLocalBean("1", "半包施工"))
        workData.add(CommonLocalBean("2", "全包施工"))
    }

    private fun showView() {
        designServiceAdapter = MyTagAdapter(mBaseActivityContext, designData, designList)
        tflDesignService.adapter = designServiceAdapter
        if (designList.size > 0) {
            val selectPosSet = HashSet<Int>()
            for (designId in designList) {
                // Ids map back to positions by subtracting one, e.g. id "3" selects position 2,
                // 付费设计; each id must parse as a decimal integer.
                selectPosSet.add(Integer.valueOf(designId) - 1)
            }
            designServiceAdapter.setSelectedList(selectPosSet)
        }

        workServiceAdapter = MyTagAdapter(mBaseActivityContext, workData, workList)
        tflWorkService.adapter = workServiceAdapter
        if (workList.size > 0) {
            val selectPosSet = HashSet<Int>()
            for (workId in workList) {
                selectPosSet.add(Integer.valueOf(workId) - 1)
            }
            workServiceAdapter.setSelectedList(selectPosSet)
        }
    }

    @OnClick(R.id.tv_right)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_right -> submit()
            else -> {
            }
        }
    }

    private fun submit() {
        val designModeList = tflDesignService.selectedList
        // Each group needs at least one selection; the first empty group shows a toast and returns
        // before the loading indicator appears.
        if (designModeList.size < 1) {
            ToastUtils.showShort("最少选择一个设计服务")
            return
        }
        val workModeList = tflWorkService.selectedList
        if (workModeList.size < 1) {
            ToastUtils.showShort("最少选择一个施工服务")
            return
        }
        showLoading()
        var designModels = ""
        var workModels = ""
        // Positions become ids with a trailing comma each, e.g. selected positions 0 and 2 give
        // "1,3,", in the iteration order of the selected set.
        for (index in designModeList) {
            designModels = "$designModels${(index + 1)},"
        }
        for (index in workModeList) {
            workModels = "$workModels${(index + 1)},"
        }
        val params = HashMap<String, String>()
        // Dropping the last character removes the trailing comma, so "1,3," is sent as "1,3"; the
        // checks above keep both strings non-empty.
        params["designService"] = designModels.substring(0, designModels.length - 1)
        params["buildService"] = workModels.substring(0, workModels.length - 1)
        Log.e("guige", "map=$params")
        presenter!!.changeCompanyMes(params)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.manage_limit_set)
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setText(R.string.save)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.color_fd4d))
    }

    override fun createPresenter(): ManageLimitSetPresenter {
        return ManageLimitSetPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_manage_limit_set
    }

    /**
     * Success shows a toast and closes the screen; the returned data is not used.
     */
    override fun onLoadData(data: Any?) {
        dismissLoading()
        ToastUtils.showShort("修改成功")
        finish()
    }

    /**
     * Failures only clear the loading indicator, leaving the selection on screen so saving can be
     * tried again.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }
}
