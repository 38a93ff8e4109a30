/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): the logged-in user's chats. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** Pages through the chats that hold messages, newest first; nextSeq is the index to start from (0 first). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String user = im.getLoginUser();
        if (user == null) {
            V2TIMManager.post(() -> callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMConversation> all = im.conversations(user);
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)));
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.remove(listener);
    }

    /**
     * Stand-in only (no user profiles here): the name the logged-in user's chat shows, as TUIKit's ChatInfo gives it.
     */
    public void setConversationShowName(String conversationID, String showName) {
        V2TIMManager im = V2TIMManager.getInstance();
        String user = im.getLoginUser();
        V2TIMConversation chat = user == null ? null : im.find(user, conversationID);
        if (chat != null && showName != null && !showName.isEmpty() && !showName.equals(chat.showName)) {
            chat.showName = showName;
            im.notifyChanged(chat, false);
        }
    }
}
