/*
 * Screen where the user writes a question and submits it. A watcher on content_et shows the
 * current length against 60. The submit button in the title bar requires non-empty text ending in
 * an ASCII or full-width question mark before calling AddIssuePresenter.addIssue. A true result
 * opens QASuccessActivity and closes this screen, while errors go to the base handlers. initView
 * must run before the button is tapped, because the click handler reads the lateinit fields.
 */
package com.design.decorate.activity.qa.add

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.qa.success.QASuccessActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.ResUtils

/**
 * <pre>
 *   Describe:提问
</pre> *
 */
class AddIssueActivity : AbsBaseActivity<IAddIssueView, AddIssuePresenter>(), IAddIssueView {


    private val layoutID: Int = R.layout.activity_issue_add
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentEditText: EditText
    private lateinit var wordCountTextView: TextView


    override fun getLayoutID(): Int = layoutID

    override fun initView() {
        contentEditText = findViewById(R.id.content_et)
        wordCountTextView = findViewById(R.id.word_count_tv)
        contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing 12 characters shows "12/60"; the 60 is only displayed and is not enforced
                // here.
                wordCountTextView.text = "${s?.length ?: 0}/60"
            }
        })
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "提问"
        // The !! throws if the base class supplies no right-hand title view.
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setText(R.string.submit)
        tvRightTitle.setBackgroundResource(R.drawable.shape_r23_0b)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.white))
        tvRightTitle.textSize = 11f
        // The cast assumes the parent gives margin layout params, and the button is then resized
        // to 60 by 25 dp.
        val layoutParams = tvRightTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = SizeUtils.dp2px(60f)
        layoutParams.height = SizeUtils.dp2px(25f)
        tvRightTitle.gravity = Gravity.CENTER
        tvRightTitle.setPadding(0, 0, 0, 0)
        tvRightTitle.setOnClickListener {
            // An empty field stops submission with a prompt to enter the question.
            if (contentEditText.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入问题描述")
                return@setOnClickListener
            }
            // The text must end exactly with '?' or '？', so "为什么？" passes while "Why? " fails
            // because of its trailing space.
            if (!contentEditText.text.endsWith('?', true) && !contentEditText.text.endsWith('？', true)) {
                ToastUtils.showShort("必须以“?”结尾哦")
                return@setOnClickListener
            }
            // The same text is sent as both the title and the content.
            presenter?.addIssue(contentEditText.text.toString(), contentEditText.text.toString())
        }
    }

    override fun createPresenter(): AddIssuePresenter {
        return AddIssuePresenter()
    }

    /**
     * A false value is ignored and the screen stays open.
     */
    override fun onLoadData(b: Boolean) {
        if (b) {
            QASuccessActivity.start(this@AddIssueActivity, "耐心等待TA人的回答吧")
            finish()
        }
    }

    override fun onLoadError(s: String?) {
        super.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super.onNetError(s)
    }

    companion object {
        /**
         * Opens this screen from the given activity with no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, AddIssueActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
