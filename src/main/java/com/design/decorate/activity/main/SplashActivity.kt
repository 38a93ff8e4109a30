/*
 * Shows the launch screen and gates entry on a stored privacy-consent flag. initView reads the
 * flag. If it is set, a three-second countdown starts, and its finish or a tap on the countdown
 * area calls jumpToActivity. If it is not set, a non-cancelable dialog offers two clickable
 * agreement links plus decline and agree buttons. Agreeing saves the flag, asks the presenter for
 * a permission and starts the same countdown; declining saves false and closes the screen.
 * jumpToActivity then opens the login or main screen depending on MyApplication.isLogin.
 */
package com.design.decorate.activity.main

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.SPUtils

/**
 * 启动页
 * **/
class SplashActivity : AbsBaseActivity<ISplashView, SplashPresenter>(), ISplashView {
    @BindView(R.id.rl_time)
    lateinit var rlTime: RelativeLayout
    @BindView(R.id.tv_time)
    lateinit var tvTime: TextView
    @BindView(R.id.iv_flicker)
    lateinit var ivFlicker: ImageView
    /**
     * Held so the skip tap and onDestroy can cancel it; it stays null until startCount runs.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_splash
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
    }

    override fun initView() {
        initImmersionBar(R.color.transparent, true)
        Log.e("Agree", SPUtils.getBoolean("AGREE_PRIVACY", false).toString())
        // Without a stored consent the countdown is not started here, so navigation waits for the
        // dialog's agree button.
        if (SPUtils.getBoolean("AGREE_PRIVACY", false)) {
            startCount()
        } else {
            privacyDialog()
        }
    }

    /**
     * 开始计时，默认3s
     */
    private fun startCount() {
        rlTime.visibility = View.VISIBLE
        // 3005 ms with a 1000 ms interval: the first tick arrives with a little under 3005 ms
        // left, so integer division shows 3, then 2, then 1. The extra 5 ms keeps that first value
        // from dropping to 2.
        countDownTimer = object : CountDownTimer(3000 + 5, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isFinishing) {
                    // The last tick can report under 1000 ms; skipping it keeps the label from
                    // showing 0 before onFinish runs.
                    if (millisUntilFinished >= 1000)
                        tvTime.text = "${millisUntilFinished / 1000} 跳过"
                }
            }

            override fun onFinish() {
                jumpToActivity()
            }
        }.start()
    }

    private fun privacyDialog() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.show()
        //不能取消
        alertDialog.setCancelable(false)
        // Content is set on the window after show(), because the dialog installs its own layout
        // when shown and would replace one set earlier.
        val window = alertDialog.window!!
        window.setContentView(R.layout.dialog_agree_privacy)
        window.setGravity(Gravity.CENTER)
        val tvContent = window.findViewById<TextView>(R.id.tv_content)
        val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
        val tvAgree = window.findViewById<TextView>(R.id.tv_agree)
        val builder = SpannableStringBuilder()
        val sequence =
            "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:" + "\n" + " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;" + "\n" + " 2. 约定我们的限制责任、免责条款;" + "\n" + " 3.其他以颜色或加粗进行标识的重要条款。" + "\n" + "如您对以上协议有任何疑问，可通过人工客服或发邮件至service@company.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!"
        builder.append(sequence)
        // Each span covers 6 characters from a 《 mark. The first 《 starts 《隐私政策》 and the last
        // starts 《用户协议》, both 6 characters including the brackets. Any edit to the text must keep
        // these two titles as the first and last 《 marks.
        val privacy1 = sequence.indexOf("《")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CommonWebActivity.start(
                    this@SplashActivity,
                    "隐私协议",
                    "https://app.example/#/privacyAgreement",
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.read_dot_bg) //设置可点击字体颜色
                ds.isUnderlineText = false //设置没有下划线
            }
        }, privacy1, privacy1 + 6, 0)
        val privacy2 = sequence.lastIndexOf("《")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                CommonWebActivity.start(
                    this@SplashActivity,
                    "用户协议",
                    "https://app.example/#/userAgreement",
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.read_dot_bg) //设置可点击字体颜色
                ds.isUnderlineText = false //设置没有下划线
            }
        }, privacy2, privacy2 + 6, 0)
        // ClickableSpan clicks only reach onClick when the TextView uses a link movement method.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.setText(builder, TextView.BufferType.SPANNABLE)
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Declining stores false and closes the splash screen without navigating anywhere.
                SPUtils.putBoolean("AGREE_PRIVACY", false)
                alertDialog.cancel()
                finish()
            }
        })
        tvAgree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SPUtils.putBoolean("AGREE_PRIVACY", true)
                alertDialog.cancel()
                // The permission request and the countdown run side by side; the timer does not
                // wait for the user's answer.
                presenter!!.requestPermissions()
                startCount()
            }
        })
    }

    override fun onPermissions() {
    }

    fun jumpToActivity() {
        // Guards both the timer finish and the skip tap, so no navigation happens without a stored
        // consent.
        if (!SPUtils.getBoolean("AGREE_PRIVACY", false)) return

        if (!MyApplication.isLogin) {
            start2Activity(LoginActivity::class.java)
        } else {
            start2Activity(MainActivity::class.java)
        }
        // Finishing keeps the splash screen out of the back stack.
        finish()
    }

    @OnClick(R.id.rl_time)
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_time -> {
                // Cancelled first so the timer's onFinish cannot call jumpToActivity a second
                // time.
                countDownTimer?.cancel()
                jumpToActivity()
            }

        }

    }

    override fun onLoadData(obj: Any) {

    }

    override fun onLoadError(msg: String?) {
    }

    override fun onNetError(msg: String?) {
    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the timer so onFinish cannot open another screen after this one is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
