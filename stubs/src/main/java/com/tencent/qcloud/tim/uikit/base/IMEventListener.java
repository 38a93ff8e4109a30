/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.base): IM events for the app. Chats changing call
 * onRefreshConversation on the main thread; this in-process IM never forces a user offline or expires a signature.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
