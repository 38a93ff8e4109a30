/*
 * Lets a company pick one of three fixed roles for a designer whose id and current role arrive as
 * int extras. A row tap sends the chosen role id through DesignerManageChildPresenter. When the
 * presenter calls back onLoadData, the tapped row becomes the selection and a DesignerWorkNotice
 * is posted on RxBus so the designer list can refresh. The failure callbacks only hide the loading
 * state.
 */
package com.design.decorate.activity.company

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.design.decorate.R
import com.design.decorate.adapter.company.DesignerManageChildAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CommonLocalBean
import com.design.decorate.bean.rxbus.DesignerWorkNotice
import com.design.decorate.net.RxBus

import java.util.ArrayList

class DesignerManageChildActivity : AbsBaseActivity<IDesignerManageChildView, DesignerManageChildPresenter>(), IDesignerManageChildView {

    @BindView(R.id.rcl)
    lateinit var rcl: RecyclerView

    private var designerManageChildAdapter: DesignerManageChildAdapter? = null
    /**
     * Designer whose role is being changed, read from the "param1" extra, or 0 if the extra is
     * absent.
     */
    private var stylistId = 0
    /**
     * Current role as a number, compared with row ids as a string, so role 2 matches the row with
     * id "2".
     */
    private var stylistRole = 0
    /**
     * Row index of the last tap, read again in onLoadData to find the role that was sent.
     */
    private var currentPosition = 0

    override fun initView() {
        stylistId = intent.getIntExtra("param1", 0)
        stylistRole = intent.getIntExtra("param2", 0)
        initRecycler()
        initListener()
    }

    private fun initRecycler() {
        val dataList = ArrayList<CommonLocalBean>()
        dataList.add(CommonLocalBean(id = "1", content = "设计师"))
        dataList.add(CommonLocalBean(id = "2", content = "首席设计师"))
        dataList.add(CommonLocalBean(id = "3", content = "总监设计师"))
        val headerView = View.inflate(mBaseActivityContext, R.layout.list_head_designer_manage_child, null)

        designerManageChildAdapter = DesignerManageChildAdapter(R.layout.item_designer_manage_child, dataList)
        // Marks the row whose id equals the current role; with role 0, no row id matches.
        designerManageChildAdapter!!.setSelectedId(stylistRole.toString())
        designerManageChildAdapter!!.addHeaderView(headerView)
        rcl.layoutManager = LinearLayoutManager(mBaseActivityContext)
        rcl.adapter = designerManageChildAdapter
    }

    private fun initListener() {
        designerManageChildAdapter!!.setOnItemClickListener { _, _, position ->
            currentPosition = position
            val chooseBean = designerManageChildAdapter!!.getItem(position)!!
            // The already assigned role needs no request
            if (chooseBean.id == stylistRole.toString()) {
                return@setOnItemClickListener
            }
            showLoading()
            // Row ids "1" to "3" are sent as the numeric role.
            presenter!!.changeDesignerWork(stylistId, chooseBean.id.toInt())
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.designer_manage)
    }

    override fun createPresenter(): DesignerManageChildPresenter {
        return DesignerManageChildPresenter()
    }

    override fun onLoadData(obj: Any?) {
        dismissLoading()
        // Example: a confirmed tap on the row with id "3" sets stylistRole to 3, and that row is
        // then marked and redrawn.
        stylistRole = designerManageChildAdapter!!.getItem(currentPosition)!!.id.toInt()
        designerManageChildAdapter!!.setSelectedId(stylistRole.toString())
        designerManageChildAdapter!!.notifyDataSetChanged()
        // DesignerManagePresenter listens for this notice and hands it to upDataDesignerWork.
        RxBus.get().post(DesignerWorkNotice(stylistRole), DesignerWorkNotice::class.java)
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_designer_manage_child
    }
}
