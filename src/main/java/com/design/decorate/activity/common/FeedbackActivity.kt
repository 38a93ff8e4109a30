/*
 * Collects free-text feedback and trims it. For a logged-in user, it sends the text through
 * FeedbackPresenter.loadFeedback while a loading indicator shows. On success the presenter
 * callback thanks the user and closes the screen. Either error callback only hides the indicator,
 * leaving the typed text in place for another try.
 */
package com.design.decorate.activity.common

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity

class FeedbackActivity : AbsBaseActivity<IFeedbackView, FeedbackPresenter>(), IFeedbackView {
    @BindView(R.id.edt_input)
    lateinit var edtInput: EditText

    override fun initView() {
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName!!.setText(R.string.suggest_back_food)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_feedback
    }

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun onLoadData(obj: Any?) {
        dismissLoading()
        ToastUtils.showShort("谢谢您的宝贵意见~ 我们已收到")
        finish()
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    @OnClick(R.id.tv_submit)
    fun onClick(view: View) {
        // Submission happens only when isLogin returns true.
        if (view.id == R.id.tv_submit && isLogin()) {
            submit()
        }
    }

    private fun submit() {
        // Trimming every character up to space drops spaces and control characters, so
        // whitespace-only input counts as empty and is rejected with a toast.
        val content = edtInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("输入内容不能为空")
            return
        }
        showLoading()
        presenter!!.loadFeedback(content)
    }
}
