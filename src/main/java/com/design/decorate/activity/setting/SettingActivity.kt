/*
 * Settings screen. It shows the cache size and app version, switches the exit/login entry
 * according to MyApplication.isLogin, clears the cache, opens agreement and about pages, and logs
 * out. Logout runs through a confirm dialog, then showLoading, then SettingPresenter.loginOut. The
 * presenter answers with loginOut, onLoadError or onNetError, and each of these dismisses loading.
 * Web pages open in CommonWebActivity with the URL in "param1" and the title in "param2".
 */
package com.design.decorate.activity.setting

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.dialog.DialogCommon
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.utils.AppManager
import com.design.decorate.utils.DataCleanManager
import com.design.decorate.utils.ResUtils

class SettingActivity : AbsBaseActivity<ISettingView, SettingPresenter>(), ISettingView {
    @JvmField
    @BindView(R.id.tv_clean_cache)
    var tvCleanCache: TextView? = null

    @JvmField
    @BindView(R.id.tv_current_version)
    var tvCurrentVersion: TextView? = null

    @JvmField
    @BindView(R.id.tv_exit_login)
    var tvExitLogin: TextView? = null

    /**
     * Built the first time logout is requested and reused after that, so its listener is attached
     * only once.
     */
    private var dialogCommon: DialogCommon? = null
    override fun initView() {
        // If reading the cache size or the version throws, the error is printed and both texts
        // keep their layout defaults.
        try {
            val cacheDirSize = DataCleanManager.getTotalCacheSize(this)
            tvCleanCache!!.text = cacheDirSize
            tvCurrentVersion!!.text = AppUtils.getAppVersionName()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This check runs on every resume, so the label updates after the user returns from
     * LoginActivity or after a logout.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.isLogin) {
            tvExitLogin!!.setText(R.string.exit_login)
        } else {
            tvExitLogin!!.setText(R.string.now_login)
        }
    }

    @OnClick(R.id.iv_back, R.id.tv_about_us, R.id.fl_clean_cache, R.id.tv_exit_login, R.id.tv_account_safe, R.id.tv_terms_register, R.id.tv_terms_privacy)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_about_us -> {
                val title = ResUtils.getString(R.string.about_us)
                startWeb("https://decor.example/#/aboutAs", title)
            }
            R.id.fl_clean_cache -> {
                DataCleanManager.clearAllCache(this)
                // Shows a fixed "0 K" after clearing instead of measuring the cache again.
                tvCleanCache!!.text = "0 K"
                ToastUtils.showShort("清理缓存成功")
            }
            // A logged-in user gets the confirm dialog. A logged-out user goes straight to the
            // login screen.
            R.id.tv_exit_login -> if (MyApplication.isLogin) {
                showExit()
            } else {
                start2Activity(LoginActivity::class.java)
            }
            R.id.tv_account_safe -> {
                // The account safety screen opens only when the base class's isLogin() returns
                // true.
                if (isLogin()) {
                    start2Activity(AccountSafeActivity::class.java)
                }
            }
            R.id.tv_terms_register -> {
                startWeb("https://decor.example/#/userAgreement", "用户协议")
            }
            R.id.tv_terms_privacy -> {
                startWeb("https://decor.example/#/privacyAgreement", "隐私政策")
            }
        }
    }

    private fun showExit() {
        if (dialogCommon == null) {
            dialogCommon = DialogCommon(mBaseActivityContext)
            dialogCommon!!.setMessageView("确定要退出本次登录吗？")
                    .setListenerButton("取消", "确定", object : DialogCommon.OnItemClickListener {
                        override fun onLeftOnClick() {
                            dialogCommon!!.dismiss()
                        }

                        override fun onRightOnClick() {
                            // Dismisses the dialog first, so only the loading indicator shows
                            // while the logout request runs.
                            dialogCommon!!.dismiss()
                            showLoading()
                            presenter!!.loginOut()
                        }
                    })
        }
        dialogCommon!!.show()
    }

    /**
     * Shared by the about, user agreement and privacy entries. The extra keys must match what
     * CommonWebActivity reads.
     */
    private fun startWeb(url: String, title: String) {
        val intent = Intent(mBaseActivityContext, CommonWebActivity::class.java)
        intent.putExtra("param1", url)
        intent.putExtra("param2", title)
        start2Activity(intent)
    }

    override fun onLoadData(o: Any?) {

    }

    override fun createPresenter(): SettingPresenter? {
        return SettingPresenter()
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    override fun loginOut() {
        dismissLoading()
        // Initialises the IM SDK again, because the presenter calls TUIKit.unInit when IM logout
        // succeeds.
        TencentIMHelper.initSdk(MyApplication.instance!!)
        // Finishes every activity held by AppManager before LoginActivity starts, so the new login
        // screen is not stacked over the old ones.
        AppManager.getAppManager().finishAllActivity()
        start2Activity(LoginActivity::class.java)
        ToastUtils.showShort("退出登录成功")
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.my_setting)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_setting
    }
}
