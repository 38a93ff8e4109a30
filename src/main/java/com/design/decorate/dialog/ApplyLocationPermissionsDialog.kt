/*
 * Dialog asking for location permission: construction inflates the layout, sets a full-width
 * centered window and wires two buttons. The open button dismisses the dialog before invoking the
 * caller's callback; cancel, back or an outside touch only dismisses it.
 */
package com.design.decorate.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.design.decorate.R

/**
 * 申请位置权限弹框
 */
class ApplyLocationPermissionsDialog constructor(val mContext: Context, private val onClickOpen: () -> Unit) :
    Dialog(mContext, R.style.dialog) {

    init {
        setContentView(R.layout.dialog_apply_location_permissions)
        setParams()
        initView()
    }

    private fun setParams() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.run {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            setGravity(Gravity.CENTER)
            // Makes the window's own background fully transparent so only the inflated layout is
            // visible.
            decorView.background.alpha = 0
        }
    }


    private fun initView() {
        findViewById<View>(R.id.open).setOnClickListener {
            dismiss()
            onClickOpen.invoke()
        }
        findViewById<View>(R.id.cancel_tv).setOnClickListener { dismiss() }
    }


}
