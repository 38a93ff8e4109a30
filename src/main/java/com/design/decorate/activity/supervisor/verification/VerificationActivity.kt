/*
 * Takes the code the user types, has VerificationPresenter check it with the server, and on
 * success opens VideoActivity with the string the server returns. A tap on the confirm button
 * shows the loading indicator and calls the presenter. The presenter then answers through
 * onLoadData, onLoadError or onNetError, and each of these hides the indicator again. Empty input
 * never reaches the presenter: it goes straight to onLoadError with a prompt.
 */
package com.design.decorate.activity.supervisor.verification

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.supervisor.video.VideoActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TIBaseView
import kotlinx.android.synthetic.main.activity_superivisor_verification_identifier.*

class VerificationActivity : AbsBaseActivity<TIBaseView<String>, VerificationPresenter>(), TIBaseView<String> {

    companion object {
        fun jump(activity: FragmentActivity?) {
            activity?.let { it.startActivity(Intent(it, VerificationActivity::class.java)) }
        }
    }

    override fun createPresenter(): VerificationPresenter {
        return VerificationPresenter();
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_superivisor_verification_identifier;
    }

    override fun initView() {
        confirm_button.setOnClickListener {
            val identifierText = identifier_et?.text?.toString();
            // isNullOrEmpty covers both a missing text view and an empty field. Whitespace such as
            // "  " is not empty, so it is still sent to the server.
            if (identifierText.isNullOrEmpty().not()) {
                showLoading()
                // The check above rules out null here, so the non-null assertion holds.
                presenter?.verification(identifierText!!)
            } else {
                // The prompt reuses the error path. That path also calls dismissLoading, even
                // though no loading indicator was shown in this branch.
                onLoadError("请输入识别码")
            }
        }
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName?.text = "在线监工"
    }

    // b is the response data the presenter passes on, which VideoActivity reads as the stream URL.
    override fun onLoadData(b: String) {
        dismissLoading()
        VideoActivity.jump(this, b)
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
        ToastUtils.showShort(msg)
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
        ToastUtils.showShort(msg)
    }
}
