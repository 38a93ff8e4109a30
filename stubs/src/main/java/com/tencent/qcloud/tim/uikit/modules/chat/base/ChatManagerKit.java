/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.base): loads, sends and forwards one chat's messages. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class ChatManagerKit {

    public static final int FORWARD_MODE_ONE_BY_ONE = 0;
    public static final int FORWARD_MODE_MERGE = 1;
    private static final String MODULE = "ChatManagerKit";
    /**
     * A single load of the newest 100 messages with no paging, unlike TUIKit, which loads history
     * page by page as the list scrolls up.
     */
    private static final int HISTORY_COUNT = 100;

    private final ChatInfo chatInfo;
    private final Runnable onChanged;

    ChatManagerKit(ChatInfo chatInfo, Runnable onChanged) {
        this.chatInfo = chatInfo;
        this.onChanged = onChanged;
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private String conversationID() {
        return (isGroup() ? "group_" : "c2c_") + chatInfo.getId();
    }

    /** Hands the chat's newest messages, oldest first, to result, and marks the chat read. */
    void loadMessages(Consumer<List<MessageInfo>> result) {
        V2TIMMessageManager manager = V2TIMManager.getInstance().getMessageManager();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage m : messages) infos.add(new MessageInfo(m));
                Collections.reverse(infos);
                result.accept(infos);
            }

            @Override
            public void onError(int code, String desc) {
                result.accept(new ArrayList<>());
            }
        };
        if (isGroup()) {
            manager.getGroupHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
            manager.markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            manager.getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, null, callback);
            manager.markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    /** Sends message into this chat and shows it; retry is not needed here. */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        send(Collections.singletonList(message.getTimMessage()), isGroup(), chatInfo.getId(), true, callBack);
    }

    /**
     * Copies messages to the chat id (a group when isGroup): one by one (FORWARD_MODE_ONE_BY_ONE) or as one merged
     * message titled offlineTitle (FORWARD_MODE_MERGE). selfConversation: the target is the shown chat, shown anew.
     */
    public void forwardMessage(List<MessageInfo> messageInfos, boolean isGroup, String id, String offlineTitle, int forwardMode,
                               boolean selfConversation, boolean isOnlineUser, IUIKitCallBack callBack) {
        if (messageInfos == null || messageInfos.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callBack != null) callBack.onError(MODULE, -1, "no message to forward");
            });
            return;
        }
        V2TIMMessageManager manager = V2TIMManager.getInstance().getMessageManager();
        List<V2TIMMessage> out = new ArrayList<>();
        if (forwardMode == FORWARD_MODE_MERGE) {
            List<V2TIMMessage> merged = new ArrayList<>();
            List<String> abstracts = new ArrayList<>();
            for (MessageInfo info : messageInfos) {
                merged.add(info.getTimMessage());
                if (abstracts.size() < 3) abstracts.add(info.getFromUser() + "：" + info.getExtra());
            }
            out.add(manager.createMergerMessage(merged, offlineTitle, abstracts, "[聊天记录]"));
        } else {
            for (MessageInfo info : messageInfos) out.add(manager.createForwardMessage(info.getTimMessage()));
        }
        // isOnlineUser is not read in this stub, unlike TUIKit, which passes it to the IM send as
        // its online-only flag.
        send(out, isGroup, id, selfConversation, callBack);
    }

    private void send(List<V2TIMMessage> messages, boolean group, String id, boolean refresh, IUIKitCallBack callBack) {
        V2TIMMessageManager manager = V2TIMManager.getInstance().getMessageManager();
        int[] left = {messages.size()};
        boolean[] failed = {false};
        for (V2TIMMessage message : messages) {
            manager.sendMessage(message, group ? null : id, group ? id : null, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage sent) {
                    if (--left[0] > 0 || failed[0]) return;
                    if (refresh) {
                        V2TIMManager.getInstance().getConversationManager()
                                .setConversationShowName(conversationID(), chatInfo.getChatName());
                        onChanged.run();
                    }
                    if (callBack != null) callBack.onSuccess(messages);
                }

                @Override
                public void onError(int code, String desc) {
                    if (failed[0]) return;
                    failed[0] = true;
                    if (callBack != null) callBack.onError(MODULE, code, desc);
                }
            });
        }
    }
}
