/*
 * Bottom-anchored, full-width dialog collecting a phone number, with submit and close both routed
 * to onClick. A DataCallback must be set through the chainable setDataCallback; until then no
 * button reacts, close included. Submit trims the input, shows a toast for anything shorter than
 * 11 characters, otherwise dismisses and hands the number to the callback.
 */
package com.design.decorate.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.service.DataCallback

class DialogAdvices constructor(val mContext: Context) :
    Dialog(mContext, R.style.dialog), View.OnClickListener {

    private var dataCallback: DataCallback? = null
    private var edtPhone: EditText? = null

    init {
        setContentView(R.layout.dialog_advices)
        setparams()
        initView()
    }

    private fun setparams() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.run {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            setGravity(Gravity.BOTTOM)
            decorView.background.alpha = 0
        }
    }

    private fun initView() {
        edtPhone = findViewById(R.id.edt_phone)
        findViewById<View>(R.id.tv_submit).setOnClickListener(this)
        findViewById<View>(R.id.imv_close).setOnClickListener(this)
    }

    fun setDataCallback(dataCallback: DataCallback?): DialogAdvices {
        this.dataCallback = dataCallback
        return this
    }

    override fun onClick(v: View) {
        if (dataCallback == null) return
        if (v.id == R.id.tv_submit) {
            // The trim drops every leading and trailing character at or below a space, so "
            // 13800000000 " becomes 11 characters.
            val phone = edtPhone!!.text.toString().trim { it <= ' ' }
            // Only the length is checked, so any 11 or more characters pass.
            if (phone.length < 11) {
                ToastUtils.showShort("请输入正确的手机号")
                return
            }
            dismiss()
            dataCallback!!.callBack(phone)
        } else dismiss()
    }
}
