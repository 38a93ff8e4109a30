/*
 * Shows the message tab: IM connection state, an unread-interaction badge and a list of IM
 * conversations built row by row. The presenter drives login and the count through the imLogin*
 * and loadInteractiveMessageCount* callbacks. The conversation list is loaded directly from the IM
 * SDK after a successful login, on each return to the tab while logged in, and whenever the SDK
 * reports a new or changed conversation. The listener registered in initView is removed in
 * onDestroyView.
 */
package com.design.decorate.fragment.main.im

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.design.decorate.R
import com.design.decorate.activity.im.IMChatActivity
import com.design.decorate.activity.message.InteractiveMessageListActivity
import com.design.decorate.activity.message.MessageCenterActivity
import com.design.decorate.base.TBaseFragment
import com.design.decorate.bean.im.InteractiveMessageCountData
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * The 消息 tab: IM connection state, unread interactions, system messages and the IM conversations.
 */
class MainIMFragment : TBaseFragment<IMainIMView, MainIMPresenter>(), IMainIMView {

    /**
     * These fields are null until initView runs and stay null if the layout lacks the id, so every
     * use goes through ?.
     */
    private var imStateTv: TextView? = null
    private var interactiveCountTv: TextView? = null
    private var conversationEmptyTv: TextView? = null
    private var conversationListLl: LinearLayout? = null

    /**
     * Reloads the list whenever IM reports a new or changed conversation.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: List<V2TIMConversation>) {
            loadConversations()
        }

        override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
            loadConversations()
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_main_im

    override fun createPresenter() = MainIMPresenter()

    override fun initView() {
        val root = requireView()
        imStateTv = root.findViewById(R.id.im_state_tv)
        interactiveCountTv = root.findViewById(R.id.interactive_count_tv)
        conversationEmptyTv = root.findViewById(R.id.conversation_empty_tv)
        conversationListLl = root.findViewById(R.id.conversation_list_ll)
        root.findViewById<View>(R.id.interactive_message_ll)?.setOnClickListener {
            start2Activity(InteractiveMessageListActivity::class.java)
        }
        root.findViewById<View>(R.id.message_center_tv)?.setOnClickListener {
            start2Activity(MessageCenterActivity::class.java)
        }
        // This registration must stay paired with the removal in onDestroyView; otherwise each
        // recreated view would add another listener and reload the list more than once per change.
        V2TIMManager.getInstance().conversationManager.addConversationListener(conversationListener)
        imStateTv?.setOnClickListener {
            // Tapping the state text retries login only while logged out, which is what the
            // failure text "点击重试" invites.
            if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
                mPresenter?.loginIM()
            }
        }
    }

    override fun onDestroyView() {
        // Removing the listener first stops SDK callbacks from starting loads for a view that is
        // being torn down.
        V2TIMManager.getInstance().conversationManager.removeConversationListener(conversationListener)
        super.onDestroyView()
    }

    /**
     * Coming back to the tab refreshes the count and the conversations.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            mPresenter?.loadInteractiveMessageCount()
            // While logged out, the list is not requested here; imLoginSuccess loads it once login
            // completes.
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                loadConversations()
            }
        }
    }

    override fun imLoginIng() {
        imStateTv?.text = "消息服务连接中…"
    }

    override fun imLoginSuccess() {
        imStateTv?.text = "消息服务已连接"
        // The first conversation load follows a successful login, because the SDK's list is only
        // available to a logged-in user.
        loadConversations()
    }

    override fun imLoginFail(msg: String) {
        imStateTv?.text = "消息服务连接失败：$msg（点击重试）"
    }

    override fun loadInteractiveMessageCountSuccess(data: InteractiveMessageCountData) {
        // A count of 0 hides the badge, 5 shows "5" and 150 shows "99+".
        interactiveCountTv?.visibility = if (data.count > 0) View.VISIBLE else View.GONE
        interactiveCountTv?.text = if (data.count > 99) "99+" else data.count.toString()
    }

    override fun loadInteractiveMessageCountFail(msg: String) {
        // A failed count request hides the badge rather than showing a stale number.
        interactiveCountTv?.visibility = View.GONE
    }

    private fun loadConversations() {
        // Requests the first page, starting from 0, with at most 100 conversations; later pages
        // are never fetched.
        V2TIMManager.getInstance().conversationManager.getConversationList(0, 100,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult) {
                    showConversations(result.conversationList)
                }

                override fun onError(code: Int, desc: String?) {
                    // A failure is only logged, so the rows from the previous load stay on screen.
                    LogUtils.e("getConversationList failed: $code $desc")
                }
            })
    }

    private fun showConversations(conversations: List<V2TIMConversation>) {
        // The SDK callback can arrive after the view is destroyed. The field may still hold the
        // old container, so view is also checked.
        val container = conversationListLl ?: return
        if (view == null) return
        container.removeAllViews()
        // The empty hint appears only when the SDK returns no conversations, and the rows are
        // rebuilt from scratch each time.
        conversationEmptyTv?.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
        for (conversation in conversations) {
            val row = LayoutInflater.from(container.context)
                .inflate(android.R.layout.simple_list_item_2, container, false)
            // An unread count of 3 appends "（3条未读）" to the name; 0 appends nothing.
            val unread = if (conversation.unreadCount > 0) "（${conversation.unreadCount}条未读）" else ""
            row.findViewById<TextView>(android.R.id.text1)?.text = conversation.showName + unread
            row.findViewById<TextView>(android.R.id.text2)?.text = messageText(conversation.lastMessage)
            row.setOnClickListener { openChat(conversation) }
            container.addView(row)
        }
    }

    /**
     * No last message gives "", a merged forward gives "[聊天记录]", and anything else gives its text,
     * or "" when it has none.
     */
    private fun messageText(message: V2TIMMessage?): String = when {
        message == null -> ""
        message.mergerElem != null -> "[聊天记录]"
        else -> message.textElem?.text ?: ""
    }

    private fun openChat(conversation: V2TIMConversation) {
        val chatInfo = ChatInfo()
        chatInfo.type = conversation.type
        // A group conversation is addressed by its group ID, and any other conversation by the
        // peer's user ID.
        chatInfo.id = if (conversation.type == V2TIMConversation.V2TIM_GROUP) conversation.groupID else conversation.userID
        chatInfo.chatName = conversation.showName
        val intent = Intent(mActivityContext, IMChatActivity::class.java)
        // The chat page receives the conversation as the "chatInfo" extra.
        intent.putExtra("chatInfo", chatInfo)
        start2Activity(intent)
    }
}
