/*
 * Screen that links a phone number to a login by asking for a verification code and then
 * submitting phone, code and the token that came back with the code. Both text fields share one
 * watcher that turns the login button on only when the phone has 11 characters and the code at
 * least 4. The presenter reports the code request through loadVerify, which stores the token and
 * starts a 60-second countdown on the get-code label. Submitting needs that token, and a
 * successful result opens the main screen and closes this one. The countdown is cancelled in
 * onDestroy.
 */
package com.design.decorate.activity.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.base.AbsBaseActivity

class BindPhoneActivity : AbsBaseActivity<IBindPhoneView, BindPhonePresenter>(), IBindPhoneView, TextWatcher {

    override fun getLayoutID(): Int
        = R.layout.activity_bind_phone

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {

    }

    /**
     * initListener dereferences edtPhone and edtCode with !!, so both must already be bound when
     * this runs.
     */
    override fun initView() {
        initImmersionBar(R.color.white, false)
        initListener()
    }

    @BindView(R.id.edt_phone)
    @JvmField
    var edtPhone: EditText? = null

    @BindView(R.id.edt_code)
    @JvmField
    var edtCode: EditText? = null

    @BindView(R.id.tv_get_code)
    @JvmField
    var tvGetCode: TextView? = null

    @BindView(R.id.bt_login)
    @JvmField
    var btLogin: TextView? = null

    /**
     * Set only when loadVerify reports success, from the code request's data; submit stops with a
     * toast while this is null or empty.
     */
    private var verifyToken: String? = null

    @OnClick(R.id.imv_close, R.id.tv_get_code, R.id.bt_login)
    fun onClick(view: View) {
        when (view.id) {
            R.id.imv_close -> finish()
            R.id.tv_get_code -> sendGetCode()
            R.id.bt_login -> submit()
        }
    }

    /**
     * 输入监听
     */
    private fun initListener() {
        edtPhone!!.addTextChangedListener(this)
        edtCode!!.addTextChangedListener(this)
    }

    /**
     * 登录
     */
    private fun submit() {
        // validate
        val phone = edtPhone!!.text.toString().trim { it <= ' ' }
        val code = edtCode!!.text.toString().trim { it <= ' ' }
        // Checks run in a fixed order: phone length, then token, then code length. Each failure
        // shows a toast and returns before showLoading, so no spinner is left open.
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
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
     * Time in milliseconds of the last get-code tap that passed the throttle below.
     */
    private var mExitTime: Long = 0
    private fun sendGetCode() {
        // Taps within 3000 ms are ignored silently. For example, a tap at 10000 is accepted, one
        // at 12500 is dropped and one at 13001 passes. The time is stored before the phone check,
        // so a tap with an invalid phone also starts the window.
        if (System.currentTimeMillis() - mExitTime <= 3000) {
            return
        }
        mExitTime = System.currentTimeMillis()
        val phone = edtPhone!!.text.toString().trim { it <= ' ' }
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        showLoading()
        presenter!!.getSendCode(phone)
        // Stays disabled until loadVerify reports a failure or the countdown finishes.
        tvGetCode!!.isEnabled = false
    }


    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    /**
     * Called by the presenter only after the user info has been stored.
     */
    override fun onLoadData(o: Any?) {
        dismissLoading()
        ToastUtils.showShort("登录成功")
        start2Activity(MainActivity::class.java)
        finish()
    }

    /**
     * Errors only close the loading dialog; this screen shows no message for them.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * On success msg carries the verify token, and on failure it carries the error text that is
     * shown.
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
     * Runs 60000 ms with a 1000 ms tick. The label shows whole seconds by integer division, so
     * 42750 ms left displays 42.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (tvGetCode != null) {
                tvGetCode!!.text = (millisUntilFinished / 1000).toString() + " s后重试"
            }
        }

        override fun onFinish() {
            if (tvGetCode != null) {
                tvGetCode!!.isEnabled = true
                tvGetCode!!.setText(R.string.get_verification_code)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Both fields report here, so it reads both fields rather than using s.
     */
    override fun afterTextChanged(s: Editable) {
        val phone = edtPhone!!.text.toString().trim { it <= ' ' }
        val code = edtCode!!.text.toString().trim { it <= ' ' }
        if (phone.length == 11 && code.length >= 4) {
            btLogin!!.isEnabled = true
        } else {
            btLogin!!.isEnabled = false
        }
    }

    /**
     * Cancelled first so no tick or finish callback touches the label after teardown.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }
}
