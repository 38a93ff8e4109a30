/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.base): a chat screen as plain views: title
 * bar, scrolling message list and text input. Sending adds the text to the chat in the in-process IM and shows it;
 * the message pop menu's 转发 (this message) / 合并转发 (the chat up to this message) go to the forward listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsChatLayout extends LinearLayout {

    public interface onForwardSelectActivityListener {
        void onStartForwardSelectActivity(int mode, List<MessageInfo> msgIds);
    }

    private final TitleBarLayout titleBar;
    private final ScrollView scroll;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final List<MessageInfo> shown = new ArrayList<>();
    private ChatManagerKit chatManager;
    private onForwardSelectActivityListener forwardListener;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroll = new ScrollView(context);
        messageLayout = new MessageLayout(context);
        scroll.addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout.setPopActionClickListener((mode, position, msg) -> startForward(mode, msg));
        inputLayout.setMessageHandler(msg -> {
            if (chatManager != null) chatManager.sendMessage(msg, false, null);
        });
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Shows the chat: its name as title and its messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        chatManager = new ChatManagerKit(chatInfo, this::loadMessages);
        loadMessages();
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public void setForwardSelectActivityListener(onForwardSelectActivityListener listener) {
        forwardListener = listener;
    }

    /** Shows the chat's messages again from the IM service. */
    public void loadMessages() {
        ChatManagerKit manager = chatManager;
        if (manager == null) return;
        manager.loadMessages(messages -> {
            if (manager != chatManager) return;
            shown.clear();
            shown.addAll(messages);
            messageLayout.showMessages(messages);
            scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
        });
    }

    private void startForward(int mode, MessageInfo msg) {
        if (forwardListener == null) return;
        List<MessageInfo> picked = new ArrayList<>();
        // TUIKit lets the user tick the messages to merge; this stub takes every shown message
        // from the oldest through the pressed one, or all shown messages if none has its id.
        if (mode == ChatManagerKit.FORWARD_MODE_MERGE) {
            for (MessageInfo info : shown) {
                picked.add(info);
                if (info.getId().equals(msg.getId())) break;
            }
        } else {
            picked.add(msg);
        }
        forwardListener.onStartForwardSelectActivity(mode, picked);
    }
}
