/*
 * Shows the stored phone number and lets the user delete the account after confirming. Confirming
 * shows loading and calls AccountSafePresenter.deleteAccount. The presenter answers with loginOut
 * on success, or with onLoadError or onNetError on failure, and every one of these dismisses the
 * loading indicator. On success the IM SDK is initialised again, every activity held by AppManager
 * is finished, and LoginActivity opens.
 */
package com.design.decorate.activity.setting

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.dialog.DialogCommon
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.utils.AppManager
import com.design.decorate.utils.SPUtils

class AccountSafeActivity : AbsBaseActivity<IAccountSafeView, AccountSafePresenter>(), IAccountSafeView {

    /**
     * Built on the first delete request and reused after that, so the listener is attached only
     * once.
     */
    private var dialogCommon: DialogCommon? = null
    private var mPhoneView: TextView? = null

    override fun initView() {
        Log.e("Account", SPUtils.getString("PHONE", ""))
        mPhoneView = findViewById(R.id.tv_account_safe)
        // Falls back to an empty string when no "PHONE" value has been saved.
        mPhoneView!!.text = SPUtils.getString("PHONE", "")
    }

    @OnClick(R.id.iv_back, R.id.tv_delete_account)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_delete_account -> {
                deleteAccount()
            }
        }
    }

    fun deleteAccount() {
        if (dialogCommon == null) {
            dialogCommon = DialogCommon(mBaseActivityContext)
            dialogCommon!!.setMessageView("确定要注销该账号吗？数据将无法恢复！")
                    .setListenerButton("取消", "确定", object : DialogCommon.OnItemClickListener {
                        override fun onLeftOnClick() {
                            dialogCommon!!.dismiss()
                        }

                        // Dismisses the dialog before loading starts, so only the loading
                        // indicator stays up while the request runs.
                        override fun onRightOnClick() {
                            dialogCommon!!.dismiss()
                            showLoading()
                            presenter!!.deleteAccount()
                        }
                    })
        }
        dialogCommon!!.show()
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?,
                           titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.account_safe)
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    override fun createPresenter(): AccountSafePresenter? {
        return AccountSafePresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_account_safe
    }

    override fun loginOut() {
        dismissLoading()
        // The presenter calls TUIKit.unInit when IM logout succeeds, so the SDK is initialised
        // again here before the login screen needs it.
        TencentIMHelper.initSdk(MyApplication.instance!!)
        // Finishes the tracked activities before starting LoginActivity, so the new login screen
        // does not sit on top of the old account and settings screens.
        AppManager.getAppManager().finishAllActivity()
        start2Activity(LoginActivity::class.java)
        ToastUtils.showShort("注销账号成功")
    }

    override fun onLoadData(o: Any?) {

    }
}
