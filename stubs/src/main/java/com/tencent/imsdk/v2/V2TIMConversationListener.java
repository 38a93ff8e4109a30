/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): told on the main thread when the logged-in user's chats change. */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
