/*
 * Shows one instant-messaging conversation in the UIKit ChatLayout. The ChatInfo comes either from
 * a tapped offline-push notification or from the "chatInfo" extra. initChat runs from both
 * onCreate and onNewIntent, and it aborts unless the intent has extras and the SDK reports a
 * logged-in state. Forwarding takes two steps that share state: the layout's forward callback
 * stores the mode and the selected messages, then opens ForwardSelectActivity with request code
 * 101. onActivityResult later reads that stored state and forwards the messages to every
 * conversation picked.
 */
package com.design.decorate.activity.im

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.im.forward.ForwardChatActivity
import com.design.decorate.base.BaseActivity
import com.design.decorate.modulex.im.thirdpush.OfflineMessageDispatcher
import com.design.decorate.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.forward.ForwardSelectActivity
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.net.URLEncoder

class IMChatActivity : BaseActivity() {

    private var mChatInfo: ChatInfo? = null
    private lateinit var mChatLayout: ChatLayout
    private val multimediaPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * The result callback is empty, so a denied camera or microphone permission does not stop the
     * chat from opening. It is registered as a field initializer because registerForActivityResult
     * must be called before the activity is started.
     */
    private val requestMultiplePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

    }
    /**
     * Written by onStartForwardSelectActivity and read back in onActivityResult. The selection
     * screen's result does not carry the mode, so it has to be kept here.
     */
    private var mForwardMode: Int = 0
    private var  mForwardSelectMsgInfos: MutableList<MessageInfo>? = null
    private var mTitleBar: TitleBarLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_chat)
        mChatLayout = findViewById(R.id.chat_layout)
        // mChatLayout must be bound before initChat, because initChatLayout configures it.
        initChat(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The same activity instance is reused, so the chat is rebuilt from the new intent.
        initChat(intent)
    }

    private fun initChat(intent: Intent?) {
        // 申请多媒体权限
        requestMultiplePermissions.launch(multimediaPermissions)
        // An intent with no extras is treated as bad data, and the screen closes before anything
        // else runs.
        val extras = intent?.extras
        if (extras == null) {
            ToastUtils.showShort(R.string.data_error)
            finish()
            return
        }
        // A non-null bean means the intent came from an offline push. All of the app's
        // notifications are cleared, not only the one that was tapped.
        val bean = OfflineMessageDispatcher.parseOfflineMessage(intent)
        if (null != bean) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()
        }

        // Any status other than logged in closes the screen, even when a valid ChatInfo was
        // supplied.
        val currentStatus = V2TIMManager.getInstance().loginStatus
        if (currentStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            ToastUtils.showShort(R.string.data_error)
            finish()
            return
        }
        // If the action is neither 1 nor 2, mChatInfo keeps its earlier value. On a first launch
        // that value is null, so the screen finishes. After onNewIntent it reopens the previous
        // chat.
        if (bean != null) {
            if (bean.action == 2) {  //来电提醒
                ToastUtils.showShort("此功能暂未开放")
                finish()
                return
            } else if (bean.action == 1){ // 点击通知栏跳转到聊天页面
                mChatInfo = ChatInfo()
                mChatInfo!!.type = bean.chatType
                mChatInfo!!.id = bean.sender
                mChatInfo!!.chatName = bean.nickname
                // Stored under the same key that the non-push branch reads, so both paths produce
                // the same extras shape.
                extras.putSerializable("chatInfo", mChatInfo)
            }
        } else {
            // If the key is missing or the stored value is null, the cast yields null, and the
            // null check below closes the screen.
            mChatInfo = extras["chatInfo"] as ChatInfo?
        }
        if (mChatInfo == null) {
            finish()
        } else {
            initChatLayout()
        }
    }

    private fun initChatLayout() {
        // initDefault has to run before setChatInfo and the customisations below, or its defaults
        // would override them.
        mChatLayout.initDefault()
        /**
         * 设置聊天面板属性
         */
        mChatLayout.setChatInfo(mChatInfo)

        mTitleBar = mChatLayout.titleBar;
        mTitleBar?.setOnLeftClickListener { finish() }

        mTitleBar?.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.white))
        mTitleBar?.rightGroup?.visibility = View.VISIBLE
        mTitleBar?.setRightIcon(R.mipmap.icon_alert)
        mTitleBar?.rightTitle?.text = "投诉"
        // Encoded once at setup so the name is safe as a query parameter. For example, "A B"
        // becomes "A+B".
        val chatName = URLEncoder.encode(mChatInfo?.chatName, "UTF-8")
        mTitleBar?.setOnRightClickListener {
            CommonWebActivity.start(this, "投诉", "https://chat-report.example/#/chatReport?chatName=" + chatName)
        }

        // Avatar radius and size, plus message text size, are applied to every message row in this
        // chat.
        mChatLayout.messageLayout.setAvatarRadius(4)
        mChatLayout.messageLayout.setAvatarSize(intArrayOf(39, 39))
        mChatLayout.messageLayout.chatContextFontSize = 14

        /*
         * 聊天面板自定义
         */
        mChatLayout.inputLayout.disableSendFileAction(true)

        mChatLayout.setForwardSelectActivityListener(object : AbsChatLayout.onForwardSelectActivityListener {

            override fun onStartForwardSelectActivity(forwardMode: Int, mMessageInfos: MutableList<MessageInfo>?) {
                /**
                 * 根据转发模式启动转发选择界面
                 *
                 * Start the forwarding options page according to the forwarding mode
                 */
                mForwardMode = forwardMode
                mForwardSelectMsgInfos = mMessageInfos
                val intent = Intent(this@IMChatActivity, ForwardSelectActivity::class.java)
                intent.putExtra("forward_mode", forwardMode)
                intent.putExtra("HIDE_CREATE_NEW_CHAT", true)
                // Request code 101 matches the forwarding branch in onActivityResult. The extra
                // passed here hides the new-chat option on the selection screen.
                startActivityForResult(intent, 101)
            }
        })

        /**
         * 设置点击长按监听器
         */
        mChatLayout.messageLayout.setOnItemClickListener(object : MessageLayout.OnItemLongClickListener {

            override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo) {
                //因为adapter中第一条为加载条目，位置需减1
                mChatLayout.messageLayout.showItemPopMenu(position - 1, messageInfo, view)
            }

            // Only merged (combined-forward) messages react to this click; all other messages do
            // nothing.
            override fun onUserIconClick(view: View, position: Int, messageInfo: MessageInfo?) {
                if (messageInfo == null) return
                val message = messageInfo.timMessage
                if (message.mergerElem != null) {
                    val intent = Intent(this@IMChatActivity, ForwardChatActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("forward_merge_message_key", messageInfo)
                    intent.putExtras(bundle)
                    // NEW_TASK is added to the intent even though it is started from an activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The complaint button in the title bar is hidden after any result returns, whatever the
        // request code.
        mTitleBar?.rightGroup?.visibility = View.GONE

        // 处理回到APP时通讯录发送名片的逻辑
        if (requestCode == 1 && resultCode == 3) {
            // The contact-card branch assumes data is non-null, so a null intent here would throw.
            val selectedUserId = data!!.getStringExtra("user_id_select")
            val realName = data.getStringExtra("user_namecard_select")
            mChatLayout.inputLayout.updateInputText(realName, selectedUserId)
        } else if (requestCode == 101 && resultCode == 101) {
            // 处理会话选择发消息逻辑
            if (data == null) return
            val forwardMode: Int = mForwardMode

            // If forwarding was never started from this screen, or started with no messages, the
            // result is ignored.
            if (mForwardSelectMsgInfos.isNullOrEmpty()) return
            // 转发到好友或群
            val conversationBeans: ArrayList<ConversationBean>? = data.getParcelableArrayListExtra<ConversationBean>("forward_select_conversation_key")

            if (conversationBeans.isNullOrEmpty()) return
            // The same stored message list is forwarded once to each selected conversation, and
            // each forward has its own callback.
            for (i in conversationBeans.indices) {
                // 当前转发的会话
                val conversationBean = conversationBeans[i]
                // 是否为群
               val conversationGroup = conversationBean?.isGroup == 1
                // 所选会话id, C2C为用户id, GROUP为群id
                val conversationId = conversationBean?.conversationID
                val info = mChatInfo!!
                var title = ""
                // Group chats get the group id followed by the forward_chats string. One-to-one
                // chats get the login user, then and_text, then the peer id, then
                // forward_chats_c2c. For example, user "u1" chatting with "u2" gives "u1" +
                // and_text + "u2" + forward_chats_c2c.
                title = if (info.type == V2TIMConversation.V2TIM_GROUP) {
                    info.id + getString(R.string.forward_chats)
                } else {
                    V2TIMManager.getInstance().loginUser + getString(R.string.and_text) + info.id + getString(R.string.forward_chats_c2c)
                }
                // Marks the case where the target is the chat already open, and passes that flag
                // into forwardMessage.
                val isCurrentChat = (conversationId != null
                        && conversationId == info.id)
                mChatLayout.chatManager.forwardMessage( mForwardSelectMsgInfos, conversationGroup, conversationId, title,
                    forwardMode, isCurrentChat, false, object : IUIKitCallBack {
                        // Both outcomes are only logged, so the user gets no success or failure
                        // feedback.
                        override fun onSuccess(data: Any) {
                            LogUtils.v("sendMessage onSuccess:")
                        }

                        override fun onError(module: String, errCode: Int, errMsg: String) {
                            LogUtils.v(
                                 "sendMessage fail:$errCode=$errMsg"
                            )
                        }
                    }
                )
            }
        }
    }
}
