/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): creating, sending and reading messages of the logged-in user. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    /** A chat record of messageList; null when the list is empty. */
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title, List<String> abstractList, String compatibleText) {
        // compatibleText is ignored here; the real SDK gives it to clients too old to show merged
        // messages.
        if (messageList == null || messageList.isEmpty()) return null;
        return new V2TIMMessage(null, new V2TIMMergerElem(messageList, title, abstractList));
    }

    /** A new message with the same content, to be sent elsewhere. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        return new V2TIMMessage(message.getTextElem(), message.getMergerElem());
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id, or null when refused. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        // The real SDK's sendMessage also takes a priority, an online-only flag and offline push
        // info, and reports progress through its callback.
        String error = message == null ? "no message" : V2TIMManager.getInstance().send(message, receiver, groupID);
        V2TIMManager.post(() -> {
            if (callback == null) return;
            if (error == null) callback.onSuccess(message);
            else callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, error);
        });
        return error == null ? message.getMsgID() : null;
    }

    /** Up to count messages older than lastMsg (null: from the newest), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.idOf(V2TIMConversation.V2TIM_C2C, userID), count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.idOf(V2TIMConversation.V2TIM_GROUP, groupID), count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        V2TIMConversation chat = im.find(user, conversationID);
        if (chat != null) {
            synchronized (im) {
                for (int i = chat.messages.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage m = chat.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) page.add(m);
                }
            }
        }
        V2TIMManager.post(() -> callback.onSuccess(page));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversation.idOf(V2TIMConversation.V2TIM_C2C, userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversation.idOf(V2TIMConversation.V2TIM_GROUP, groupID), callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String user = im.getLoginUser();
        V2TIMConversation chat = user == null ? null : im.find(user, conversationID);
        if (chat != null && chat.unreadCount > 0) {
            chat.unreadCount = 0;
            im.notifyChanged(chat, false);
        }
        V2TIMManager.post(() -> {
            if (callback == null) return;
            if (user == null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            else callback.onSuccess();
        });
    }
}
