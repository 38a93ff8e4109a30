/*
 * Lets the user write an answer to one question, given by id and title, and submits it through
 * QAReplyPresenter. The start helper puts both values into the intent, and initView rejects a
 * missing id or an empty title. The toolbar's right text becomes the submit button. A successful
 * result opens the success screen and closes this one.
 */
package com.design.decorate.activity.qa.reply

import android.app.Activity
import android.content.Intent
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
 * 提出疑问回答
 */
class QAReplyActivity : AbsBaseActivity<IQAReplyView, QAReplyPresenter>(), IQAReplyView {


    companion object {
        fun start(activity: Activity, issueId: Long, title: String) {
            activity.startActivity(
                Intent(
                    activity,
                    QAReplyActivity::class.java
                ).putExtra("ISSUE_ID", issueId)
                    .putExtra("TITLE", title)
            )
        }
    }


    /**
     * 问题id
     */
    private val issueId: Long by lazy {
        // -1 is the fallback when ISSUE_ID is absent, and initView treats it as invalid.
        intent.getLongExtra("ISSUE_ID", -1L)
    }

    /**
     * 问题title
     */
    private val issueTitle: String by lazy {
        // A missing TITLE becomes an empty string, which initView also rejects.
        intent.getStringExtra("TITLE") ?: ""
    }

    private lateinit var contentEditText: EditText


    override fun getLayoutID(): Int {
        return R.layout.activity_issue_add_reply
    }

    override fun initView() {
        // Both checks rely on the fallbacks above. On failure the screen shows a toast and closes
        // before any view is bound.
        if (issueId == -1L || issueTitle.isEmpty()) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }

        contentEditText = findViewById(R.id.content_et)
        findViewById<TextView>(R.id.issue_title_tv).text = issueTitle
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName?.text = "提问"
        tvRightTitle?.text = "提交"
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setBackgroundResource(R.drawable.shape_r23_0b)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.white))
        tvRightTitle.textSize = 11f

        // The cast assumes the parent uses margin layout params. Sizing the text to 60×25 dp,
        // centred, with no padding, turns it into a compact button.
        val layoutParams = tvRightTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = SizeUtils.dp2px(60f)
        layoutParams.height = SizeUtils.dp2px(25f)
        tvRightTitle.gravity = Gravity.CENTER
        tvRightTitle.setPadding(0, 0, 0, 0)

        tvRightTitle.setOnClickListener {
            // Only null or zero-length text is blocked, and the content is sent exactly as typed.
            if (contentEditText.text.isNullOrEmpty()) {
                ToastUtils.showShort("说几句吧")
                return@setOnClickListener
            }
            presenter?.submitReply(issueId, contentEditText.text.toString())
        }
    }

    override fun createPresenter(): QAReplyPresenter {
        return QAReplyPresenter()
    }


    /**
     * The presenter reports true on success. A false result leaves the screen open with nothing
     * shown.
     */
    override fun onLoadData(t: Boolean) {
        if (t) {
            QASuccessActivity.start(this, "感谢你为社区做出的贡献")
            finish()
        }
    }

    override fun onLoadError(error: String?) {
        super<IQAReplyView>.onLoadError(error)
    }

    override fun onNetError(error: String?) {
        super<IQAReplyView>.onNetError(error)
    }


}
