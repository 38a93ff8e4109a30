/*
 * Runs the phone-number login screen: the user requests an SMS code, types it and submits, or
 * starts a WeChat authorization instead. ButterKnife routes taps to onClick, which calls
 * sendGetCode, submit or weChatLogin; these check the input and hand the requests to
 * LoginPresenter. The presenter answers through loadVerify, which stores the verify token and
 * starts the 60-second countdown, and through onLoadData, onLoadError or onNetError, which hide
 * the loading indicator. submit will not run until loadVerify has stored a non-empty token, so a
 * code request must succeed before login.
 */
package com.design.decorate.activity.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.AppManager
import com.design.decorate.utils.ResUtils
import com.design.decorate.wxapi.WxManageUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.mm.opensdk.modelmsg.SendAuth

class LoginActivity : AbsBaseActivity<ILoginView, LoginPresenter>(), ILoginView,
    TextWatcher {
    @JvmField
    @BindView(R.id.edt_phone)
    var edtPhone: EditText? = null

    @JvmField
    @BindView(R.id.edt_code)
    var edtCode: EditText? = null

    @JvmField
    @BindView(R.id.tv_get_code)
    var tvGetCode: TextView? = null

    @JvmField
    @BindView(R.id.bt_login)
    var btLogin: TextView? = null

    @JvmField
    @BindView(R.id.btn_agree)
    var btnAgree: CheckBox? = null

    /**
     * 验证token
     */
    private var verifyToken: String? = null

    /***
     * 倒计时
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        // Called about once a second with the time left; integer division turns 42,500 ms into a
        // label of 42 s.
        override fun onTick(millisUntilFinished: Long) {
            if (tvGetCode != null){
                tvGetCode?.text = (millisUntilFinished / 1000).toString() + " s后重试"
            }
        }
        // After 60 s, re-enables the button that sendGetCode disabled and restores its label.
        override fun onFinish() {
            if (tvGetCode != null) {
                tvGetCode!!.isEnabled = true
                tvGetCode!!.setText(R.string.get_verification_code)
            }
        }
    }

    /**
     * 初始化标题栏
     * @param ivBack 返回键
     * @param tvBack 返回键文字
     * @param titleName 标题
     * @param tvRightTitle 右标题
     * @param ivRight 右图标
     * @param toolbar 工具栏
     */
    override fun initTitle(
            ivBack: ImageView?,
            tvBack: TextView?,
            titleName: TextView?,
            tvRightTitle: TextView?,
            ivRight: ImageView?,
            toolbar: Toolbar?
    ) {
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        // 将应用的appId注册到微信
        WxManageUtils.getInstance().regToWeiXin()
        // 状态栏白底黑字
        initImmersionBar(R.color.white, false)
        initListener()
    }

    /**
     * 为输入框注册文字监听
     */
    private fun initListener() {
        // The activity is its own TextWatcher, but all three of its callbacks are empty, so typing
        // starts nothing here.
        edtPhone!!.addTextChangedListener(this)
        edtCode!!.addTextChangedListener(this)
    }

    @OnClick(
            R.id.bt_login, R.id.imv_wechat, R.id.imv_close, R.id.tv_get_code,
            R.id.terms_register,
            R.id.terms_privacy
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.bt_login ->                 // 注册登录
                submit()
            R.id.imv_wechat ->                 // 微信登录
                weChatLogin()
            R.id.tv_get_code -> {
                // 获取验证码
                sendGetCode()
            }
            R.id.imv_close ->                 // 退出
                finish()
            R.id.terms_privacy -> {
                //隐私协议
                CommonWebActivity.start(
                        this, "隐私协议",
                        "https://agreements.example/#/privacyAgreement"
                )
            }
            R.id.terms_register -> {
                //用户协议
                CommonWebActivity.start(this, "用户协议", "https://agreements.example/#/userAgreement")
            }
            else -> {
            }
        }
    }

    /**
     * 注册登录
     */
    private fun submit() {
        // validate
        Log.d("LOGIN", "submit...")
        // Checks run in order: agreement box, 11-character phone, stored token, code of at least 4
        // characters. The first failure shows a toast and returns, so loading only starts once all
        // four pass.
        if (!btnAgree!!.isChecked) {
            Log.d("LOGIN", "btn unchecked...")
            ToastUtils.showShort("请先阅读用户协议和隐私协议并同意")
            return
        }
        // Trimming on it <= ' ' strips spaces and control characters at both ends, so "
        // 12345678901 " becomes 11 characters.
        val phone: String = edtPhone!!.text.toString().trim { it <= ' ' }
        val code: String = edtCode!!.text.toString().trim { it <= ' ' }
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        // Only a successful loadVerify sets verifyToken.
        if (TextUtils.isEmpty(verifyToken)) {
            ToastUtils.showShort("请先获取验证码")
            return
        }
        if (code.length < 4) {
            ToastUtils.showShort("请输入正确的验证码")
            return
        }
        showLoading()
        presenter!!.login(phone, code, verifyToken)
    }

    /**
     * 上次获取验证码的时间
     */
    private var mExitTime: Long = 0

    /**
     * 发送验证码
     */
    private fun sendGetCode() {
        // A tap within 3000 ms of the last recorded tap is ignored: with taps at 10,000 and 12,500
        // ms, only the first gets through. The time is recorded before the phone check, so a tap
        // rejected for a bad number still starts a new window.
        if (System.currentTimeMillis() - mExitTime <= 3000) {
            return
        }
        mExitTime = System.currentTimeMillis()
        val phone: String = edtPhone!!.text.toString().trim { it <= ' ' }
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        showLoading()
        presenter!!.getSendCode(phone)
        // The button stays disabled until loadVerify either starts the countdown or re-enables it
        // on failure.
        tvGetCode!!.isEnabled = false
    }

    override fun createPresenter(): LoginPresenter? {
        return LoginPresenter()
    }

    override fun onLoadData(o: Any?) {
        dismissLoading()
        ToastUtils.showShort("登录成功")
        start2Activity(MainActivity::class.java)
        finish()
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * On success msg holds the response data, which submit later sends as verifyToken. On failure
     * msg is the error text shown in the toast.
     */
    override fun loadVerify(isSuccess: Boolean, msg: String?) {
        dismissLoading()
        if (isSuccess) {
            countDownTimer.start()
            verifyToken = msg
        } else {
            tvGetCode!!.isEnabled = true
            ToastUtils.showShort(msg)
        }
    }

    /**
     * 微信登录
     */
    private fun weChatLogin() {
        // 已同意用户协议
        if (!btnAgree!!.isChecked) {
            ToastUtils.showShort("请先阅读用户协议和隐私协议并同意")
            return
        }
        if (!WxManageUtils.getInstance().isWeiXinAppInstall) {
            LogUtils.e("没有安装微信")
            return
        }
        LogUtils.e("唤起微信...")
        // Requests the user-info scope; nothing in this class receives the authorization response.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_login"
        WxManageUtils.getInstance().wxApi.sendReq(req)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}

    /**
     * 上次时间戳
     */
    private var lastTimeStamp: Long = 0
    /**
     * A fullscreen video window is closed first. Otherwise the first press shows a toast and
     * records the time, and a second press within 2000 ms finishes every activity AppManager
     * tracks. Presses at 5,000 and 6,500 ms exit, while presses at 5,000 and 7,500 ms only show
     * the toast again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true
            }
            val nowTimeStamp: Long = System.currentTimeMillis()
            if (nowTimeStamp - lastTimeStamp > 2 * 1000) {
                ToastUtils.showShort(
                        "再按一次退出" +
                                ResUtils.getString(R.string.app_name)
                )
                lastTimeStamp = nowTimeStamp
            } else {
                AppManager.getAppManager().finishAllActivity()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Stops the timer so onTick and onFinish no longer fire after the screen is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
