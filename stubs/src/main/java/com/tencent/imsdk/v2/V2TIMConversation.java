/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): one chat of the logged-in user (with a user or a group). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {

    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String peerID;
    String showName;
    int unreadCount;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(int type, String peerID) {
        this.type = type;
        this.peerID = peerID;
        this.showName = peerID;
    }

    static String idOf(int type, String peerID) {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + peerID;
    }

    public String getConversationID() {
        return idOf(type, peerID);
    }

    public int getType() {
        return type;
    }

    /** The peer's user id of a C2C chat, else null. */
    public String getUserID() {
        return type == V2TIM_C2C ? peerID : null;
    }

    /** The group id of a group chat, else null. */
    public String getGroupID() {
        return type == V2TIM_GROUP ? peerID : null;
    }

    public String getShowName() {
        return showName;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
