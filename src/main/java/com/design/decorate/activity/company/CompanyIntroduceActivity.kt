/*
 * Edits one company profile field, picked by the "param1" intent extra: 1 introduction, 2 address,
 * 3 phone, 4 short name, with "param2" as the current value. initTitle keeps the toolbar title
 * view, which showViewInit then fills, and setup shows either the general input or the phone
 * input. Tapping save trims and checks the text, then sends a one-entry map to the presenter. A
 * successful save shows a toast and closes the page; a failed one only hides the loading dialog.
 */
package com.design.decorate.activity.company

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.ResUtils

/**
 * 公司简介
 */
class CompanyIntroduceActivity : AbsBaseActivity<ICompanyIntroduceView, CompanyIntroducePresenter>(), ICompanyIntroduceView {
    /**
     * Falls back to 1 when the extra is missing; values outside 1 to 4 leave the page unchanged in
     * showViewInit.
     */
    private var pagerType : Int = 0
    @BindView(R.id.edt_input)
    lateinit var edtInput : EditText
    @BindView(R.id.fl_phone_num)
    lateinit var flPhoneNum : FrameLayout
    @BindView(R.id.edt_phone)
    lateinit var edtPhone : EditText

    /**
     * Set in initTitle; showViewInit dereferences it with !!, so initTitle must run before
     * initView.
     */
    private var tvTitle : TextView? = null
    private var content : String? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_company_introduce
    }


    override fun initView() {
        pagerType = intent.getIntExtra("param1",1)
        content = intent.getStringExtra("param2")
        showViewInit()
    }

    private fun showViewInit() {
        if(pagerType == 1) {
            edtInput.setText(content)
            tvTitle!!.setText(R.string.company_introduce)

        }else if(pagerType == 2){
            tvTitle!!.setText("设置公司地址")
            edtInput.hint = "请填写公司详细地址"
            edtInput.setText(content)

        }else if(pagerType == 3){
            tvTitle!!.setText(R.string.phone_num)
            // Only type 3 swaps the general input for the phone container, so submit must read
            // edtPhone in that case.
            edtInput.visibility = View.GONE
            flPhoneNum.visibility = View.VISIBLE
            edtPhone.setText(content)

        }else if(pagerType == 4){
            tvTitle!!.setText("公司简称")
            edtInput.hint = "请填写公司简称"
            edtInput.setText(content)
        }

    }

    @OnClick(R.id.tv_right)
    fun onClick(view: View){
        when(view.id) {
            R.id.tv_right ->{
                submit()
            }
        }
    }

    /**
     * 保存
     */
    private fun submit() {
        var value : String
        if(pagerType == 3) {
            // The predicate strips every character up to and including space, control characters
            // among them, e.g. " 138 \n" becomes "138".
            value = edtPhone.text.toString().trim { it <= ' ' }
        }else{
            value = edtInput.text.toString().trim { it <= ' ' }
        }
        // Text made only of whitespace trims to empty and is rejected here before any request is
        // sent.
        if(TextUtils.isEmpty(value)) {
            ToastUtils.showShort("输入内容不能为空")
            return
        }
        // Each of onLoadData, onLoadError and onNetError hides this again.
        showLoading()
        val map : MutableMap<String,String> = HashMap()
        if(pagerType == 1) {
            map["synopsis"] = value
        }else if(pagerType == 2) {
            map["addressinfo"] = value
        }else if(pagerType == 3) {
            map["phone"] = value
        }else {
            map["easyname"] = value
        }
        presenter!!.changeCompanyMes(map)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        tvTitle = titleName
        // This is the save button that onClick binds through R.id.tv_right.
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setText(R.string.save)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.color_fd4d))
    }

    override fun createPresenter(): CompanyIntroducePresenter {
        return CompanyIntroducePresenter()
    }

    /**
     * The returned data is ignored; success alone closes the page.
     */
    override fun onLoadData(response: Any?) {
        dismissLoading()
        ToastUtils.showShort("修改成功")
        finish()
    }

    /**
     * The message is not shown; the user stays on the page to retry.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }


}
