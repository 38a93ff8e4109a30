/*
 * Opens a merged-forward message passed as an Intent extra and lists the messages it contains.
 * onCreate reads the merged element, shows its title and asks the IM SDK to download the inner
 * messages. The success callback fills a LinearLayout with one two-line row per message. Each row
 * shows the sender and time, then the text or a nested record's title.
 */
package com.design.decorate.activity.im.forward

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.BaseActivity
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the messages of a merged-forward message (extra "forward_merge_message_key", a MessageInfo).
 */
class ForwardChatActivity : BaseActivity() {

    /**
     * Formats message times as minutes, e.g. "2020-01-01 08:00", with a fixed locale so digits do
     * not vary with the device.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forward_chat)
        val messageInfo = intent.getSerializableExtra("forward_merge_message_key") as MessageInfo?
        val mergerElem = messageInfo?.timMessage?.mergerElem
        // A missing extra, a message without an IM message, or one that is not a merged forward
        // all land here, with a toast and a closed page.
        if (mergerElem == null) {
            ToastUtils.showShort(R.string.data_error)
            finish()
            return
        }
        findViewById<TextView>(R.id.forward_title_tv)?.text = mergerElem.title
        // The download is asynchronous, and its callback can arrive after the user has already
        // left the page.
        mergerElem.downloadMergerMessage(object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(messages: List<V2TIMMessage>) {
                showMessages(messages)
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtils.showShort(desc)
            }
        })
    }

    private fun showMessages(messages: List<V2TIMMessage>) {
        // Skips the update when the callback arrives while the activity is finishing.
        if (isFinishing) return
        val container = findViewById<LinearLayout>(R.id.forward_msg_ll) ?: return
        container.removeAllViews()
        for (message in messages) {
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_2, container, false)
            row.findViewById<TextView>(android.R.id.text1)?.text =
                "${message.sender}  ${timeFormat.format(Date(message.timestamp * 1000))}"
            row.findViewById<TextView>(android.R.id.text2)?.text =
                message.mergerElem?.let { "[聊天记录] ${it.title}" } ?: message.textElem?.text ?: ""
            container.addView(row)
        }
    }
}
